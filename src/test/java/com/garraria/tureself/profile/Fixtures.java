package com.garraria.tureself.profile;

import com.garraria.tureself.TestSupport;
import com.garraria.tureself.utils.MyOkHttpUtils;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.SharedPreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the other users do on their own phones before a test looks at them: sign up, set up a profile with photos
 * and tags, take the hand check, like someone. Sent to the server stand-in as their app would send it.
 */
final class Fixtures {
    private static final OkHttpClient client = new OkHttpClient();

    private Fixtures() {
    }

    /** Signs a user up through the app and returns their id (the app then stays logged in as them). */
    static String signUp(String phone, String nickname, String sex) throws Exception {
        TestSupport.newUser(phone, nickname, sex);
        return SharedPreferenceUtil.getStringData(MyUrl.uid);
    }

    /** The user adds two photos, two tags, school, hometown and signature, and takes the hand check. */
    static void fullProfile(String uid) throws Exception {
        JsonObject inf = new JsonObject();
        inf.addProperty("userId", uid);
        inf.addProperty("signature", "周末一起去跑步吧");
        inf.addProperty("school", "北京大学");
        inf.addProperty("hometown", "杭州");
        JsonArray images = new JsonArray();
        for (int i = 1; i <= 2; i++) {
            JsonObject image = new JsonObject();
            image.addProperty("imgpath", upload(uid, "5", "profile_like.png"));
            image.addProperty("order_by", i);
            images.add(image);
        }
        inf.add("imageList", images);
        JsonArray tags = new JsonArray();
        for (String id : new String[]{"101", "301"}) {
            JsonObject tag = new JsonObject();
            tag.addProperty("tag_id", id);
            tags.add(tag);
        }
        inf.add("tagList", tags);
        String saved = body(new Request.Builder().url(MyUrl.saved)
                .post(new FormEncodingBuilder().add("inf", inf.toString()).build()).build());
        assertEquals("1", new JsonParser().parse(saved).getAsJsonObject().get("code").getAsString());
        upload(uid, "3", "profile_next.png");
    }

    /** Uploads one of the app's own pictures as the user's phone does: the path the server keeps it under. */
    static String upload(String uid, String style, String picture) throws Exception {
        byte[] bytes = Files.readAllBytes(Paths.get("src/main/res/mipmap", picture));
        RequestBody body = new MultipartBuilder().type(MultipartBuilder.FORM)
                .addFormDataPart("style", style)
                .addFormDataPart("state", "1")
                .addFormDataPart("uid", uid)
                .addFormDataPart("file", picture, RequestBody.create(MediaType.parse("image/png"), bytes))
                .build();
        String reply = body(new Request.Builder().url(MyUrl.upImage).post(body).build());
        return new JsonParser().parse(reply).getAsJsonObject().get("urlPath").getAsString();
    }

    /** The user likes the other one from the cards (two likes make friends). */
    static void like(String uid, String opponentId) throws Exception {
        api("matchOperate", "uid", uid, "opponentId", opponentId, "operation", "1", "btCode", "1");
    }

    /** Sends one request as the app does (mapping plus its parameters): the reply. */
    static JsonObject api(String mapping, String... keyValues) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("mapping", mapping);
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        String reply = body(new Request.Builder().url(MyUrl.url)
                .post(new FormEncodingBuilder().add("ciphertext", MyOkHttpUtils.stringToAscii(map)).build()).build());
        return new Gson().fromJson(reply, JsonObject.class);
    }

    /** Lets time pass on the phone (animations run, delayed posts fire) until the condition holds. */
    static void settle(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }

    /** The view and every view inside it. */
    static List<View> allViews(View view) {
        List<View> views = new ArrayList<>();
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views.addAll(allViews(((ViewGroup) view).getChildAt(i)));
            }
        }
        return views;
    }

    private static String body(Request request) throws Exception {
        TestSupport.server();
        com.squareup.okhttp.Response response = client.newCall(request).execute();
        assertEquals(200, response.code());
        return response.body().string();
    }
}
