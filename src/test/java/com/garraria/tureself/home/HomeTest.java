/*
 * Robolectric tests of the main screen and its home tab: switching tabs, the hand check by gallery
 * or camera, the index page trading places with the cards or radar, unlocking result pages with
 * oranges or payment, and a guest logging in. Tests tap views and drive activity lifecycles
 * through the Instrumentation, then read views, fragment managers and the stub server's Store. tab
 * and shown find fragments, modules finds the tested page's grid, and backToModules pauses and
 * resumes the main screen so the home tab asks again. checkHand uploads a hand photo directly, and
 * balance reads a user's oranges under the Store's lock.
 */
package com.garraria.tureself.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garraria.tureself.R;
import com.garraria.tureself.TestSupport;
import com.garraria.tureself.activity.home.CheckPicActivity;
import com.garraria.tureself.activity.home.TestResult2;
import com.garraria.tureself.activity.home.WatingActivity;
import com.garraria.tureself.fragment.cards.HomeFrg;
import com.garraria.tureself.fragment.home.HHomeFrg;
import com.garraria.tureself.fragment.home.HomeNoFrg;
import com.garraria.tureself.fragment.home.HomeTestFrg;
import com.garraria.tureself.fragment.home.MsgFragment;
import com.garraria.tureself.fragment.home.RadarFrg;
import com.garraria.tureself.listener.onUploadFileListener;
import com.garraria.tureself.login.LoginPhoneActivity;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.OkGoUtils;
import com.garraria.tureself.utils.SharedPreferenceUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import androidx.test.platform.app.InstrumentationRegistry;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static com.garraria.tureself.TestSupport.idle;
import static com.garraria.tureself.TestSupport.next;
import static com.garraria.tureself.TestSupport.tap;
import static com.garraria.tureself.TestSupport.texts;
import static com.garraria.tureself.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void mainScreenSwitchesBetweenItsTabs() throws Exception {
        Activity welcome = TestSupport.launch();
        // Skipping on the welcome screen goes to the main screen as a guest.
        welcome.findViewById(R.id.tv_skip).performClick();
        MainActivity main = (MainActivity) next(welcome);
        HHomeFrg home = tab(main, HHomeFrg.class);
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("开始手部测试"));
        // the guest sees the index pictures the server names, not the placeholders
        ImageView picture = main.findViewById(R.id.iv_img);
        // The drawable's resource id stops being the placeholder once the server's pictures have
        // loaded.
        waitFor(() -> shadowOf(picture.getDrawable()).getCreatedFromResId() != R.mipmap.shouye_zhanwei);

        tap(main.findViewById(R.id.tv_tab_msg));
        MsgFragment msg = tab(main, MsgFragment.class);
        // Switching tabs hides the home fragment rather than removing it, so the same instance
        // becomes visible again.
        assertTrue(msg.isVisible());
        assertTrue(home.isHidden());
        assertFalse(texts(main.getWindow().getDecorView()).contains("开始手部测试"));

        tap(main.findViewById(R.id.tv_tab_home));
        assertTrue(home.isVisible());
        assertTrue(msg.isHidden());
    }

    @Test
    public void handCheckPhotoBringsTheModulesAndAModuleOpensItsResult() throws Exception {
        MainActivity main = (MainActivity) TestSupport.newUser("13900060002", "手相", "女");
        HHomeFrg home = tab(main, HHomeFrg.class);
        CheckPicActivity check = openHandCheck(main);
        RecyclerView samples = check.findViewById(R.id.recl);
        // Four sample poses. Tapping the second sample shows its pose picture.
        assertEquals(4, samples.getAdapter().getItemCount());
        samples.getChildAt(1).findViewById(R.id.iv_1).performClick();
        idle();
        assertEquals(R.mipmap.home_pose_2, shadowOf(((ImageView) check.findViewById(R.id.iv_sample)).getDrawable()).getCreatedFromResId());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(check.findViewById(R.id.btn_album));
        ShadowActivity.IntentForResult pick = shadowOf(check).getNextStartedActivityForResult();
        shadowOf(check).getNextStartedActivity(); // the picker stands in the plain queue too: else the wait below ends at once
        ImageItem photo = new ImageItem();
        photo.path = handPhoto().getPath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(photo);
        // The result holds one picked item whose path is the hand photo.
        shadowOf(check).receiveResult(pick.intent, 1004, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        // The upload runs in the background, so this waits for the check screen to start its next
        // screen.
        waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
        WatingActivity wating = (WatingActivity) next(check);
        // The check screen finishes itself when it opens the waiting screen.
        assertTrue(check.isFinishing());
        assertTrue(texts(wating.getWindow().getDecorView()).contains("照片已提交，正在等待审核"));
        tap(wating.findViewById(R.id.btn_ok));
        assertTrue(wating.isFinishing());

        // back on the main screen: the home tab asks for the check's state again
        RecyclerView grid = backToModules(main);
        // The tested page shows six modules, and any untested index page in the tab is hidden.
        assertEquals(6, grid.getAdapter().getItemCount());
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof HomeNoFrg) {
                assertTrue(f.isHidden());
            }
        }
        // The first module shows a lock.
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.iv_lock).getVisibility());

        tap(grid.getChildAt(1).findViewById(R.id.rl_1));
        TestResult2 result = (TestResult2) next(main);
        List<String> shown = texts(result.getWindow().getDecorView());
        assertTrue(shown.contains("情感模式"));
        assertTrue(shown.contains("解锁全部"));
        assertFalse(shown.contains("分享我的性格"));
    }

    @Test
    public void handCheckByCameraSendsThePhotoTakenThroughTheFileProvider() throws Exception {
        CheckPicActivity check = openHandCheck((MainActivity) TestSupport.newUser("13900060006", "拍照", "男"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(check.findViewById(R.id.btn_camera));
        ShadowActivity.IntentForResult camera = shadowOf(check).getNextStartedActivityForResult();
        // This clears the plain queue as well, so that the wait below sees only the screen started
        // after the upload.
        shadowOf(check).getNextStartedActivity();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A content Uri means the photo goes through the content resolver, not a file path.
        assertEquals("content", output.getScheme());
        // the camera writes its shot where the address points
        try (OutputStream out = check.getContentResolver().openOutputStream(output)) {
            out.write(Files.readAllBytes(handPhoto().toPath()));
        }
        shadowOf(check).receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
        assertTrue(next(check) instanceof WatingActivity);
    }

    @Test
    public void indexPictureSwapsInMatchingAndBackAndTheCheckedPageThenShowsAlone() throws Exception {
        MainActivity main = (MainActivity) TestSupport.newUser("13900060003", "首页", "男");
        HHomeFrg home = tab(main, HHomeFrg.class);
        // A user without the check starts on the index page.
        waitFor(() -> shown(home) instanceof HomeNoFrg);
        Fragment index = shown(home);

        // Tapping the picture replaces the index page with cards or the radar. The old page is
        // removed, not just hidden.
        tap(index.getView().findViewById(R.id.iv_img));
        waitFor(() -> shown(home) instanceof HomeFrg || shown(home) instanceof RadarFrg);
        assertFalse(index.isAdded());
        // the user sees the cards (or the radar) before going back up
        waitFor(() -> shown(home) instanceof RadarFrg || ((RecyclerView) shown(home).getView().findViewById(R.id.recl)).getAdapter() != null);

        // Going up brings back a new index page, and the wait also covers its view being created.
        shown(home).getView().findViewById(R.id.iv_up).performClick();
        waitFor(() -> shown(home) instanceof HomeNoFrg && shown(home).getView() != null);
        assertTrue(texts(shown(home).getView()).contains("开始手部测试"));

        // once the hand check is done, the tab shows the tested page alone
        checkHand(SharedPreferenceUtil.getStringData(MyUrl.uid));
        backToModules(main);
        assertTrue(shown(home) instanceof HomeTestFrg);
    }

    @Test
    public void earnedOrangesUnlockAPageAndAShortBalanceGetsThePaySheet() throws Exception {
        MainActivity main = (MainActivity) TestSupport.newUser("13900060004", "橙子", "女");
        String uid = SharedPreferenceUtil.getStringData(MyUrl.uid);
        checkHand(uid);
        // two invitations shared from the me tab earn the oranges
        tap(main.findViewById(R.id.tv_tab_me));
        // Each share earns 10 oranges. earned is declared inside the loop so the wait can capture
        // it, and it waits for 10 and then 20.
        for (int i = 0; i < 2; i++) {
            tap(main.findViewById(R.id.rl_invite));
            tap(TestSupport.dialogView(main, R.id.ll_weixin));
            int earned = 10 * (i + 1);
            waitFor(() -> balance(uid) == earned);
        }
        tap(main.findViewById(R.id.tv_tab_home));
        RecyclerView grid = backToModules(main);
        // The first module opens the result page. Its replies are settled before the lock icon is
        // tapped, and the dialog then shows all 20 oranges.
        tap(grid.getChildAt(0).findViewById(R.id.rl_1));
        TestResult2 result = (TestResult2) next(main);
        TestSupport.settleReplies();
        result.findViewById(R.id.iv_clock_bg).performClick();
        assertEquals("20", ((TextView) TestSupport.dialogView(result, R.id.tv_residue_num)).getText().toString());
        // Unlocking spends all 20 oranges: the page's text shows and the balance drops to 0.
        tap(TestSupport.dialogView(result, R.id.tv_jiesuo));
        waitFor(() -> result.findViewById(R.id.tv_1).getVisibility() == View.VISIBLE);
        assertTrue(texts(result.getWindow().getDecorView()).contains("性格底色"));
        assertEquals(0, balance(uid));

        // the other five pages cost 100: the pay sheet comes, and the pay service answers unpaid
        tap(result.findViewById(R.id.iv_right));
        assertEquals(View.VISIBLE, result.findViewById(R.id.rl_all).getVisibility());
        tap(result.findViewById(R.id.btn_all));
        assertEquals("100", ((TextView) TestSupport.dialogView(result, R.id.tv_need_num)).getText().toString());
        tap(TestSupport.dialogView(result, R.id.tv_jiesuo));
        View pay = TestSupport.dialogView(result, R.id.btn_jiesuo);
        assertEquals("解锁全部", ((TextView) TestSupport.dialogView(result, R.id.tv_name)).getText().toString());
        tap(TestSupport.dialogView(result, R.id.rl_weixin));
        // Choosing 微信 enables the pay button.
        assertTrue(pay.isEnabled());
        tap(pay);
        // The answer is a toast that mentions 微信. The page stays locked and no oranges are spent.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("微信"));
        assertEquals(View.VISIBLE, result.findViewById(R.id.rl_all).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.tv_1).getVisibility());
        assertEquals(0, balance(uid));
    }

    @Test
    public void aGuestWhoLogsInFromTheMainScreenIsThatUserThereOnReturn() throws Exception {
        Activity welcome = TestSupport.launch();
        tap(welcome.findViewById(R.id.tv_skip));
        MainActivity main = (MainActivity) next(welcome);
        tap(main.findViewById(R.id.tv_tab_me));
        tap(main.findViewById(R.id.rl_set));
        TestSupport.agree(main);
        tap(main.findViewById(R.id.tv_tab_home));
        HHomeFrg home = tab(main, HHomeFrg.class);
        waitFor(() -> shown(home) instanceof HomeNoFrg && texts(main.getWindow().getDecorView()).contains("开始手部测试"));
        // A guest's start button opens the phone login instead of the check.
        tap(main.findViewById(R.id.btn_test));
        assertEquals(LoginPhoneActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The user logs in while this same main screen stays open, and the pause and resume let it
        // take up the new user.
        TestSupport.newUser("13824000001", "回来了", "女");
        String uid = SharedPreferenceUtil.getStringData(MyUrl.uid);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);

        // back on the first main screen: the start button asks for this user's check
        tap(main.findViewById(R.id.btn_test));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(CheckPicActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // the me tab shows the user, and an invite shared from it earns the user oranges
        tap(main.findViewById(R.id.tv_tab_me));
        waitFor(() -> "回来了".equals(((TextView) main.findViewById(R.id.tv_nickname)).getText().toString()));
        tap(main.findViewById(R.id.rl_invite));
        tap(TestSupport.dialogView(main, R.id.ll_weixin));
        // The oranges are credited to the logged-in user's uid, not to the guest.
        waitFor(() -> balance(uid) == 10);
        // the hand check done, the home tab brings the tested page
        tap(main.findViewById(R.id.tv_tab_home));
        checkHand(uid);
        backToModules(main);

        // left before the check's answer comes: the page waits for the next return, which asks again
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, new android.os.Bundle());
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
        TestSupport.settleReplies();
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(main);
        assertTrue(backToModules(main).getChildCount() > 0);
    }

    /** The user's oranges as the server keeps them. */
    public static int balance(String uid) {
        // server() can throw IOException. It is rethrown unchecked so that balance works inside
        // waitFor lambdas.
        try {
            Store store = TestSupport.server().store();
            // Reading under the same lock the tests hold around the store keeps the read from
            // mixing with an update in progress.
            synchronized (store) {
                return store.user(uid).oranges;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The main screen's tab fragment of that type. */
    /** From the home tab of a user without the hand check: its start button opens the check. */
    private static CheckPicActivity openHandCheck(MainActivity main) throws Exception {
        HHomeFrg home = tab(main, HHomeFrg.class);
        // The start button only works once the index page has loaded. The check screen may start a
        // little later, hence the second wait.
        waitFor(() -> shown(home) instanceof HomeNoFrg && texts(main.getWindow().getDecorView()).contains("开始手部测试"));
        tap(main.findViewById(R.id.btn_test));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return (CheckPicActivity) next(main);
    }

    public static <T extends Fragment> T tab(FragmentActivity main, Class<T> type) {
        // idle lets pending fragment transactions commit first. A missing fragment fails the test
        // instead of returning null.
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " tab");
    }

    /** The home tab's page that shows (the one in its frame, added and not hidden), or null. */
    public static Fragment shown(HHomeFrg home) {
        Fragment shown = null;
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            // Only pages in the frl_1 frame that are added and not hidden count. Two such pages at
            // once fail the test.
            if (f.getId() == R.id.frl_1 && f.isAdded() && !f.isHidden()) {
                if (shown != null) {
                    throw new AssertionError("two pages lie on top of each other: " + shown + ", " + f);
                }
                shown = f;
            }
        }
        return shown;
    }

    /** The tested home page's module grid, or null while it is not shown. */
    public static RecyclerView modules(HHomeFrg home) {
        Fragment page = shown(home);
        // null covers both an untested page and a tested page whose view does not exist yet.
        return page instanceof HomeTestFrg && page.getView() != null ? (RecyclerView) page.getView().findViewById(R.id.recl) : null;
    }

    /** Comes back to the main screen (as when the screen above it closes): its home tab's module grid. */
    public static RecyclerView backToModules(MainActivity main) throws Exception {
        HHomeFrg home = tab(main, HHomeFrg.class);
        // The pause and resume stand for coming back to the screen. The wait ends once the grid
        // has an adapter and laid-out rows.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        waitFor(() -> modules(home) != null && modules(home).getAdapter() != null && modules(home).getChildCount() > 0);
        return modules(home);
    }

    /** Sends a hand photo for the user as the hand check does (style "3"), without going through its screens. */
    public static void checkHand(String uid) throws Exception {
        HttpParams params = new HttpParams();
        params.put("style", "3");
        params.put("state", "1");
        params.put("uid", uid);
        // The one-element array carries the reply out of the callback. onError stores "error", so
        // the wait still ends and the assertion fails with it as the message.
        final String[] reply = new String[1];
        OkGoUtils.upLoadFile(MyUrl.upImage, null, params, "file", handPhoto(), new onUploadFileListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Response<String> response) {
                reply[0] = response.body();
            }

            @Override
            public void onUploadProgress(Progress progress) {
            }

            @Override
            public void onError(Response<String> response) {
                reply[0] = "error";
            }

            @Override
            public void onFinish() {
            }
        });
        waitFor(() -> reply[0] != null);
        // An upload counts as accepted only when the body contains "code":1.
        assertTrue(reply[0], reply[0].contains("\"code\":1"));
    }

    /** A photo of a hand as the phone's gallery holds it. */
    public static File handPhoto() throws Exception {
        // Makes a 60×80 bitmap of one opaque colour and saves it as hand.png in the cache. Each
        // call writes the same file again.
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFE0AC69);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "hand.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
