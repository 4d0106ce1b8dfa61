package com.garraria.tureself.match;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beyondsw.lib.widget.StackCardsView;
import com.garraria.tureself.R;
import com.garraria.tureself.TestSupport;
import com.garraria.tureself.fragment.home.HomeNoFrg;
import com.garraria.tureself.fragment.home.HomeTestFrg;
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

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store;

import static android.os.Looper.getMainLooper;
import static com.garraria.tureself.TestSupport.tap;
import static com.garraria.tureself.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the matching tests do on the card screen (open it, swipe, read the top card, find a dialog), and what
 * other users do on their own phones before a test looks at them (sign up, take the hand check, pay), sent to
 * the server stand-in as their app would send it.
 */
final class Cards {
    private static final OkHttpClient client = new OkHttpClient();

    private Cards() {
    }

    /** From the main screen's home tab, opens the cards (HomeNoFrg's picture, or HomeTestFrg's after the hand check). */
    static void open(Activity main, boolean handChecked) throws Exception {
        if (handChecked) {
            waitFor(() -> visible(fragment(main, HomeTestFrg.class)));
            pause();
            tap(fragment(main, HomeTestFrg.class).getView().findViewById(R.id.rl_1));
        } else {
            waitFor(() -> visible(fragment(main, HomeNoFrg.class)));
            pause();
            tap(fragment(main, HomeNoFrg.class).getView().findViewById(R.id.iv_img));
            View agree = dialogView(main, R.id.tv_tongyi);
            if (agree != null) {
                tap(agree);
                tap(fragment(main, HomeNoFrg.class).getView().findViewById(R.id.iv_img));
            }
        }
        waitFor(() -> topName(main) != null);
        View tip = dialogView(main, R.id.ll_1);
        if (tip != null) {
            tap(tip);
        }
    }

    static boolean visible(Fragment fragment) {
        return fragment != null && fragment.isAdded() && !fragment.isHidden() && fragment.getView() != null;
    }

    /** The first added fragment of that class anywhere in the activity. */
    static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        TestSupport.idle();
        return find(((FragmentActivity) activity).getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
            if (f.isAdded()) {
                T inner = find(f.getChildFragmentManager(), type);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    static StackCardsView stack(Activity main) {
        return main.findViewById(R.id.cards);
    }

    /** The card on top of the stack, or null when none shows. */
    static View top(Activity main) {
        StackCardsView stack = stack(main);
        if (stack == null || stack.getChildCount() == 0) {
            return null;
        }
        View top = stack.getChildAt(stack.getChildCount() - 1);
        return top.getVisibility() == View.VISIBLE ? top : null;
    }

    static String topName(Activity main) {
        View top = top(main);
        return top == null ? null : ((TextView) top.findViewById(R.id.tv_nicheng)).getText().toString();
    }

    /** Taps "不喜欢" until the named user's card is on top. */
    static void bringToTop(Activity main, String nickname) throws Exception {
        for (int i = 0; i < 200 && !nickname.equals(topName(main)); i++) {
            tap(main.findViewById(R.id.iv_next));
            settle();
            waitFor(() -> topName(main) != null);
        }
        assertEquals(nickname, topName(main));
    }

    /** Lets animations end, delayed work run and the server's replies arrive. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
            Thread.sleep(40);
        }
        TestSupport.idle();
    }

    /** The app drops a second tap within a second ("fast click"): the user's pause before the next one. */
    static void pause() {
        TestSupport.forgetLastClick();
    }

    /** A finger on the top card: down in the middle, moved by (dx, dy) in steps, and lifted. */
    static void swipe(Activity main, float dx, float dy) throws Exception {
        StackCardsView stack = stack(main);
        long t = press(stack);
        move(stack, t, 0, 0, dx, dy);
        lift(stack, t, dx, dy);
    }

    static long press(View stack) {
        long t = SystemClock.uptimeMillis();
        send(stack, t, t, MotionEvent.ACTION_DOWN, 0, 0);
        return t;
    }

    /** The finger moves on from one offset to another, in steps. */
    static void move(View stack, long t, float fromDx, float fromDy, float toDx, float toDy) {
        for (int i = 1; i <= 6; i++) {
            send(stack, t, t + i * 16, MotionEvent.ACTION_MOVE, fromDx + (toDx - fromDx) * i / 6,
                    fromDy + (toDy - fromDy) * i / 6);
        }
    }

    static void lift(View stack, long t, float dx, float dy) throws InterruptedException {
        send(stack, t, t + 200, MotionEvent.ACTION_UP, dx, dy);
        settle();
    }

    private static void send(View stack, long down, long at, int action, float dx, float dy) {
        MotionEvent event = MotionEvent.obtain(down, at, action, stack.getWidth() / 2f + dx, stack.getHeight() / 2f + dy, 0);
        stack.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A view of a dialog fragment showing anywhere in the activity (fragments' own ones too), or null. */
    static View dialogView(Activity activity, int id) {
        TestSupport.idle();
        return dialogIn(((FragmentActivity) activity).getSupportFragmentManager(), id);
    }

    private static View dialogIn(FragmentManager manager, int id) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing() && f.getView().findViewById(id) != null) {
                return f.getView().findViewById(id);
            }
            if (f.isAdded()) {
                View inner = dialogIn(f.getChildFragmentManager(), id);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /** A view of a plain dialog showing now, or null. */
    static View alertView(int id) {
        TestSupport.idle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i).findViewById(id);
            }
        }
        return null;
    }

    static void network(Activity activity, boolean on) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    static Store store() {
        try {
            return TestSupport.server().store();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether uid has sent that operation on opponentId (1 like, 2 dislike, 0 super like), how often. */
    static int ops(String uid, String opponentId, String operation) {
        Store store = store();
        synchronized (store) {
            int n = 0;
            for (Store.Op op : store.ops) {
                if (op.uid.equals(uid) && op.opponentId.equals(opponentId) && op.operation.equals(operation)) {
                    n++;
                }
            }
            return n;
        }
    }

    // What other users do on their own phones.

    /** Another user signs up on their phone and sets up the basic data: their id. */
    static String otherUser(String phone, String nickname, String sex, boolean handCheck) throws Exception {
        api("getCode", "phone", phone);
        String uid = api("phoneLogin", "phone", phone, "deviceNumber", "", "referrerId", "", "log", "", "lat", "",
                "qd", "0", "bbh", "1", "khd", "1", "presentAddress", "").get("uid").getAsString();
        JsonObject inf = new JsonObject();
        inf.addProperty("userId", uid);
        inf.addProperty("nickname", nickname);
        inf.addProperty("sex", sex);
        inf.addProperty("birth", "2000-01-01");
        String saved = body(new Request.Builder().url(MyUrl.saved)
                .post(new FormEncodingBuilder().add("inf", inf.toString()).build()).build());
        assertEquals("1", new JsonParser().parse(saved).getAsJsonObject().get("code").getAsString());
        if (handCheck) {
            handCheck(uid);
        }
        return uid;
    }

    /** The hand check's picture goes up as CheckPicActivity sends it (style "3"). */
    static void handCheck(String uid) throws Exception {
        byte[] bytes = Files.readAllBytes(Paths.get("src/main/res/mipmap/match_radar.png"));
        RequestBody body = new MultipartBuilder().type(MultipartBuilder.FORM)
                .addFormDataPart("style", "3").addFormDataPart("state", "1").addFormDataPart("uid", uid)
                .addFormDataPart("file", "hand.png", RequestBody.create(MediaType.parse("image/png"), bytes))
                .build();
        body(new Request.Builder().url(MyUrl.upImage).post(body).build());
    }

    /** The user pays an order in the orange shop or the VIP page ("cz" with oranges, "vip" with its price). */
    static void buy(String uid, String payType, String price, String oranges) throws Exception {
        JsonObject reply = api("toolPay", "userId", uid, "price", price, "payTool", "zfb", "payType", payType,
                "orange", oranges);
        String order = reply.get("msg").getAsString().replaceAll(".*out_trade_no=([^&]*).*", "$1");
        body(new Request.Builder().url(MyUrl.host + "/payNotify")
                .post(new FormEncodingBuilder().add("orderId", order).build()).build());
    }

    static JsonObject api(String mapping, String... keyValues) throws Exception {
        TestSupport.server();
        Map<String, String> map = new HashMap<>();
        map.put("mapping", mapping);
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        String reply = body(new Request.Builder().url(MyUrl.url)
                .post(new FormEncodingBuilder().add("ciphertext", MyOkHttpUtils.stringToAscii(map)).build()).build());
        return new JsonParser().parse(reply).getAsJsonObject();
    }

    private static String body(Request request) throws Exception {
        TestSupport.server();
        com.squareup.okhttp.Response response = client.newCall(request).execute();
        assertEquals(200, response.code());
        return response.body().string();
    }

    static ViewGroup root(Activity activity) {
        return (ViewGroup) activity.getWindow().getDecorView();
    }
}
