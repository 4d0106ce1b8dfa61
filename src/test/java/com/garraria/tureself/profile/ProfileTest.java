/*
 * Robolectric tests for another user's profile opened from the home screen's card stack: what it
 * shows, a like, a super like with nothing to pay with, the full-size photo viewer, and a report
 * with a picture. meetOnTheCards signs up b with a full profile, optionally c, creates the viewer
 * a through the app, and limits the server's candidates for a to those users. profileFromTheCard
 * then brings up the cards, taps the top card's enter button and builds the profile screen from
 * the captured intent. The fields carry the ids from these helpers to the asserts, and the
 * server's Store is read under its lock.
 */
package com.garraria.tureself.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garraria.tureself.DeviceMedia;
import com.garraria.tureself.R;
import com.garraria.tureself.TestSupport;
import com.garraria.tureself.activity.home.FriendMsg;
import com.garraria.tureself.activity.home.JuBaoActivity;
import com.garraria.tureself.activity.home.PicWatchActivity2;
import com.garraria.tureself.activity.home.TestResult2;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import stubserver.Store;

import static com.garraria.tureself.TestSupport.dialogView;
import static com.garraria.tureself.TestSupport.next;
import static com.garraria.tureself.TestSupport.server;
import static com.garraria.tureself.TestSupport.tap;
import static com.garraria.tureself.TestSupport.texts;
import static com.garraria.tureself.TestSupport.type;
import static com.garraria.tureself.TestSupport.waitFor;
import static com.garraria.tureself.profile.Fixtures.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Another user's profile, their photos, and reporting them. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * The viewer's uid, read back from the app's shared preferences after the in-app sign-up.
     */
    private String a;
    private String b;
    /**
     * Set only when a third phone is given; otherwise null, and the candidate filter's equals
     * against it is then simply false.
     */
    private String c;

    /** The fast-click guard keeps its last click time across tests, while the phone's clock starts again. */
    @Test
    public void aCardOpensTheProfileWithAllThatTheUserShows() throws Exception {
        Activity main = meetOnTheCards("13900080101", "13900080102");
        FriendMsg profile = profileFromTheCard(main).get();

        View screen = profile.getWindow().getDecorView();
        List<String> shown = texts(screen);
        // All these texts must appear somewhere among the window's text views.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList(
                "小美", "普通用户", "周末一起去跑步吧", "北京大学", "杭州", "跑步", "火锅", "2")));
        assertTrue(((TextView) profile.findViewById(R.id.tv_juli)).getText().toString().endsWith("km"));
        assertFalse(((TextView) profile.findViewById(R.id.tv_age)).getText().toString().isEmpty());
        // b signed up as "女", so the gender icon must be that resource.
        assertEquals(R.mipmap.nv2, shadowOf(((ImageView) profile.findViewById(R.id.iv_xingbie)).getDrawable()).getCreatedFromResId());
        // Two photos, so the pager holds two pages.
        assertEquals(2, ((ViewPager) profile.findViewById(R.id.viewPager)).getAdapter().getCount());
        // a and b are not friends here: sending is hidden and the like bar is shown.
        assertEquals(View.GONE, profile.findViewById(R.id.tv_send_mes).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.ll_bottom).getVisibility());

        RecyclerView modules = profile.findViewById(R.id.recl);
        assertTrue(modules.getAdapter().getItemCount() > 0);
        // The first module opens the test result for b with "users" set to "1".
        tap(modules.getChildAt(0).findViewById(R.id.tv_xingGe));
        Intent result = shadowOf(profile).getNextStartedActivity();
        assertEquals(TestResult2.class.getName(), result.getComponent().getClassName());
        assertEquals("1", result.getStringExtra("users"));
        assertEquals(b, result.getStringExtra("opponentId"));
    }

    @Test
    public void aLikeFromTheProfileGoesBackToTheCardsAndReachesTheServer() throws Exception {
        Activity main = meetOnTheCards("13900080201", "13900080202", "13900080203");
        // A third user puts c's card in the stack too; the controller is kept so the profile can
        // be destroyed before the Store is checked.
        ActivityController<FriendMsg> controller = profileFromTheCard(main);
        FriendMsg profile = controller.get();

        tap(profile.findViewById(R.id.iv_like));
        assertTrue(profile.isFinishing());
        assertEquals(5555, shadowOf(profile).getResultCode());
        assertEquals("1", shadowOf(profile).getResultIntent().getStringExtra("likeme"));
        controller.pause().stop().destroy();

        Store store = server().store();
        settle(() -> {
            synchronized (store) {
                for (Store.Op op : store.ops) {
                    // The like must be recorded as operation "1" from a to b, even though the
                    // screen that sent it is gone.
                    if (op.uid.equals(a) && op.opponentId.equals(b) && op.operation.equals("1")) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Test
    public void aSuperLikeWithoutFreeUseOrOrangesStopsUnpaidAtThePaySheet() throws Exception {
        Activity main = meetOnTheCards("13900080301", "13900080302");
        FriendMsg profile = profileFromTheCard(main).get();

        // The sheet shows 0 free uses; choosing to pay by WeChat ends in the not-installed toast.
        tap(profile.findViewById(R.id.iv_super));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_residue_num)).getText().toString());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_chaoji));
        waitFor(() -> dialogView(profile, R.id.rl_weixin) != null);
        tap(dialogView(profile, R.id.rl_weixin));
        tap(dialogView(profile, R.id.btn_jiesuo));
        waitFor(() -> "未安装微信或微信版本过低".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(profile.isFinishing());
        // No operation at all from a to b may be recorded, and the profile stays open.
        Store store = server().store();
        synchronized (store) {
            for (Store.Op op : store.ops) {
                assertFalse(op.uid.equals(a) && op.opponentId.equals(b));
            }
        }
    }

    @Test
    public void aPhotoOpensFullSizeWithItsPageCounter() throws Exception {
        Activity main = meetOnTheCards("13900080401", "13900080402");
        FriendMsg profile = profileFromTheCard(main).get();

        ViewPager photos = profile.findViewById(R.id.viewPager);
        // Jumps without animation, then lets layout run, so the shown page is the child whose left
        // edge equals the scroll offset.
        photos.setCurrentItem(1, false);
        TestSupport.idle();
        View shown = null;
        for (int i = 0; i < photos.getChildCount(); i++) {
            if (photos.getChildAt(i).getLeft() == photos.getScrollX()) {
                shown = photos.getChildAt(i);
            }
        }
        shown.performClick();
        Activity watch = next(profile);
        assertTrue(watch instanceof PicWatchActivity2);
        // The second of two photos gives "2/2" and opens at index 1.
        assertEquals("2/2", ((TextView) watch.findViewById(R.id.tv_page)).getText().toString());
        ViewPager big = watch.findViewById(R.id.vp_big_image);
        assertEquals(2, big.getAdapter().getCount());
        assertEquals(1, big.getCurrentItem());
        View page = ((android.support.v4.app.FragmentStatePagerAdapter) big.getAdapter()).getItem(1).getView();
        ImageView picture = page.findViewById(R.id.iv_photo);
        // The page's picture must fill the viewer's width.
        assertEquals(big.getWidth(), picture.getWidth());
        // the counter follows the page shown
        big.setCurrentItem(0);
        TestSupport.idle();
        assertEquals("1/2", ((TextView) watch.findViewById(R.id.tv_page)).getText().toString());
    }

    @Test
    public void aReportWithAPictureReachesTheServerAndTheResultClosesTheScreen() throws Exception {
        // A PNG from the app's resources is copied into the files dir and described by the fake
        // media row, so the picker lists exactly that image.
        File beach = new File(RuntimeEnvironment.getApplication().getFilesDir(), "beach.png");
        Files.copy(Paths.get("src/main/res/mipmap/profile_no_pic.png"), beach.toPath());
        DeviceMedia.row.clear();
        for (String size : new String[]{MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.DATE_ADDED}) {
            // Size, width, height and date added all get 360.
            DeviceMedia.row.put(size, 360);
        }
        DeviceMedia.row.put(MediaStore.Images.Media.DATA, beach.getAbsolutePath());
        DeviceMedia.row.put(MediaStore.Images.Media.DISPLAY_NAME, "beach.png");
        DeviceMedia.row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Registered under MediaStore's authority, so the app's media queries reach DeviceMedia.
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        Activity main = meetOnTheCards("13900080501", "13900080502");
        FriendMsg profile = profileFromTheCard(main).get();

        tap(profile.findViewById(R.id.iv_more));
        RecyclerView reasons = (RecyclerView) dialogView(profile, R.id.report_recl);
        // The report sheet names b.
        assertEquals("我们不会告诉小美", ((TextView) dialogView(profile, R.id.tv_jubao)).getText().toString());
        // The second reason, stored later as "诈骗、托儿".
        tap(reasons.getChildAt(1).findViewById(R.id.tv_content));
        Activity report = next(profile);
        assertTrue(report instanceof JuBaoActivity);

        tap(report.findViewById(R.id.tv_submit));
        // Submitting with an empty detail is refused with a toast.
        assertEquals("详情描述不能为空", ShadowToast.getTextOfLatestToast());

        type(report.findViewById(R.id.et_feedback), "发广告骗钱");
        // Five characters typed out of a maximum of 50.
        assertEquals("5/50", ((TextView) report.findViewById(R.id.tv_text_num)).getText().toString());
        // The permission is granted before the picker opens, so it can read the media.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView slots = report.findViewById(R.id.rl_pic_list);
        assertEquals(6, slots.getAdapter().getItemCount());
        tap(slots.getChildAt(0).findViewById(R.id.iv_jia));
        // Peeked so the picker's result can be delivered to the report screen by hand.
        Intent pick = shadowOf(report).peekNextStartedActivity();
        Activity picker = next(report);
        RecyclerView grid = findRecycler(picker.getWindow().getDecorView());
        grid.getChildAt(0).performClick();
        // The done button is found by its text, since it is matched by no id here.
        for (View view : Fixtures.allViews(picker.getWindow().getDecorView())) {
            if (view instanceof TextView && ((TextView) view).getText().toString().startsWith("完成")) {
                view.performClick();
            }
        }
        assertTrue(picker.isFinishing());
        shadowOf(report).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Slot 0 shows its remove button once the picked picture is attached.
        waitFor(() -> slots.getChildAt(0).findViewById(R.id.iv_remove).getVisibility() == View.VISIBLE);

        // The acknowledgment dialog appears only after the submit reply; tapping it closes the
        // report screen.
        tap(report.findViewById(R.id.tv_submit));
        waitFor(() -> dialogView(report, R.id.tv_zhidao) != null);
        tap(dialogView(report, R.id.tv_zhidao));
        assertTrue(report.isFinishing());
        Store store = server().store();
        synchronized (store) {
            // The newest report must carry both users, the reason, the detail and one picture the
            // server actually stored.
            Store.Report last = store.reports.get(store.reports.size() - 1);
            assertEquals(a, last.informer);
            assertEquals(b, last.opponent);
            assertEquals("诈骗、托儿", last.reasons);
            assertEquals("发广告骗钱", last.detail);
            assertEquals(1, last.pictures.size());
            assertTrue(store.pictures.containsKey(last.pictures.get(0)));
        }
    }

    /**
     * "小美" (b) sets up a full profile; "阿杰" (a) signs up and is the one using the phone, and the top card near
     * him is hers (the only one, or followed by c's when a phone for c is given). Returns his main screen.
     */
    private Activity meetOnTheCards(String phoneB, String phoneA, String... phoneC) throws Exception {
        b = Fixtures.signUp(phoneB, "小美", "女");
        Fixtures.fullProfile(b);
        if (phoneC.length > 0) {
            c = Fixtures.signUp(phoneC[0], "小兰", "女");
        }
        Activity main = TestSupport.newUser(phoneA, "阿杰", "男");
        a = SharedPreferenceUtil.getStringData(MyUrl.uid);
        final String viewer = a;
        final String first = b;
        final String second = c;
        // Other users see every candidate; a sees only b or c. With no third phone, second is null
        // and the filter keeps b alone.
        server().candidates((user, candidate) -> user == null || !user.id.equals(viewer)
                || candidate.id.equals(first) || candidate.id.equals(second));
        return main;
    }

    /** The home tab's match picture brings up the cards; the top card's button opens its user's profile. */
    private ActivityController<FriendMsg> profileFromTheCard(Activity main) throws Exception {
        tap(main.findViewById(R.id.iv_img));
        // settle waits until the stack has a card and it is shown.
        settle(() -> topCard(main) != null && topCard(main).isShown());
        // The enter button starts the profile; the intent is taken and built through a controller
        // so tests can drive its lifecycle.
        topCard(main).findViewById(R.id.iv_jinru).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FriendMsg.class.getName(), intent.getComponent().getClassName());
        assertEquals(b, intent.getStringExtra("opponent_id"));
        ActivityController<FriendMsg> controller = Robolectric.buildActivity(FriendMsg.class, intent).setup();
        FriendMsg profile = controller.get();
        // Waits for b's name, then idles so the rest of the profile is laid out.
        waitFor(() -> ((TextView) profile.findViewById(R.id.tv_name)).getText().toString().equals("小美"));
        TestSupport.idle();
        return controller;
    }

    /** The card on top of the stack (its last child), or null when none shows. */
    private static View topCard(Activity main) {
        ViewGroup stack = main.findViewById(R.id.cards);
        // Null when the stack view is absent or has no children.
        return stack == null || stack.getChildCount() == 0 ? null : stack.getChildAt(stack.getChildCount() - 1);
    }

    /**
     * Returns the first RecyclerView in allViews' order and fails the test when none exists.
     */
    private static RecyclerView findRecycler(View view) {
        for (View each : Fixtures.allViews(view)) {
            if (each instanceof RecyclerView) {
                return (RecyclerView) each;
            }
        }
        throw new AssertionError("no list");
    }
}
