package com.garraria.tureself.activity.my;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.garraria.tureself.utils.MyOkHttpUtils;
import com.garraria.tureself.utils.MyUrl;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** What other users do on their own phones while a test looks at one user's: sent to the server as their app sends it. */
final class OtherPhones {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private OtherPhones() {
    }

    /** One request as the app sends it (the mapping and its parameters): the reply. */
    static JsonObject api(String mapping, String... keyValues) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("mapping", mapping);
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return send(new Request.Builder().url(MyUrl.url)
                .post(new FormEncodingBuilder().add("ciphertext", MyOkHttpUtils.stringToAscii(map)).build()).build());
    }

    /** The user takes the hand check: the photo goes up as CheckPicActivity sends it. */
    static void handCheck(String uid) throws Exception {
        byte[] photo = Files.readAllBytes(Paths.get("src/main/res/mipmap/orange_ic_orange.png"));
        send(new Request.Builder().url(MyUrl.upImage).post(new MultipartBuilder().type(MultipartBuilder.FORM)
                .addFormDataPart("style", "3").addFormDataPart("state", "1").addFormDataPart("uid", uid)
                .addFormDataPart("file", "hand.png", RequestBody.create(MediaType.parse("image/png"), photo))
                .build()).build());
    }

    static JsonObject send(Request request) throws Exception {
        return new JsonParser().parse(CLIENT.newCall(request).execute().body().string()).getAsJsonObject();
    }

    /**
     * Pulls the view's content down as a finger does, from its top by a long way. The support library's refresh
     * layout starts refreshing when its spinner's move-into-place animation ends (View.onAnimationEnd); Robolectric
     * runs view animations without calling that, so once the animation has run its end is delivered here.
     */
    static void pullDown(View view) throws Exception {
        drag(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child.getClass().getSimpleName().equals("CircleImageView")) {
                    Method end = View.class.getDeclaredMethod("onAnimationEnd");
                    end.setAccessible(true);
                    end.invoke(child);
                }
            }
        }
    }

    private static void drag(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 16, MotionEvent.ACTION_MOVE, x, 10 + i * 40, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_UP, x, 810, 0));
    }

    /** Lets time pass on the phone, drawing the screen as it draws its frames, until the condition holds. */
    static void settle(Activity activity, BooleanSupplier condition) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()),
                Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            screen.draw(canvas);
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }
}
