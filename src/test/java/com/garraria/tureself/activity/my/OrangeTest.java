/*
 * Tests the orange screen against the test server, with a fresh user for each test. It covers
 * signing in once a day, sharing, a discounted first recharge that is cancelled and stays unpaid,
 * and a top-up that stays shut until the balance has loaded. It also covers the rewards screen,
 * fed by a referred friend's paid order and the user's own unpaid one. Balances are read as the
 * text the screen shows, and each check that follows a server call waits for it.
 */
package com.garraria.tureself.activity.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garraria.tureself.R;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.SharedPreferenceUtil;
import com.google.gson.JsonObject;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.garraria.tureself.TestSupport.dialogView;
import static com.garraria.tureself.TestSupport.fillBasicData;
import static com.garraria.tureself.TestSupport.logIn;
import static com.garraria.tureself.TestSupport.newUser;
import static com.garraria.tureself.TestSupport.next;
import static com.garraria.tureself.TestSupport.server;
import static com.garraria.tureself.TestSupport.start;
import static com.garraria.tureself.TestSupport.tap;
import static com.garraria.tureself.TestSupport.texts;
import static com.garraria.tureself.TestSupport.type;
import static com.garraria.tureself.TestSupport.waitFor;
import static com.garraria.tureself.activity.my.OtherPhones.api;
import static com.garraria.tureself.activity.my.OtherPhones.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrangeTest {

    /** A new user's orange screen, once it shows the balance. */
    private static Activity oranges(String phone) throws Exception {
        newUser(phone, "橙橙", "女");
        Activity screen = start(new Intent(RuntimeEnvironment.getApplication(), MyOrangeActivity.class));
        waitFor(() -> balance(screen).equals("0"));
        return screen;
    }

    private static String balance(Activity screen) {
        return text(screen.findViewById(R.id.tv_orange_num));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void signingInOnceADayAddsOranges() throws Exception {
        Activity screen = oranges("13800001321");
        // Before signing in the button reads as sign-in; afterwards it reads as signed.
        assertEquals("签到", text(screen.findViewById(R.id.tv_qiandao)));
        tap(screen.findViewById(R.id.tv_qiandao));
        waitFor(() -> balance(screen).equals("20"));
        assertEquals("已签", text(screen.findViewById(R.id.tv_qiandao)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_sign_success).getVisibility());
        // The success banner hides after a delay, and moving the main looper on by 3 seconds runs
        // that hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, screen.findViewById(R.id.rl_sign_success).getVisibility());

        // A second sign-in on the same day is refused with a toast, and the balance stays 20.
        tap(screen.findViewById(R.id.tv_qiandao));
        waitFor(() -> "已签到".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("20", balance(screen));
    }

    @Test
    public void sharingEarnsOranges() throws Exception {
        Activity screen = oranges("13800001322");
        tap(screen.findViewById(R.id.tv_share));
        // Each share earns 10 whichever target is picked: 0 becomes 10, then 10 becomes 20.
        tap(dialogView(screen, R.id.ll_pengyouquan));
        waitFor(() -> balance(screen).equals("10"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        tap(screen.findViewById(R.id.tv_share));
        tap(dialogView(screen, R.id.ll_weixin));
        waitFor(() -> balance(screen).equals("20"));
    }

    @Test
    public void aRechargeAtTheFirstTimeDiscountEndsUnpaid() throws Exception {
        Activity screen = oranges("13800001323");
        tap(screen.findViewById(R.id.tv_chongzhi));
        Dialog recharge = ShadowDialog.getLatestDialog();
        assertEquals("首充值8折", text(recharge.findViewById(R.id.tv_title)));
        type(recharge.findViewById(R.id.et_miney), "5");
        // The price follows the typed amount at 0.08 each, so 5 gives 0.40; that is below the 1
        // yuan minimum, so the next tap only shows a toast.
        assertEquals("0.40", text(recharge.findViewById(R.id.tv_money)));
        tap(recharge.findViewById(R.id.btn_chongzhi));
        assertEquals("充值金额最少为1元", ShadowToast.getTextOfLatestToast());

        tap(recharge.findViewById(R.id.ll_hundred));
        // The hundred option gives 100 × 0.08 = 8.00, and that figure is carried into the payment
        // dialog.
        assertEquals("8.00", text(recharge.findViewById(R.id.tv_money)));
        tap(recharge.findViewById(R.id.btn_chongzhi));
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("8.00", text(pay.findViewById(R.id.tv_zhifu)));
        tap(pay.findViewById(R.id.rl_zfb));
        tap(pay.findViewById(R.id.btn_zhifu));
        // The payment is cancelled, so the balance stays 0, yet the server keeps the 100-orange
        // order at price 8, marked unpaid.
        waitFor(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", balance(screen));
        assertTrue(server().store().orders.values().stream()
                .anyMatch(order -> order.orange == 100 && order.price.equals("8") && !order.paid));
    }

    @Test
    public void theTopUpOpensOnceTheBalanceHasCome() throws Exception {
        newUser("13822000101", "橙子", "女");
        Dialog before = ShadowDialog.getLatestDialog();
        Activity screen;
        // The screen is opened and tapped inside the lock on the store; comparing with the dialog
        // from before shows that no new one opened.
        synchronized (server().store()) {
            // the server has not answered yet: a tap on top-up opens nothing
            screen = start(new Intent(RuntimeEnvironment.getApplication(), MyOrangeActivity.class));
            tap(screen.findViewById(R.id.tv_chongzhi));
            assertSame(before, ShadowDialog.getLatestDialog());
        }
        // Once the balance is shown, the same tap opens the recharge dialog.
        waitFor(() -> balance(screen).equals("0"));
        tap(screen.findViewById(R.id.tv_chongzhi));
        assertEquals("首充值8折", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)));
    }

    /** Real text metrics: with Robolectric's stand-in ones (every line 41px tall) "my rewards" sits below the screen. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theRewardsScreenShowsTheServersRecords() throws Exception {
        newUser("13800001324", "阿推", "男");
        String a = SharedPreferenceUtil.getStringData(MyUrl.uid);
        // a friend opens the app from the user's share link: their first login names the user as referrer
        api("phoneLogin", "phone", "13800001325", "referrerId", a, "deviceNumber", "", "log", "", "lat", "",
                "qd", "0", "bbh", "1", "khd", "1", "presentAddress", "");
        // Logs in as the friend and fills in their basic data, so their nickname is set and the
        // uid read next is theirs.
        fillBasicData(logIn("13800001325"), "小荐", "女");
        String friend = SharedPreferenceUtil.getStringData(MyUrl.uid);
        // The friend orders 100 oranges for 10, and the payment notice marks the order paid using
        // the prepay id from the order reply; the reward row then reads 10% of 10, which is ¥1.00.
        JsonObject order = api("toolPay", "userId", friend, "price", "10", "payTool", "wx", "payType", "cz", "orange", "100");
        send(new Request.Builder().url(MyUrl.host + "/payNotify").post(new FormEncodingBuilder()
                .add("orderId", order.getAsJsonObject("msg").get("prepayid").getAsString()).build()).build());
        // The user's own 50-orange order for 4 is never notified, so it stays unpaid and shows
        // under exchanges as failed and unpaid.
        api("toolPay", "userId", a, "price", "4", "payTool", "zfb", "payType", "cz", "orange", "50");

        logIn("13800001324");
        Activity screen = start(new Intent(RuntimeEnvironment.getApplication(), MyOrangeActivity.class));
        tap(screen.findViewById(R.id.rl_jiangli));
        Activity rewards = next(screen);
        RecyclerView list = rewards.findViewById(R.id.rv_reward);
        // Both counts must reach 1: the adapter has the record and the row is laid out, since
        // texts reads the laid-out children.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("小荐", "10%", "¥1.00")));

        tap(rewards.findViewById(R.id.tv_reward_tixian));
        // The withdrawal tab has no records, so it shows the empty view.
        assertEquals(View.VISIBLE, rewards.findViewById(R.id.tv_no_msg).getVisibility());
        tap(rewards.findViewById(R.id.tv_reward_duihuan));
        waitFor(() -> list.getChildCount() == 1);
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("兑换", "失败", "(未支付)")));
    }
}
