package com.garraria.tureself.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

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
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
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
        welcome.findViewById(R.id.tv_skip).performClick();
        MainActivity main = (MainActivity) next(welcome);
        HHomeFrg home = tab(main, HHomeFrg.class);
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("开始手部测试"));
        // the guest sees the index pictures the server names, not the placeholders
        ImageView picture = main.findViewById(R.id.iv_img);
        waitFor(() -> shadowOf(picture.getDrawable()).getCreatedFromResId() != R.mipmap.shouye_zhanwei);

        tap(main.findViewById(R.id.tv_tab_msg));
        MsgFragment msg = tab(main, MsgFragment.class);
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
        waitFor(() -> shown(home) instanceof HomeNoFrg && texts(main.getWindow().getDecorView()).contains("开始手部测试"));

        tap(main.findViewById(R.id.btn_test));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        CheckPicActivity check = (CheckPicActivity) next(main);
        RecyclerView samples = check.findViewById(R.id.recl);
        assertEquals(4, samples.getAdapter().getItemCount());
        samples.getChildAt(1).findViewById(R.id.iv_1).performClick();
        idle();
        assertEquals(R.mipmap.home_pose_2, shadowOf(((ImageView) check.findViewById(R.id.iv_sample)).getDrawable()).getCreatedFromResId());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(check.findViewById(R.id.btn_album));
        ShadowActivity.IntentForResult pick = shadowOf(check).getNextStartedActivityForResult();
        ImageItem photo = new ImageItem();
        photo.path = handPhoto().getPath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(photo);
        shadowOf(check).receiveResult(pick.intent, 1004, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
        WatingActivity wating = (WatingActivity) next(check);
        assertTrue(check.isFinishing());
        assertTrue(texts(wating.getWindow().getDecorView()).contains("照片已提交，正在等待审核"));
        tap(wating.findViewById(R.id.btn_ok));
        assertTrue(wating.isFinishing());

        // back on the main screen: the home tab asks for the check's state again
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        waitFor(() -> shown(home) instanceof HomeTestFrg && modules(home) != null && modules(home).getAdapter() != null);
        assertEquals(6, modules(home).getAdapter().getItemCount());
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof HomeNoFrg) {
                assertTrue(f.isHidden());
            }
        }
        assertEquals(View.VISIBLE, modules(home).getChildAt(0).findViewById(R.id.iv_lock).getVisibility());

        tap(modules(home).getChildAt(1).findViewById(R.id.rl_1));
        TestResult2 result = (TestResult2) next(main);
        List<String> shown = texts(result.getWindow().getDecorView());
        assertTrue(shown.contains("情感模式"));
        assertTrue(shown.contains("解锁全部"));
        assertFalse(shown.contains("分享我的性格"));
    }

    @Test
    public void indexPictureSwapsInTheMatchingPageAndUpComesBack() throws Exception {
        MainActivity main = (MainActivity) TestSupport.newUser("13900060003", "首页", "男");
        HHomeFrg home = tab(main, HHomeFrg.class);
        waitFor(() -> shown(home) instanceof HomeNoFrg);
        Fragment index = shown(home);

        tap(index.getView().findViewById(R.id.iv_img));
        waitFor(() -> shown(home) instanceof HomeFrg || shown(home) instanceof RadarFrg);
        assertFalse(index.isAdded());

        shown(home).getView().findViewById(R.id.iv_up).performClick();
        waitFor(() -> shown(home) instanceof HomeNoFrg && shown(home).getView() != null);
        assertTrue(texts(shown(home).getView()).contains("开始手部测试"));
    }

    /** The main screen's tab fragment of that type. */
    static <T extends Fragment> T tab(FragmentActivity main, Class<T> type) {
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " tab");
    }

    /** The home tab's page that shows (the one added and not hidden), or null. */
    static Fragment shown(HHomeFrg home) {
        Fragment shown = null;
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                if (shown != null) {
                    throw new AssertionError("two pages lie on top of each other: " + shown + ", " + f);
                }
                shown = f;
            }
        }
        return shown;
    }

    /** The tested home page's module grid, or null while it is not shown. */
    static RecyclerView modules(HHomeFrg home) {
        Fragment page = shown(home);
        return page instanceof HomeTestFrg && page.getView() != null ? (RecyclerView) page.getView().findViewById(R.id.recl) : null;
    }

    /** A photo of a hand as the phone's gallery holds it. */
    static File handPhoto() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFE0AC69);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "hand.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
