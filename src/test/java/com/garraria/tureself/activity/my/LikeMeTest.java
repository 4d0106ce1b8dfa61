/*
 * Exercises the who-likes-me list as one user while other users' actions reach the test server
 * directly through OtherPhones. A like from another user appears after a pull-down refresh and
 * goes after a clear. A locked liker is gated first by the hand check and then by oranges. Those
 * oranges are earned on the orange screen and spent to unlock the card and open the liker's
 * profile, where liking back makes the two friends. The helpers open screens by intent and poll
 * until the server's replies have filled them.
 */
package com.garraria.tureself.activity.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garraria.tureself.R;
import com.garraria.tureself.activity.home.FriendMsg;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static com.garraria.tureself.TestSupport.dialogView;
import static com.garraria.tureself.TestSupport.logIn;
import static com.garraria.tureself.TestSupport.newUser;
import static com.garraria.tureself.TestSupport.next;
import static com.garraria.tureself.TestSupport.server;
import static com.garraria.tureself.TestSupport.start;
import static com.garraria.tureself.TestSupport.tap;
import static com.garraria.tureself.TestSupport.texts;
import static com.garraria.tureself.TestSupport.waitFor;
import static com.garraria.tureself.activity.my.OtherPhones.api;
import static com.garraria.tureself.activity.my.OtherPhones.handCheck;
import static com.garraria.tureself.activity.my.OtherPhones.pullDown;
import static com.garraria.tureself.activity.my.OtherPhones.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LikeMeTest {

    /**
     * Reads the uid that newUser has just stored, so it must run straight after it, before another
     * sign-up or login replaces it.
     */
    private static String signUp(String phone, String nickname, String sex) throws Exception {
        newUser(phone, nickname, sex);
        return SharedPreferenceUtil.getStringData(MyUrl.uid);
    }

    private static Activity open(Class<? extends Activity> screen) throws Exception {
        return start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static RecyclerView cards(Activity likeMe) {
        return (RecyclerView) likeMe.findViewById(R.id.rv_like);
    }

    private static View card(Activity likeMe, int position) {
        // Null when that position is not laid out, so the assertion names the card instead of
        // failing later on a null holder.
        RecyclerView.ViewHolder holder = cards(likeMe).findViewHolderForAdapterPosition(position);
        assertNotNull("card " + position + " is not shown", holder);
        return holder.itemView;
    }

    /** Opens who-likes-me and waits until its list and what it knows of the user (hand check, oranges) have come. */
    private static LikeMeActicity openLikeMe(int cards, String handCheck, int oranges) throws Exception {
        LikeMeActicity likeMe = (LikeMeActicity) open(LikeMeActicity.class);
        // Waiting on all four together keeps the test from acting on a screen whose list,
        // hand-check state or balance is still unset.
        waitFor(() -> cards(likeMe).getAdapter() != null && cards(likeMe).getAdapter().getItemCount() == cards
                && likeMe.state.equals(handCheck) && likeMe.total == oranges);
        return likeMe;
    }

    @Test
    public void whoLikesMeListsThemRefreshesAndClears() throws Exception {
        String a = signUp("13800001301", "小安", "女");
        String b = signUp("13800001302", "小北", "男");
        logIn("13800001301");
        Activity likeMe = open(LikeMeActicity.class);
        // Before anyone likes the user the list is empty and the no-message view shows.
        waitFor(() -> likeMe.findViewById(R.id.tv_no_msg).getVisibility() == View.VISIBLE);

        // Another user's like goes straight to the server; the open screen sees it only after the
        // pull-down refresh.
        api("matchOperate", "uid", b, "opponentId", a, "operation", "0", "btCode", "0");
        pullDown(likeMe.findViewById(R.id.smartrefresh));
        // settle rather than waitFor, because it draws frames so the RecyclerView lays out the new
        // card that card() then looks up.
        settle(likeMe, () -> cards(likeMe).getAdapter() != null && cards(likeMe).getAdapter().getItemCount() == 1);
        View card = card(likeMe, 0);
        assertTrue(texts(card).contains("小北"));
        assertEquals(View.VISIBLE, card.findViewById(R.id.iv_xing).getVisibility());

        tap(likeMe.findViewById(R.id.tv_clear));
        // Confirms the clear; reopening the screen afterwards shows the list is also empty when
        // fetched again.
        tap(dialogView(likeMe, R.id.tv_queding));
        waitFor(() -> likeMe.findViewById(R.id.tv_no_msg).getVisibility() == View.VISIBLE);
        Activity again = open(LikeMeActicity.class);
        waitFor(() -> again.findViewById(R.id.tv_no_msg).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aLockedLikerIsUnlockedWithOrangesAndTheirProfileAnswered() throws Exception {
        String a = signUp("13800001311", "小安", "女");
        String b = signUp("13800001312", "小北", "男");
        // This like uses operation 1 and btCode 1, and the liker's card arrives locked.
        api("matchOperate", "uid", b, "opponentId", a, "operation", "1", "btCode", "1");
        logIn("13800001311");

        // State "0" means no hand check yet, so a tap on the card offers the hand check through
        // btn_test instead of the unlock.
        Activity likeMe = openLikeMe(1, "0", 0);
        tap(card(likeMe, 0));
        assertNotNull("without the hand check the card leads to it", dialogView(likeMe, R.id.btn_test));

        handCheck(a);
        // Opened anew so that the hand-check state is read again, now as "1".
        Activity locked = openLikeMe(1, "1", 0);
        tap(card(locked, 0));
        Dialog offer = ShadowDialog.getLatestDialog();
        // With no oranges the offer shows a residue of 0, and its unlock button leads on to buying
        // them.
        assertEquals("0", ((TextView) offer.findViewById(R.id.tv_residue_num)).getText().toString());
        tap(offer.findViewById(R.id.tv_jiesuo));
        tap(dialogView(locked, R.id.rl_weixin));
        tap(dialogView(locked, R.id.btn_jiesuo));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The chosen payment app is not installed under Robolectric, so the payment choice ends in
        // this toast and no purchase.
        assertEquals("未安装微信或微信版本过低", ShadowToast.getTextOfLatestToast());

        Activity oranges = open(MyOrangeActivity.class);
        waitFor(() -> "0".equals(((TextView) oranges.findViewById(R.id.tv_orange_num)).getText().toString()));
        tap(oranges.findViewById(R.id.tv_qiandao));
        // Signing in adds 20, so 0 becomes 20; the QQ share below adds 10 more, making 30.
        waitFor(() -> "20".equals(((TextView) oranges.findViewById(R.id.tv_orange_num)).getText().toString()));
        tap(oranges.findViewById(R.id.tv_share));
        tap(dialogView(oranges, R.id.ll_qq));
        waitFor(() -> "30".equals(((TextView) oranges.findViewById(R.id.tv_orange_num)).getText().toString()));

        // Reopened so that the screen reads the 30 oranges just earned.
        Activity unlock = openLikeMe(1, "1", 30);
        tap(card(unlock, 0));
        Dialog offer2 = ShadowDialog.getLatestDialog();
        assertEquals("30", ((TextView) offer2.findViewById(R.id.tv_residue_num)).getText().toString());
        tap(offer2.findViewById(R.id.tv_jiesuo));
        // isLock turns "1" once the unlock reply lands, and the same card then opens the profile.
        waitFor(() -> ((LikeMeActicity) unlock).beans.get(0).getIsLock().equals("1"));

        tap(card(unlock, 0));
        Intent profile = shadowOf(unlock).peekNextStartedActivity();
        assertEquals(FriendMsg.class.getName(), profile.getComponent().getClassName());
        assertEquals(b, profile.getStringExtra("opponent_id"));
        Activity friend = next(unlock);
        tap(friend.findViewById(R.id.iv_like));
        assertTrue(friend.isFinishing());
        // Robolectric does not pass results between activities by itself, so the profile's result
        // is handed back to the list here.
        shadowOf(unlock).receiveResult(profile, shadowOf(friend).getResultCode(), shadowOf(friend).getResultIntent());
        Store store = server().store();
        waitFor(() -> store.users.get(a).friends.containsKey(b));
        // Friendship is checked on the server, and the 30 oranges held before the unlock end at
        // 10.
        assertEquals(10, store.users.get(a).oranges);
    }
}
