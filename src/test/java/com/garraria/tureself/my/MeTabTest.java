/*
 * Drives the app's "me" tab under Robolectric, as a guest and as freshly signed-up users, and
 * checks which screen each row starts, what the profile shows, and how invites and payments change
 * the balance and VIP state. The helpers build on each other: meTab signs a user up and waits
 * until the tab has loaded their details, and myData then opens the profile and waits for its
 * membership line. Most started screens are checked through Robolectric's queue of started intents
 * without running them; next() is used where the test goes on inside the new screen. Tests that
 * pay read the server's Store inside synchronized (store).
 */
package com.garraria.tureself.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garraria.tureself.R;
import com.garraria.tureself.activity.home.PicWatchActivity2;
import com.garraria.tureself.activity.my.LikeMeActicity;
import com.garraria.tureself.activity.my.MyDataActivity;
import com.garraria.tureself.activity.my.MyDataEditActivity;
import com.garraria.tureself.activity.my.MyOrangeActivity;
import com.garraria.tureself.activity.my.RechareSuccessActivity;
import com.garraria.tureself.activity.my.SettingActivity;
import com.garraria.tureself.activity.my.TeQuanActivity;
import com.garraria.tureself.login.AgreementActivity;
import com.garraria.tureself.login.LoginPhoneActivity;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.SharedPreferenceUtil;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.garraria.tureself.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static com.garraria.tureself.TestSupport.agree;
import static com.garraria.tureself.TestSupport.dialogView;
import static com.garraria.tureself.TestSupport.launch;
import static com.garraria.tureself.TestSupport.newUser;
import static com.garraria.tureself.TestSupport.next;
import static com.garraria.tureself.TestSupport.server;
import static com.garraria.tureself.TestSupport.tap;
import static com.garraria.tureself.TestSupport.texts;
import static com.garraria.tureself.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" tab: who is logged in, its rows, inviting friends, my profile and buying VIP. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    /**
     * The id must name a TextView, or a subclass of it, in the activity's current layout: another
     * view type fails the cast, and a missing id gives a NullPointerException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String started(Activity activity) {
        // This removes the intent from Robolectric's queue, so a loop that taps a row and then
        // calls started() checks only that tap's start.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns "nothing" when no activity was started, so a failed assert shows that word
        // instead of throwing a NullPointerException here.
        return intent == null ? "nothing" : intent.getComponent().getClassName();
    }

    /** A new user on the me tab, their details loaded. */
    static Activity meTab(String phone, String nickname, String sex) throws Exception {
        Activity main = newUser(phone, nickname, sex);
        tap(main.findViewById(R.id.tv_tab_me));
        // Both the nickname and a non-empty balance are awaited, because callers parse
        // tv_orange_num as an int and Integer.parseInt("") would throw.
        waitFor(() -> nickname.equals(text(main, R.id.tv_nickname)) && !text(main, R.id.tv_orange_num).isEmpty());
        return main;
    }

    @Test
    public void aGuestIsAskedToLogInByEveryRowThatNeedsOne() throws Exception {
        Activity welcome = launch();
        // Skipping the welcome screen leaves no user id stored, so the tab is shown to a guest.
        tap(welcome.findViewById(R.id.tv_skip));
        Activity main = next(welcome);
        tap(main.findViewById(R.id.tv_tab_me));
        assertEquals("点击登录", text(main, R.id.tv_see));

        // rl_set is tapped once and agree(main) is run before the loop. The loop then taps rl_set
        // again along with the other rows.
        tap(main.findViewById(R.id.rl_set));
        agree(main);
        for (int row : new int[]{R.id.ll_bianji, R.id.rl_like_me, R.id.rl_orange, R.id.rl_set, R.id.rl_tequan}) {
            tap(main.findViewById(row));
            assertEquals(LoginPhoneActivity.class.getName(), started(main));
        }
        // The agreement row is the one checked here that a guest can open: it starts
        // AgreementActivity, not the login screen.
        tap(main.findViewById(R.id.rl_xieyi));
        assertEquals(AgreementActivity.class.getName(), started(main));
    }

    @Test
    public void theTabShowsTheUserAndItsRowsOpenTheirScreens() throws Exception {
        Activity main = meTab("13800001101", "阿梅", "女");
        assertEquals("查看或编辑个人资料", text(main, R.id.tv_see));
        assertEquals("0", text(main, R.id.tv_like_num));
        assertEquals("0", text(main, R.id.tv_orange_num));

        tap(main.findViewById(R.id.ll_bianji));
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(MyDataActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen gets the like count as a String extra, not an int.
        assertEquals("0", profile.getStringExtra("likeNum"));
        // Each pair is a row id and the activity class its tap must start. They are stored as
        // Object, so the loop casts them back.
        Object[][] rows = {{R.id.rl_like_me, LikeMeActicity.class}, {R.id.rl_orange, MyOrangeActivity.class},
                {R.id.rl_set, SettingActivity.class}, {R.id.rl_tequan, TeQuanActivity.class}};
        for (Object[] row : rows) {
            tap(main.findViewById((Integer) row[0]));
            assertEquals(((Class<?>) row[1]).getName(), started(main));
        }
    }

    @Test
    public void aSharedInviteIsReportedAndTheBalanceGrows() throws Exception {
        Activity main = meTab("13800001102", "小橙", "男");
        // The balance is read before sharing so that the check below holds whatever the starting
        // value is.
        int before = Integer.parseInt(text(main, R.id.tv_orange_num));

        tap(main.findViewById(R.id.rl_invite));
        tap(dialogView(main, R.id.ll_pengyouquan));
        // The balance must rise by exactly 10, for example from 0 to 10. waitFor polls because the
        // new count only appears on screen after a later refresh.
        waitFor(() -> Integer.parseInt(text(main, R.id.tv_orange_num)) == before + 10);
        assertEquals("分享成功了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myProfileShowsMeAsOthersSeeMe() throws Exception {
        Activity main = meTab("13800001103", "林间", "女");
        String uid = SharedPreferenceUtil.getStringData(MyUrl.uid);
        // imageList and tagList are JSON strings that hold escaped arrays, not nested arrays.
        // There is one image and two tag ids.
        String inf = "{\"userId\":\"" + uid + "\",\"signature\":\"爱读书也爱跑步\",\"school\":\"北京大学\",\"hometown\":\"杭州\","
                + "\"occupationId\":\"1\",\"imageList\":\"[{\\\"imgpath\\\":\\\"/img/head_default.png\\\",\\\"order_by\\\":0}]\","
                + "\"tagList\":\"[{\\\"tag_id\\\":\\\"101\\\"},{\\\"tag_id\\\":\\\"201\\\"}]\"}";
        // Posts the profile straight to MyUrl.saved as the logged-in uid, without the edit screen.
        // The reply body is closed unread to release the connection.
        new OkHttpClient().newCall(new Request.Builder().url(MyUrl.saved)
                .post(new FormEncodingBuilder().add("inf", inf).build()).build()).execute().body().close();

        tap(main.findViewById(R.id.ll_bianji));
        Activity data = next(main);
        waitFor(() -> "林间".equals(text(data, R.id.tv_name)));
        // The saved signature, school and hometown must appear. So must further texts, "2" among
        // them, that the screen derives from the saved data.
        assertTrue(texts(data.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "0人喜欢了你", "未开通会员", "爱读书也爱跑步", "2", "跑步", "流行", "学生", "北京大学", "杭州")));

        // The pager must hold exactly one page, one for each image saved above.
        waitFor(() -> ((android.support.v4.view.ViewPager) data.findViewById(R.id.viewPager)).getChildCount() == 1);
        tap(((android.view.ViewGroup) data.findViewById(R.id.viewPager)).getChildAt(0));
        Intent photos = shadowOf(data).getNextStartedActivity();
        assertEquals(PicWatchActivity2.class.getName(), photos.getComponent().getClassName());
        // Tapping page 0 must pass position 0 and a path list of size 1 to the photo viewer.
        assertEquals(0, photos.getIntExtra("position", -1));
        assertEquals(1, photos.getStringArrayListExtra("imgs").size());

        tap(data.findViewById(R.id.iv_more));
        assertEquals(MyDataEditActivity.class.getName(), started(data));
        tap(data.findViewById(R.id.rl_like));
        assertEquals(LikeMeActicity.class.getName(), started(data));
    }

    /** My profile screen, loaded. */
    static Activity myData(Activity main) throws Exception {
        tap(main.findViewById(R.id.ll_bianji));
        Activity data = next(main);
        // A non-empty tv_userType marks the membership status as loaded, so callers can assert on
        // it at once.
        waitFor(() -> !text(data, R.id.tv_userType).isEmpty());
        return data;
    }

    @Test
    public void buyingVipEndsUnpaid() throws Exception {
        Activity data = myData(meTab("13800001104", "未付", "男"));
        String uid = SharedPreferenceUtil.getStringData(MyUrl.uid);
        assertEquals("未开通会员", text(data, R.id.tv_userType));

        tap(data.findViewById(R.id.rl_tequan));
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.tv_vip_plus));
        // WeChat is chosen as the way to pay. The expected outcome is the toast awaited below
        // rather than a paid order.
        tap(dialog.findViewById(R.id.rl_wx));
        tap(dialog.findViewById(R.id.tv_ok));
        waitFor(() -> "未安装微信或微信版本过低".equals(ShadowToast.getTextOfLatestToast()));

        Store store = server().store();
        synchronized (store) {
            // An empty vip string means no tier was granted to the user.
            assertEquals("", store.user(uid).vip());
            Store.Order order = null;
            // Scans every order and keeps the last one whose uid matches. If none matches, order
            // stays null and the next line throws a NullPointerException.
            for (Store.Order o : store.orders.values()) {
                if (o.uid.equals(uid)) {
                    order = o;
                }
            }
            assertEquals("vip", order.payType);
            assertEquals("999", order.price);
            assertFalse(order.paid);
        }
    }

    @Test
    public void aPaidVipShowsOnMyProfileAndThePrivilegesSellTheOtherTier() throws Exception {
        Activity data = myData(meTab("13800001105", "付了", "女"));
        // TestSupport.payOrders() is called before the Alipay choice. The test then expects the
        // profile to show VIP without any further step.
        TestSupport.payOrders();

        tap(data.findViewById(R.id.rl_tequan));
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.rl_zfb));
        tap(dialog.findViewById(R.id.tv_ok));
        waitFor(() -> "VIP".equals(text(data, R.id.tv_userType)));
        assertEquals("VIP", text(data, R.id.tv_vip));

        tap(data.findViewById(R.id.rl_tequan));
        Activity tequan = next(data);
        assertTrue(tequan instanceof TeQuanActivity);
        waitFor(() -> "已开通".equals(text(tequan, R.id.tv_vip)));
        // The tier already owned shows the owned label and its button is disabled, while the other
        // tier still offers purchase.
        assertFalse(tequan.findViewById(R.id.tv_vip).isEnabled());
        assertEquals("立即开通", text(tequan, R.id.tv_vip_plus));

        tap(tequan.findViewById(R.id.tv_vip_plus));
        Dialog pay = ShadowDialog.getLatestDialog();
        // The pay dialog for the other tier shows its yearly price.
        assertEquals("999元/年", ((TextView) pay.findViewById(R.id.tv_zhifu)).getText().toString());
        tap(pay.findViewById(R.id.rl_wx));
        tap(pay.findViewById(R.id.btn_zhifu));
        waitFor(() -> "已开通".equals(text(tequan, R.id.tv_vip_plus)));
        Store store = server().store();
        synchronized (store) {
            // The server must now record the higher tier for the logged-in uid.
            assertEquals("VIP PLUS", store.user(SharedPreferenceUtil.getStringData(MyUrl.uid)).vip());
        }
    }

    @Test
    public void aPaidRechargeLandsOnTheSuccessScreen() throws Exception {
        Activity main = meTab("13800001106", "充值", "男");
        tap(main.findViewById(R.id.rl_orange));
        Activity orange = next(main);
        TestSupport.payOrders();
        // The balance is awaited before tapping recharge, so the recharge screen has finished
        // loading.
        waitFor(() -> !text(orange, R.id.tv_orange_num).isEmpty());
        tap(orange.findViewById(R.id.tv_chongzhi));
        Dialog recharge = ShadowDialog.getLatestDialog();
        tap(recharge.findViewById(R.id.ll_fifty));
        tap(recharge.findViewById(R.id.btn_chongzhi));
        Dialog pay = ShadowDialog.getLatestDialog();
        tap(pay.findViewById(R.id.rl_wx));
        tap(pay.findViewById(R.id.btn_zhifu));
        // peekNextStartedActivity leaves the intent in the queue, so next(orange) can still take
        // it as the success screen.
        waitFor(() -> shadowOf(orange).peekNextStartedActivity() != null);
        Activity success = next(orange);
        assertTrue(success instanceof RechareSuccessActivity);
        assertTrue(texts(success.getWindow().getDecorView()).contains("充值成功"));
        tap(success.findViewById(R.id.rl_back));
        assertTrue(success.isFinishing());
    }
}
