/*
 * Robolectric tests for the chat settings screen, the friend search and the system-message list,
 * run against the in-process test server. Each test signs up two or three users through Fixtures
 * and makes two of them friends by mutual likes. It then logs one in and walks the screens with
 * TestSupport's tap, type and next helpers. Asynchronous replies are awaited with waitFor or
 * settle before asserting. The server's Store is read, always inside a block synchronized on it,
 * to check what each action recorded there.
 */
package com.garraria.tureself.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garraria.tureself.R;
import com.garraria.tureself.TestSupport;
import com.garraria.tureself.activity.home.FriendMsg;
import com.garraria.tureself.activity.home.JuBaoActivity;
import com.garraria.tureself.activity.msg.ChatSetActivity;
import com.garraria.tureself.activity.msg.ChatsAvtivity;
import com.garraria.tureself.activity.msg.RealMeMesList;
import com.garraria.tureself.activity.msg.ReclMeMes;
import com.garraria.tureself.activity.msg.SearchFriendActivity;
import com.garraria.tureself.utils.UtilBox;
import com.hyphenate.chat.EMClient;
import com.kyleduo.switchbutton.SwitchButton;
import com.squareup.okhttp.Interceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okio.Buffer;

import stubserver.Store;

import static com.garraria.tureself.TestSupport.dialogView;
import static com.garraria.tureself.TestSupport.logIn;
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

/** The chat's settings, searching the friends, and the system messages. */
@RunWith(RobolectricTestRunner.class)
public class MessageScreensTest {
    /**
     * Id of the logged-in user, set by phoneOfFriends or by the search test's own sign-up, and
     * compared against the Store's records.
     */
    private String a;
    /**
     * Id of the friend "小红", set together with a; the chat, settings and report intents must all
     * point at it.
     */
    private String b;

    /** The fast-click guard keeps its last click time across tests, while the phone's clock starts again. */
    @Test
    public void chatSettingsShowTheFriendSwitchNoticesClearTheChatAndReport() throws Exception {
        // Each test signs up users with its own phone numbers.
        Activity chat = chatWithTheFriend("13900100101", "13900100102");
        type(chat.findViewById(R.id.et_sendmessage), "你好");
        tap(chat.findViewById(R.id.btn_send));
        // UtilBox.exChange turns b into the conversation key; the message just sent must already
        // sit under that key.
        String conversation = UtilBox.exChange(b);
        assertFalse(EMClient.getInstance().chatManager().getAllConversations().get(conversation).getAllMessages().isEmpty());

        Activity settings = settingsOf(chat);
        // b signed up as "女", so the settings must show that gender's icon resource.
        assertEquals(R.mipmap.nv2, shadowOf(((ImageView) settings.findViewById(R.id.iv_sex)).getDrawable()).getCreatedFromResId());
        SwitchButton notice = settings.findViewById(R.id.switch_message_notice);
        assertTrue(notice.isChecked());
        // Turning the notice switch off must reach the server as "0" in a's notices for b; the
        // write lands asynchronously, hence the polling under the store's lock.
        notice.performClick();
        Store store = server().store();
        waitFor(() -> {
            synchronized (store) {
                return "0".equals(store.users.get(a).notices.get(b));
            }
        });

        // The confirm dialog names the friend; after confirming, the whole conversation key is
        // gone, not merely emptied.
        tap(settings.findViewById(R.id.rl_chat_history));
        assertEquals("确定要清空与小红的聊天记录吗？", ((TextView) dialogView(settings, R.id.tv_mes)).getText().toString());
        tap(dialogView(settings, R.id.tv_clear));
        assertFalse(EMClient.getInstance().chatManager().getAllConversations().containsKey(conversation));

        // Tapping the first reason must start the report screen with b as the reported user and
        // that reason's text as "leixing".
        tap(settings.findViewById(R.id.rl_report));
        RecyclerView reasons = (RecyclerView) dialogView(settings, R.id.report_recl);
        tap(reasons.getChildAt(0).findViewById(R.id.tv_content));
        Intent report = shadowOf(settings).getNextStartedActivity();
        assertEquals(JuBaoActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(b, report.getStringExtra("opponent_id"));
        assertEquals("广告、营销", report.getStringExtra("leixing"));
    }

    @Test
    public void unmatchingInTheSettingsEndsTheFriendshipAndClosesTheChat() throws Exception {
        Activity chat = chatWithTheFriend("13900100201", "13900100202");
        Intent open = shadowOf(chat).peekNextStartedActivity();
        Activity settings = settingsOf(chat);

        // Unmatching goes through a confirm dialog, and the settings screen finishes only once the
        // reply arrives, so isFinishing is polled.
        tap(settings.findViewById(R.id.rl_pipei));
        tap(dialogView(settings, R.id.tv_jiechu));
        waitFor(settings::isFinishing);
        assertEquals("解除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(9102, shadowOf(settings).getResultCode());
        // Robolectric does not pass results between activities, so the chat's pending for-result
        // intent is delivered back by hand with the settings' result code, after which the chat
        // must close too.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, 9102, null);
        assertTrue(chat.isFinishing());
        // The friendship must be removed in both directions.
        Store store = server().store();
        synchronized (store) {
            assertFalse(store.users.get(a).friends.containsKey(b));
            assertFalse(store.users.get(b).friends.containsKey(a));
        }
    }

    @Test
    public void searchFiltersTheFriendsByNicknameAndARowOpensTheProfile() throws Exception {
        // b and c each like a back, so a has two friends whose nicknames share their first
        // character.
        b = Fixtures.signUp("13900100301", "小红", "女");
        String c = Fixtures.signUp("13900100302", "小丽", "女");
        a = Fixtures.signUp("13900100303", "阿明", "男");
        Fixtures.like(a, b);
        Fixtures.like(b, a);
        Fixtures.like(a, c);
        Fixtures.like(c, a);
        Activity main = logIn("13900100303");
        tap(main.findViewById(R.id.tv_tab_msg));
        tap(main.findViewById(R.id.ll_search));
        Activity search = next(main);
        assertTrue(search instanceof SearchFriendActivity);

        EditText box = search.findViewById(R.id.et_search);
        // "小" matches both friends and "小红" only one; the counts are polled because the list is
        // filled from asynchronous replies.
        type(box, "小");
        RecyclerView list = search.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        type(box, "红");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Runs pending main-thread work so the rows show the adapter's current items before their
        // texts are read.
        TestSupport.idle();
        assertTrue(texts(list).contains("小红"));
        assertFalse(texts(list).contains("小丽"));

        // the reply to "小" comes after the reply to the text now in the box: the list stays
        CountDownLatch late = new CountDownLatch(1);
        // Holds back only the search for nickname "小": the form body is URL-decoded, the 11
        // characters of "ciphertext=" are cut off and the rest is Base64-decoded to JSON. The hold
        // ends when late is counted down or after 10 seconds, and an interruption is rethrown as
        // IOException, the only checked exception an interceptor may throw.
        Interceptor holdFirst = chain -> {
            Buffer body = new Buffer();
            chain.request().body().writeTo(body);
            String form = URLDecoder.decode(body.readUtf8(), "UTF-8");
            if (form.startsWith("ciphertext=") && new String(Base64.getDecoder().decode(form.substring(11)),
                    StandardCharsets.UTF_8).contains("\"nickname\":\"小\"")) {
                try {
                    late.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            return chain.proceed(chain.request());
        };
        // The app's shared client sees this interceptor on every request, so it is removed in
        // finally even when an assertion fails.
        List<Interceptor> interceptors = TestSupport.client().interceptors();
        interceptors.add(holdFirst);
        try {
            // "小" is sent and held while "小丽" is answered with one row; releasing the latch then
            // lets the stale two-row reply arrive, and the list must still show only 小丽.
            type(box, "小");
            type(box, "小丽");
            waitFor(() -> list.getAdapter().getItemCount() == 1 && texts(list).contains("小丽"));
            late.countDown();
            TestSupport.settleReplies();
        } finally {
            interceptors.remove(holdFirst);
        }
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(texts(list).contains("小红"));

        // Clearing the box and pressing search on empty text must give the empty-input toast
        // rather than a request.
        tap(search.findViewById(R.id.iv_clear));
        TestSupport.settleReplies();
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        type(box, "红");
        // Both the adapter count and the laid-out children are awaited, since the row itself is
        // tapped next.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);

        // A search result finishes the search screen; the friend's profile shows the send button
        // and hides the like bar.
        tap(list.getChildAt(0).findViewById(R.id.ll_1));
        assertTrue(search.isFinishing());
        Activity profile = next(search);
        assertTrue(profile instanceof FriendMsg);
        waitFor(() -> profile.findViewById(R.id.tv_send_mes).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, profile.findViewById(R.id.ll_bottom).getVisibility());
        tap(profile.findViewById(R.id.tv_send_mes));
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChatsAvtivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(b, chat.getStringExtra("userId"));
    }

    @Test
    public void systemMessagesListPageRefreshAndAreMarkedReadOnceSeen() throws Exception {
        // Counts the system messages the server holds for a after sign-up and the likes.
        Activity main = TestSupport.logIn(phoneOfFriends("13900100401", "13900100402"));
        int count;
        Store store = server().store();
        synchronized (store) {
            count = 0;
            for (Store.News news : store.news) {
                count += news.uid.equals(a) ? 1 : 0;
            }
        }
        // At least one message and fewer than ten: the later checks expect the whole list on the
        // first load and a further page to add nothing.
        assertTrue(count > 0 && count < 10);
        tap(main.findViewById(R.id.tv_tab_msg));
        tap(main.findViewById(R.id.rl_msg));
        tap(main.findViewById(R.id.rl_system));
        Activity messages = next(main);
        assertTrue(messages instanceof RealMeMesList);
        RecyclerView list = messages.findViewById(R.id.recl);
        final int n = count;
        waitFor(() -> list.getAdapter().getItemCount() == n && list.getChildCount() == n);
        // Unread rows show the status marker.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_status).getVisibility());

        View refresh = messages.findViewById(R.id.smartrefresh);
        // An upward drag from 400 to 200 asks for more; with nothing further the toast appears and
        // the count stays n.
        drag(refresh, 400, 200);
        settle(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(n, list.getAdapter().getItemCount());

        // A downward drag from 50 to 900 starts pull-to-refresh; the spinner's animation end is
        // triggered by hand, and the reload must yield the same n rows.
        drag(refresh, 50, 900);
        assertTrue(((SwipeRefreshLayout) refresh).isRefreshing());
        spinnerSettles((ViewGroup) refresh);
        settle(() -> !((SwipeRefreshLayout) refresh).isRefreshing());
        assertEquals(n, list.getAdapter().getItemCount());
        assertEquals(n, list.getChildCount());

        String first = ((TextView) list.getChildAt(0).findViewById(R.id.tv_text)).getText().toString();
        tap(list.getChildAt(0).findViewById(R.id.rl_1));
        // Peeked, not taken, so the same request intent can be used to deliver the detail screen's
        // result.
        Intent read = shadowOf(messages).peekNextStartedActivity();
        Activity message = next(messages);
        assertTrue(message instanceof ReclMeMes);
        waitFor(() -> ((TextView) message.findViewById(R.id.tv_text)).getText().toString().equals(first));
        // Going back sets the result code; delivering it to the list marks the first row read, so
        // its marker is hidden.
        tap(message.findViewById(R.id.rl_back));
        assertEquals(7777, shadowOf(message).getResultCode());
        shadowOf(messages).receiveResult(read, 7777, shadowOf(message).getResultIntent());
        TestSupport.idle();
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_status).getVisibility());
    }

    /** "小红" (b) and "阿明" (a) like each other: friends. The phone number of a. */
    private String phoneOfFriends(String phoneB, String phoneA) throws Exception {
        // Both users like each other, which the server treats as friendship.
        b = Fixtures.signUp(phoneB, "小红", "女");
        a = Fixtures.signUp(phoneA, "阿明", "男");
        Fixtures.like(b, a);
        Fixtures.like(a, b);
        return phoneA;
    }

    /** a logs in, opens the messages tab and the chat with b. */
    private Activity chatWithTheFriend(String phoneB, String phoneA) throws Exception {
        // b is a's only friend, so once her name shows, row 0 is her.
        Activity main = logIn(phoneOfFriends(phoneB, phoneA));
        tap(main.findViewById(R.id.tv_tab_msg));
        waitFor(() -> texts(main.findViewById(R.id.rv_friend)).contains("小红"));
        RecyclerView friends = main.findViewById(R.id.rv_friend);
        tap(friends.getChildAt(0).findViewById(R.id.ll_1));
        Activity chat = next(main);
        assertTrue(chat instanceof ChatsAvtivity);
        return chat;
    }

    /** The chat's "more" opens its settings, which show the friend. */
    private Activity settingsOf(Activity chat) throws Exception {
        tap(chat.findViewById(R.id.iv_more));
        // The intent is peeked, not taken, so it stays queued for the unmatching test's
        // getNextStartedActivityForResult and receiveResult.
        Activity settings = TestSupport.start(shadowOf(chat).peekNextStartedActivityForResult().intent);
        assertTrue(settings instanceof ChatSetActivity);
        // The friend's name arrives asynchronously; the later checks need it shown.
        waitFor(() -> ((TextView) settings.findViewById(R.id.tv_name)).getText().toString().equals("小红"));
        List<String> shown = texts(settings.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("小红"));
        return settings;
    }

    /**
     * The pull-to-refresh spinner's animation ends as on the phone. Robolectric runs a view's animation but does not
     * call the view's own end-of-animation callback, which is where the refresh layout starts the refresh.
     */
    private static void spinnerSettles(ViewGroup refresh) throws Exception {
        // The spinner is found by its class's simple name; once its animation has cleared,
        // onAnimationEnd is called reflectively to start the refresh.
        for (int i = 0; i < refresh.getChildCount(); i++) {
            View spinner = refresh.getChildAt(i);
            if (spinner.getClass().getSimpleName().equals("CircleImageView")) {
                settle(() -> spinner.getAnimation() == null);
                ReflectionHelpers.callInstanceMethod(spinner, "onAnimationEnd");
            }
        }
    }

    /** A finger pressed on the view at one height and moved to another, then lifted. */
    private static void drag(View view, float fromY, float toY) {
        // Ten moves 16 ms apart, evenly spaced: from 400 to 200, step 5 is at y 300 at t + 80, and
        // the lift comes at t + 200.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        send(view, t, t, MotionEvent.ACTION_DOWN, x, fromY);
        for (int i = 1; i <= 10; i++) {
            send(view, t, t + i * 16, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10);
        }
        send(view, t, t + 200, MotionEvent.ACTION_UP, x, toY);
    }

    /**
     * The event goes straight to the view with meta state 0 and is recycled once dispatch returns.
     */
    private static void send(View view, long down, long at, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, at, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
