package com.garraria.tureself;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garraria.tureself.login.BasicDataActivity;
import com.garraria.tureself.login.LoginPhoneActivity;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.OkGoUtils;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;
import com.tsy.sdk.pay.PayStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** What the tests and the start share: the backend stand-in, the app's launch, and waiting for replies. */
public final class TestSupport {
    private static BackendServer server;

    private TestSupport() {
    }

    /** Starts the backend stand-in once for the run, on a free loopback port, and points MyUrl at it. */
    public static synchronized BackendServer server() throws IOException {
        if (server == null) {
            server = BackendServer.start(0);
        }
        String host = "http://127.0.0.1:" + server.port();
        MyUrl.host = host;
        MyUrl.url = host + "/api";
        MyUrl.upImage = host + "/upImage";
        MyUrl.saved = host + "/saved";
        MyUrl.fenXiang = host + "/share?uid=";
        return server;
    }

    /** Opens the app as the phone's launcher does: the activity the manifest names for MAIN/LAUNCHER. */
    public static Activity launch() throws Exception {
        server();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        return start(intent);
    }

    /** Builds and shows the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return controller.get();
    }

    /** Follows the activity that the given one has just started. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        return start(intent);
    }

    /**
     * Test code only: the pay stand-in's payments go through. The payment service's part is played here: it tells
     * the server stand-in that the order was paid, as the service's notification would.
     */
    public static void payOrders() {
        PayStandIn.payment = orderId -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(MyUrl.host + "/payNotify").openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(("orderId=" + URLEncoder.encode(orderId, "UTF-8")).getBytes(StandardCharsets.UTF_8));
                }
                return connection.getResponseCode() == 200;
            } catch (IOException e) {
                return false;
            }
        };
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while replies from the server arrive. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }

    /** Runs the main looper until every request that the app has sent has had its reply handled. */
    public static void settleReplies() throws Exception {
        Dispatcher dispatcher = client().getDispatcher();
        waitFor(() -> dispatcher.getRunningCallCount() == 0 && dispatcher.getQueuedCallCount() == 0);
        idle();
    }

    /** The one HTTP client that every request of the app goes through. */
    public static OkHttpClient client() throws Exception {
        Field field = OkGoUtils.class.getDeclaredField("client");
        field.setAccessible(true);
        return (OkHttpClient) field.get(null);
    }

    /** Every text that the view tree shows, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Makes a new user through the app: logs in with the phone and the code the server sent, fills in the basic
     * data (nickname, sex "男" or "女", a birthday twenty years back) and saves. Returns the screen it lands on.
     */
    public static Activity newUser(String phone, String nickname, String sex) throws Exception {
        Activity basic = logIn(phone);
        if (!(basic instanceof BasicDataActivity)) {
            throw new AssertionError(phone + " is not a new user: " + basic.getClass().getSimpleName());
        }
        return fillBasicData(basic, nickname, sex);
    }

    /** Fills in the basic data screen (nickname, sex, the birthday it offers) and saves: the screen it lands on. */
    public static Activity fillBasicData(Activity basic, String nickname, String sex) throws Exception {
        ((EditText) basic.findViewById(R.id.et_nickName)).setText(nickname);
        tap(basic.findViewById(R.id.rl_sex));
        View wheel = ShadowDialog.getLatestDialog().findViewById(R.id.wheel_sex);
        if (sex.equals("女")) {
            // the wheel's five rows share its height: the row below the middle one is the next sex
            tap(wheel, wheel.getHeight() / 2f + wheel.getHeight() / 5f);
        }
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_done));
        tap(basic.findViewById(R.id.rl_birthday));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_date_confirm));
        tap(basic.findViewById(R.id.tv_save));
        waitFor(() -> shadowOf(basic).peekNextStartedActivity() != null);
        return next(basic);
    }

    /**
     * Logs in by phone as a user does: opens the phone login, agrees to the privacy terms if asked, types the phone,
     * asks for the code, types the code the server sent and logs in. Returns the screen it lands on (the main
     * screen, or the basic data for a new user).
     */
    public static Activity logIn(String phone) throws Exception {
        Activity code = askCode(phone);
        type(code.findViewById(R.id.edit_security_code), server().lastCode(phone));
        tap(code.findViewById(R.id.btn_reg_login));
        waitFor(() -> shadowOf(code).peekNextStartedActivity() != null);
        return next(code);
    }

    /** Opens the phone login, agrees to the privacy terms if they stand in the way, asks for a code: the code screen. */
    public static Activity askCode(String phone) throws Exception {
        Activity login = openLogin();
        agree(login);
        type(login.findViewById(R.id.et_phone), phone);
        tap(login.findViewById(R.id.btn_next));
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login);
    }

    /**
     * Opens the phone login screen; its request for the location permission is left unanswered. The screens
     * started before are forgotten (Robolectric keeps one queue of started screens for the whole app).
     */
    public static Activity openLogin() throws Exception {
        server();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginPhoneActivity.class));
        Intent asked = shadowOf(login).peekNextStartedActivity();
        if (asked != null && asked.getComponent() == null) {
            shadowOf(login).getNextStartedActivity();
        }
        return login;
    }

    /** Taps "同意" on the privacy dialog when it is showing. */
    public static void agree(Activity activity) {
        View agree = dialogView(activity, R.id.tv_tongyi);
        if (agree != null) {
            tap(agree);
        }
    }

    /** A view of the dialog fragment most recently shown over the activity, or null when none shows it. */
    public static View dialogView(Activity activity, int id) {
        idle();
        for (android.support.v4.app.Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(id) != null
                    && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return f.getView().findViewById(id);
            }
        }
        return null;
    }

    /** Types text into the first text field in the view (the view itself or one inside it), as the keyboard does. */
    public static void type(View view, String text) {
        EditText field = firstEditText(view);
        if (field == null) {
            throw new AssertionError("no text field in " + view);
        }
        field.requestFocus();
        field.setText(text);
        idle();
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Touches a view as a finger does, down and up (screens that act on the touch rather than the click see it
     * too), as a user who has waited a while since the last click, so that no "fast click" guard drops it.
     */
    public static void tap(View view) {
        tap(view, 1);
    }

    /**
     * Touches a view at the given height inside it. A finger reaches only what shows on screen: the user first
     * scrolls what scrolls until the view shows, and then the touched point must lie inside the view's visible part
     * (not cut off by its window, its parents or the screen's edge).
     */
    public static void tap(View view, float y) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle();
        reachable(view, 1, y);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        forgetLastClick();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        idle();
    }

    /** Fails unless the point (x, y) inside the view lies inside the view's visible part on screen. */
    private static void reachable(View view, float x, float y) {
        Rect visible = new Rect();
        boolean shows = view.isShown() && view.getGlobalVisibleRect(visible);
        int[] inWindow = new int[2];
        int[] onScreen = new int[2];
        view.getLocationInWindow(inWindow);
        view.getLocationOnScreen(onScreen);
        // the visible rect is in the window's coordinates: moved by where the window lies on screen
        visible.offset(onScreen[0] - inWindow[0], onScreen[1] - inWindow[1]);
        float screenX = onScreen[0] + x;
        float screenY = onScreen[1] + y;
        if (!shows || screenX < visible.left || screenX >= visible.right
                || screenY < visible.top || screenY >= visible.bottom) {
            throw new AssertionError("a finger can't reach " + view + " at (" + screenX + ", " + screenY
                    + "): its visible part on screen is " + (shows ? visible.toShortString() : "nothing"));
        }
    }

    /**
     * UtilBox.isFastClick measures on System.currentTimeMillis, which Robolectric does not fake (advancing the
     * clock does not reach it): the user's pause before the next click is played by forgetting the last click.
     */
    public static void forgetLastClick() {
        try {
            Field last = com.garraria.tureself.utils.UtilBox.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
