/*
 * Robolectric tests of the matching cards. Each test sets up other users through Cards' direct
 * HTTP calls, logs one user into the app, opens the cards and acts on them by swipes and button
 * taps. Results are checked on screen (the top card's nickname, dialogs, toasts, countdown views)
 * and in the server's Store, whose ops list holds likes, dislikes and super likes. Store is read
 * under its monitor, as Cards.ops does. settle, waitFor and settleReplies sit between steps so
 * looper work and server replies land before the next check, and pause() comes before taps that
 * the app could drop as a fast second click.
 */
package com.garraria.tureself.match;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beyondsw.lib.widget.StackCardsView;
import com.garraria.tureself.R;
import com.garraria.tureself.TestSupport;
import com.garraria.tureself.activity.home.CheckPicActivity;
import com.garraria.tureself.activity.home.FriendMsg;
import com.garraria.tureself.activity.my.SettingActivity;
import com.garraria.tureself.fragment.home.HomeNoFrg;
import com.garraria.tureself.fragment.home.HomeTestFrg;
import com.garraria.tureself.fragment.home.RadarFrg;
import com.garraria.tureself.login.LoginPhoneActivity;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Store;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static com.garraria.tureself.TestSupport.logIn;
import static com.garraria.tureself.TestSupport.newUser;
import static com.garraria.tureself.TestSupport.next;
import static com.garraria.tureself.TestSupport.tap;
import static com.garraria.tureself.TestSupport.waitFor;
import static com.garraria.tureself.match.Cards.alertView;
import static com.garraria.tureself.match.Cards.dialogView;
import static com.garraria.tureself.match.Cards.fragment;
import static com.garraria.tureself.match.Cards.ops;
import static com.garraria.tureself.match.Cards.pause;
import static com.garraria.tureself.match.Cards.settle;
import static com.garraria.tureself.match.Cards.stack;
import static com.garraria.tureself.match.Cards.topName;
import static com.garraria.tureself.match.Cards.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchTest {

    /**
     * The uid the app last stored, so a call right after newUser gives that user's id.
     */
    private static String uid() {
        return SharedPreferenceUtil.getStringData(MyUrl.uid);
    }

    /**
     * Consumes the next recorded start, so a second call returns the one after it; null when
     * nothing was started.
     */
    private static String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void aGuestBrowsesTheCardsAndMustLogInToLike() throws Exception {
        // Another user is created first so the guest has at least one card to see.
        Cards.otherUser("13800000711", "游客看到的", "女", false);
        Activity welcome = TestSupport.launch();
        // Skipping the welcome screen enters the main screen as a guest, with no stored login.
        welcome.findViewById(R.id.tv_skip).performClick();
        Activity main = next(welcome);
        Cards.open(main, false);
        RecyclerView thumbnails = main.findViewById(R.id.recl);
        assertTrue(thumbnails.getAdapter().getItemCount() > 0);

        String first = topName(main);
        float width = stack(main).getWidth();
        // A right swipe of 0.6 of the stack's width springs back for a guest: the same card stays
        // on top.
        Cards.swipe(main, width * 0.6f, 0);
        assertEquals("a guest's right swipe springs back", first, topName(main));

        int before = stack(main).getChildCount();
        Cards.swipe(main, -width * 0.6f, 0);
        // A left swipe is allowed. Either a new nickname is on top or the stack lost a child,
        // which also covers the case where no card replaces the first.
        assertTrue(!first.equals(topName(main)) || stack(main).getChildCount() < before);

        tap(main.findViewById(R.id.iv_like));
        assertEquals(LoginPhoneActivity.class.getName(), started(main));
    }

    @Test
    public void twoUsersWhoLikeEachOtherBecomeFriends() throws Exception {
        // Each uid is read right after its own sign-up, because the next sign-up replaces the
        // stored uid.
        newUser("13800000721", "喜欢甲", "女");
        String a = uid();
        Activity bMain = newUser("13800000722", "喜欢乙", "男");
        String b = uid();
        Cards.open(bMain, false);
        Cards.bringToTop(bMain, "喜欢甲");
        Cards.swipe(bMain, stack(bMain).getWidth() * 0.6f, 0);
        // B's right swipe on A's card reaches the server as operation 1 from b to a exactly once,
        // and the card leaves the top.
        waitFor(() -> ops(b, a, "1") == 1);
        assertNotEquals("喜欢甲", topName(bMain));
        // Lets B's outstanding replies finish before the same app logs in as A.
        TestSupport.settleReplies();

        Activity aMain = logIn("13800000721");
        Cards.open(aMain, false);
        Cards.bringToTop(aMain, "喜欢乙");
        // A likes with the button rather than a swipe, so both ways of liking are covered. After
        // the second like, each user's friends map holds the other.
        tap(aMain.findViewById(R.id.iv_like));
        settle();
        waitFor(() -> ops(a, b, "1") == 1);
        Store store = Cards.store();
        synchronized (store) {
            assertTrue(store.users.get(a).friends.containsKey(b));
            assertTrue(store.users.get(b).friends.containsKey(a));
        }
    }

    @Test
    public void offlineChoicesAreKeptAndSentOnceWhenTheNetworkIsBack() throws Exception {
        String x = Cards.otherUser("13800000731", "离线甲", "女", false);
        String y = Cards.otherUser("13800000732", "离线乙", "女", false);
        // Three other users are created; the order x then y on the stack is what the check after
        // the offline swipe relies on.
        Cards.otherUser("13800000734", "离线丙", "女", false);
        Activity main = newUser("13800000733", "离线的人", "男");
        String me = uid();
        Cards.open(main, false);
        Cards.bringToTop(main, "离线甲");
        float width = stack(main).getWidth();

        // With no active network the right swipe still moves to the next card, but no like reaches
        // the server.
        Cards.network(main, false);
        Cards.swipe(main, width * 0.6f, 0);
        assertEquals("离线乙", topName(main));
        assertEquals(0, ops(me, x, "1"));

        // After the network returns, the undo tap is followed by the cached like reaching the
        // server once and then the undo dialog, which tv_quxiao dismisses.
        Cards.network(main, true);
        pause();
        tap(main.findViewById(R.id.iv_back));
        waitFor(() -> ops(me, x, "1") == 1);
        waitFor(() -> alertView(R.id.tv_houhui) != null);
        tap(alertView(R.id.tv_quxiao));

        // a second offline choice goes alone: the first is not sent again
        Cards.network(main, false);
        // This choice is a left swipe, so it arrives as operation 2 on y. The like on x must still
        // be counted once.
        Cards.swipe(main, -width * 0.6f, 0);
        Cards.network(main, true);
        pause();
        tap(main.findViewById(R.id.iv_back));
        waitFor(() -> ops(me, y, "2") == 1);
        waitFor(() -> alertView(R.id.tv_houhui) != null);
        assertEquals(1, ops(me, x, "1"));
    }

    @Test
    public void aChoiceCachedOfflineGoesOnceAfterAFailedUploadAndTheLoaderStaysForTheCards() throws Exception {
        String x = Cards.otherUser("13824000021", "缓存甲", "女", false);
        Cards.otherUser("13824000022", "缓存乙", "女", false);
        Activity main = newUser("13824000023", "缓存的人", "男");
        String me = uid();
        // The hand check goes up directly; pausing and resuming the main screen makes it reload,
        // so open(main, true) can wait for HomeTestFrg.
        Cards.handCheck(me);
        getInstrumentation().callActivityOnPause(main);
        getInstrumentation().callActivityOnResume(main);
        Cards.open(main, true);
        Cards.bringToTop(main, "缓存甲");
        float width = stack(main).getWidth();
        Cards.network(main, false);
        Cards.swipe(main, width * 0.6f, 0);
        Cards.network(main, true);

        // the first upload can't reach the server; the next one sends the choice once
        MyUrl.url = "http://127.0.0.1:1/api";
        // The first undo tap's upload fails. settleReplies lets that failure be handled before the
        // server is used again.
        pause();
        tap(main.findViewById(R.id.iv_back));
        TestSupport.settleReplies();
        // After server() is called the second tap's upload arrives. Exactly one like after
        // settling shows the failed attempt kept the choice and it was not sent twice.
        TestSupport.server();
        pause();
        tap(main.findViewById(R.id.iv_back));
        waitFor(() -> ops(me, x, "1") > 0);
        TestSupport.settleReplies();
        assertEquals(1, ops(me, x, "1"));

        // a choice cached when the cards close goes up from the tested page, whose loader stays for the cards
        Cards.network(main, false);
        // An offline dislike, then iv_up closes the cards. The wait needs both HomeTestFrg visible
        // and a non-empty uidList preference, where the cached choice is kept.
        Cards.swipe(main, -width * 0.6f, 0);
        Cards.network(main, true);
        tap(main.findViewById(R.id.iv_up));
        settle();
        waitFor(() -> visible(fragment(main, HomeTestFrg.class)) && !SharedPreferenceUtil.getStringData("uidList").isEmpty());
        TestSupport.settleReplies();
        Store store = Cards.store();
        // Tapping under the store's monitor keeps the server from answering before the loop below
        // starts taking turns.
        synchronized (store) {
            tap(fragment(main, HomeTestFrg.class).getView().findViewById(R.id.rl_1));
        }
        // Each pass sleeps 20 ms outside the monitor so the server can answer, then runs the
        // looper inside it, for at most 500 passes (about 10 seconds). Once uidList is found
        // empty, the latest dialog must still show: the upload finishing must not close the loader
        // the cards still need.
        for (int i = 0; !SharedPreferenceUtil.getStringData("uidList").isEmpty(); i++) {
            assertTrue(i < 500);
            Thread.sleep(20);
            synchronized (store) { // the server answers only between these turns: not the cards yet
                TestSupport.idle();
                assertTrue(!SharedPreferenceUtil.getStringData("uidList").isEmpty() || ShadowDialog.getLatestDialog().isShowing());
            }
        }
    }

    @Test
    public void aGuestWhoLogsInFromTheCardsComesBackToThem() throws Exception {
        Cards.otherUser("13824000011", "回到卡片", "女", false);
        Activity welcome = TestSupport.launch();
        tap(welcome.findViewById(R.id.tv_skip));
        Activity main = next(welcome);
        Cards.open(main, false);
        // A guest's super like sends them to login.
        tap(main.findViewById(R.id.iv_super));
        assertEquals(LoginPhoneActivity.class.getName(), started(main));
        // newUser logs in from its own screens. The older main screen is then paused and resumed
        // by hand, as on returning to it, and must show a card again.
        newUser("13824000012", "从卡片登录", "男");
        getInstrumentation().callActivityOnPause(main);
        getInstrumentation().callActivityOnResume(main);
        TestSupport.settleReplies();
        assertNotNull(topName(main));
    }

    @Test
    public void superLikeGoesFreeThenForOrangesThenByPaying() throws Exception {
        Cards.otherUser("13800000741", "超喜甲", "女", false);
        Cards.otherUser("13800000742", "超喜乙", "女", false);
        Cards.otherUser("13800000743", "超喜丙", "女", false);
        Activity main = newUser("13800000744", "超喜的人", "男");
        String me = uid();
        // Paying 6 for 60 oranges buys exactly one super like, whose price the orange dialog shows
        // as 60 below.
        Cards.buy(me, "cz", "6", "60");
        Cards.open(main, false);
        settle();

        // before the hand check the super like leads to it
        tap(main.findViewById(R.id.iv_super));
        waitFor(() -> dialogView(main, R.id.btn_test) != null);
        tap(dialogView(main, R.id.btn_test));
        assertEquals(CheckPicActivity.class.getName(), started(main));
        Cards.handCheck(me);

        // the day's free one: swiping up asks once, then lets the card go
        StackCardsView stack = stack(main);
        float h = stack.getHeight();
        // One gesture, kept on the same down time t. The finger first moves up 20% of the height,
        // and the test waits until the stack registers SWIPE_UP, when the app asks once. Only then
        // does it carry on to 60% and lift, which spends the day's free super like.
        long t = Cards.press(stack);
        Cards.move(stack, t, 0, 0, 0, -h * 0.2f);
        waitFor(() -> stack.ration == StackCardsView.SWIPE_UP);
        Cards.move(stack, t, 0, -h * 0.2f, 0, -h * 0.6f);
        Cards.lift(stack, t, 0, -h * 0.6f);
        waitFor(() -> superLikes(me) == 1);

        // none free left: 60 oranges
        tap(main.findViewById(R.id.iv_super));
        waitFor(() -> alertView(R.id.tv_chaoji) != null);
        assertEquals("60", ((TextView) alertView(R.id.tv_residue_num)).getText().toString());
        String liked = topName(main);
        tap(alertView(R.id.tv_chaoji));
        waitFor(() -> superLikes(me) == 2);
        settle();
        assertNotEquals(liked, topName(main));

        // no oranges left: the pay sheet; the payment does not go through
        liked = topName(main);
        tap(main.findViewById(R.id.iv_super));
        waitFor(() -> alertView(R.id.tv_chaoji) != null);
        tap(alertView(R.id.tv_chaoji));
        waitFor(() -> dialogView(main, R.id.btn_jiesuo) != null);
        assertEquals("60", ((TextView) dialogView(main, R.id.tv_all_money)).getText().toString());
        tap(dialogView(main, R.id.rl_weixin));
        tap(dialogView(main, R.id.btn_jiesuo));
        waitFor(() -> ShadowToast.showedToast("未安装微信或微信版本过低"));
        assertEquals(liked, topName(main));
        assertEquals(2, superLikes(me));

        // paid, it goes through
        TestSupport.payOrders();
        tap(main.findViewById(R.id.iv_super));
        waitFor(() -> alertView(R.id.tv_chaoji) != null);
        tap(alertView(R.id.tv_chaoji));
        waitFor(() -> dialogView(main, R.id.btn_jiesuo) != null);
        tap(dialogView(main, R.id.rl_zhifubao));
        tap(dialogView(main, R.id.btn_jiesuo));
        waitFor(() -> superLikes(me) == 3);
        settle();
        assertNotEquals(liked, topName(main));
    }

    /**
     * Counts operation 0 from uid against any opponent, under the store's monitor.
     */
    private static int superLikes(String uid) {
        Store store = Cards.store();
        synchronized (store) {
            int n = 0;
            for (Store.Op op : store.ops) {
                n += op.uid.equals(uid) && op.operation.equals("0") ? 1 : 0;
            }
            return n;
        }
    }

    @Test
    public void undoBringsTheLastDislikeBackForOrangesByPayingOrFreeForAVip() throws Exception {
        Cards.otherUser("13800000751", "反悔甲", "女", false);
        Cards.otherUser("13800000752", "反悔乙", "女", false);
        Activity main = newUser("13800000753", "反悔的人", "男");
        String me = uid();
        // 20 oranges pay for exactly one undo, whose price the dialog shows as 20.
        Cards.buy(me, "cz", "2", "20");
        Cards.open(main, false);

        // nothing to undo yet
        pause();
        tap(main.findViewById(R.id.iv_back));
        waitFor(() -> dialogView(main, R.id.btn_submit) != null);
        tap(dialogView(main, R.id.btn_submit));

        // 20 oranges
        String gone = dislikeTop(main);
        pause();
        tap(main.findViewById(R.id.iv_back));
        waitFor(() -> alertView(R.id.tv_houhui) != null);
        assertEquals("20", ((TextView) alertView(R.id.tv_residue_num)).getText().toString());
        tap(alertView(R.id.tv_houhui));
        waitFor(() -> gone.equals(topName(main)));

        // no oranges: paying
        TestSupport.payOrders();
        String gone2 = dislikeTop(main);
        pause();
        tap(main.findViewById(R.id.iv_back));
        waitFor(() -> alertView(R.id.tv_houhui) != null);
        tap(alertView(R.id.tv_houhui));
        waitFor(() -> dialogView(main, R.id.btn_jiesuo) != null);
        assertEquals("20", ((TextView) dialogView(main, R.id.tv_all_money)).getText().toString());
        tap(dialogView(main, R.id.rl_weixin));
        tap(dialogView(main, R.id.btn_jiesuo));
        waitFor(() -> gone2.equals(topName(main)));

        // a VIP undoes for free, with no dialog
        Cards.buy(me, "vip", "99", "0");
        tap(main.findViewById(R.id.iv_up));
        Cards.open(main, false);
        String gone3 = dislikeTop(main);
        pause();
        tap(main.findViewById(R.id.iv_back));
        waitFor(() -> gone3.equals(topName(main)));
    }

    /**
     * Dislikes the top card and returns its nickname once a different one shows. A card must be on
     * top on entry, or name is null and the wait throws.
     */
    private static String dislikeTop(Activity main) throws Exception {
        String name = topName(main);
        tap(main.findViewById(R.id.iv_next));
        settle();
        waitFor(() -> topName(main) != null && !name.equals(topName(main)));
        return name;
    }

    @Test
    public void exposureCountsDownFreeThenForOrangesThenByPaying() throws Exception {
        Activity main = newUser("13800000761", "曝光的人", "女");
        String me = uid();
        Cards.otherUser("13800000762", "曝光看到的", "男", false);
        Cards.handCheck(me);
        // 80 oranges pay for exactly one exposure, shown as 80 below.
        Cards.buy(me, "cz", "8", "80");
        Cards.open(main, false);
        settle();
        View boost = main.findViewById(R.id.iv_baoguang);

        // offline the tap says so
        Cards.network(main, false);
        pause();
        tap(boost);
        assertEquals("网络连接异常", ShadowToast.getTextOfLatestToast());
        Cards.network(main, true);

        // the day's free exposure: the countdown
        pause();
        tap(boost);
        waitFor(() -> main.findViewById(R.id.ll_baoguang2).getVisibility() == View.VISIBLE);
        settle();
        assertTrue(((TextView) main.findViewById(R.id.tv_time2)).getText().toString().matches("(29|30):\\d\\d"));
        tap(main.findViewById(R.id.ll_baoguang2));
        waitFor(() -> alertView(R.id.tv_time) != null);
        assertTrue(((TextView) alertView(R.id.tv_time)).getText().toString().matches("\\d\\d:\\d\\d"));
        tap(alertView(R.id.btn_submit));
        endCountdown(main);

        // none free left: 80 oranges
        pause();
        tap(boost);
        waitFor(() -> alertView(R.id.tv_chaoji_baoguang) != null);
        assertEquals("80", ((TextView) alertView(R.id.tv_residue_num)).getText().toString());
        tap(alertView(R.id.tv_chaoji_baoguang));
        waitFor(() -> main.findViewById(R.id.ll_baoguang2).getVisibility() == View.VISIBLE);
        endCountdown(main);

        // no oranges: the pay sheet, unpaid, then paid
        pause();
        tap(boost);
        waitFor(() -> alertView(R.id.tv_chaoji_baoguang) != null);
        tap(alertView(R.id.tv_chaoji_baoguang));
        waitFor(() -> dialogView(main, R.id.btn_jiesuo) != null);
        assertEquals("80", ((TextView) dialogView(main, R.id.tv_all_money)).getText().toString());
        tap(dialogView(main, R.id.rl_zhifubao));
        tap(dialogView(main, R.id.btn_jiesuo));
        waitFor(() -> ShadowToast.showedToast("支付取消"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_baoguang1).getVisibility());

        TestSupport.payOrders();
        pause();
        tap(boost);
        waitFor(() -> alertView(R.id.tv_chaoji_baoguang) != null);
        tap(alertView(R.id.tv_chaoji_baoguang));
        waitFor(() -> dialogView(main, R.id.btn_jiesuo) != null);
        tap(dialogView(main, R.id.rl_zhifubao));
        tap(dialogView(main, R.id.btn_jiesuo));
        waitFor(() -> main.findViewById(R.id.ll_baoguang2).getVisibility() == View.VISIBLE);
    }

    /** Half an hour passes on the phone: the countdown ends and the exposure button is back. */
    private static void endCountdown(Activity main) {
        // 31 minutes is the countdown's 30 plus a minute of margin. idle then runs the looper work
        // that falls due in that time.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(31));
        TestSupport.idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_baoguang1).getVisibility());
    }

    @Test
    public void whenTheCardsRunOutTheRadarLooksAgain() throws Exception {
        Activity main = newUser("13800000771", "雷达的人", "男");
        Cards.open(main, false);
        // Dislikes up to 300 cards until the cards run out and RadarFrg shows.
        for (int i = 0; i < 300 && !visible(fragment(main, RadarFrg.class)); i++) {
            tap(main.findViewById(R.id.iv_next));
            settle();
        }
        RadarFrg radar = fragment(main, RadarFrg.class);
        assertTrue(visible(radar));
        ImageView picture = radar.getView().findViewById(R.id.iv_img);
        waitFor(() -> picture.getDrawable() != null);

        // someone new signs up; back from the settings, the radar finds them
        Cards.otherUser("13800000772", "新来的", "女", false);
        tap(radar.getView().findViewById(R.id.btn_alter));
        assertEquals(SettingActivity.class.getName(), started(main));
        getInstrumentation().callActivityOnPause(main);
        getInstrumentation().callActivityOnResume(main);
        waitFor(() -> "新来的".equals(topName(main)));
        TestSupport.settleReplies();

        // out of cards again, the arrow goes back to the index
        tap(main.findViewById(R.id.iv_next));
        settle();
        waitFor(() -> visible(fragment(main, RadarFrg.class)));
        tap(fragment(main, RadarFrg.class).getView().findViewById(R.id.iv_up));
        waitFor(() -> visible(fragment(main, HomeNoFrg.class)));
    }

    @Test
    public void aCardOpensThatUsersProfile() throws Exception {
        Cards.otherUser("13800000781", "资料卡", "女", false);
        Activity main = newUser("13800000782", "看资料的人", "男");
        Cards.open(main, false);
        String name = topName(main);
        // The card's iv_jinru starts FriendMsg. Its opponent_id extra must name the Store user
        // whose nickname the card showed.
        tap(Cards.top(main).findViewById(R.id.iv_jinru));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(FriendMsg.class.getName(), intent.getComponent().getClassName());
        Store store = Cards.store();
        synchronized (store) {
            assertEquals(name, store.users.get(intent.getStringExtra("opponent_id")).nickname);
        }
    }
}
