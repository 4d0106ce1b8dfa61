/*
 * Tests the messages tab and the chat screen end to end against the test server, with several
 * users on one device by logging in as each in turn. friends makes two users through the app and
 * posts a like each way over a direct HTTP request, after which each user sees the other under the
 * messages tab. openChat and send drive the chat screen. The video test fills a content provider
 * registered under the MediaStore authority before the chat opens its picker.
 */
package com.garraria.tureself.chat;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.garraria.tureself.DeviceMedia;
import com.garraria.tureself.R;
import com.garraria.tureself.activity.msg.ChatsAvtivity;
import com.garraria.tureself.activity.msg.RealMeMesList;
import com.garraria.tureself.activity.msg.SearchFriendActivity;
import com.garraria.tureself.utils.MyOkHttpUtils;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.garraria.tureself.TestSupport.logIn;
import static com.garraria.tureself.TestSupport.newUser;
import static com.garraria.tureself.TestSupport.next;
import static com.garraria.tureself.TestSupport.tap;
import static com.garraria.tureself.TestSupport.texts;
import static com.garraria.tureself.TestSupport.type;
import static com.garraria.tureself.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The messages tab, chatting with a friend, sending a video. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void messagesTabListsTheFriendsAndOpensTheirChat() throws Exception {
        friends("13900090101", "阿明", "13900090102", "小红");
        Activity main = logIn("13900090101");
        tap(main.findViewById(R.id.tv_tab_msg));
        // The friends list fills from the server, hence the wait for the friend's name.
        waitFor(() -> texts(main.findViewById(R.id.rv_friend)).contains("小红"));

        tap(main.findViewById(R.id.ll_search));
        // The search row only starts the search screen; its class is read off the started intent,
        // which this call takes off the queue.
        assertEquals(SearchFriendActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        RecyclerView list = main.findViewById(R.id.rv_friend);
        // The click goes to the row's inner layout rather than the row view itself.
        tap(list.getChildAt(0).findViewById(R.id.ll_1));
        Activity chat = next(main);
        assertTrue(chat instanceof ChatsAvtivity);
        // The chat header's name arrives after the screen opens, so it is awaited.
        waitFor(() -> ((TextView) chat.findViewById(R.id.tv_name)).getText().toString().equals("小红"));

        // Switches to the conversations part of the tab, then taps the system row, which starts
        // the system message list.
        tap(main.findViewById(R.id.rl_msg));
        tap(main.findViewById(R.id.rl_system));
        assertEquals(RealMeMesList.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachFriendSeesTheOthersTextMessage() throws Exception {
        friends("13900090201", "阿强", "13900090202", "阿丽");
        Activity chatA = openChat(logIn("13900090201"), "阿丽");
        send(chatA, "你好，阿丽");

        Activity chatB = openChat(logIn("13900090202"), "阿强");
        // Logged in as the second user on the same device, the chat shows the first user's text.
        waitFor(() -> texts(chatB.findViewById(R.id.message_list)).contains("你好，阿丽"));
        send(chatB, "收到，阿强");

        // Back as the first user: the chat kept on the device is listed under the messages tab.
        Activity main = logIn("13900090201");
        tap(main.findViewById(R.id.tv_tab_msg));
        tap(main.findViewById(R.id.rl_msg));
        RecyclerView chats = main.findViewById(R.id.rv_msg);
        waitFor(() -> texts(chats).contains("阿丽"));
        // There is only one conversation, so the first row is the chat with the friend.
        tap(chats.getChildAt(0));
        Activity chatA2 = next(main);
        waitFor(() -> texts(chatA2.findViewById(R.id.message_list)).contains("收到，阿强"));
        // Two items: the greeting and the reply, each shown once.
        assertEquals(2, ((RecyclerView) chatA2.findViewById(R.id.message_list)).getAdapter().getItemCount());
    }

    @Test
    public void aVideoPickedFromTheDeviceArrivesAsAVideoMessage() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "trip.mp4");
        try (OutputStream out = new FileOutputStream(video)) {
            // The file must exist at the path that the provider row gives.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        // DeviceMedia.row is a shared static row, so it is cleared before filling to keep earlier
        // values out.
        DeviceMedia.row.clear();
        DeviceMedia.row.put(MediaStore.Video.Media._ID, 1);
        DeviceMedia.row.put(MediaStore.Video.Media.TITLE, "trip");
        DeviceMedia.row.put(MediaStore.Video.Media.DATA, video.getAbsolutePath());
        // 5000 ms appears in the message as 5 seconds.
        DeviceMedia.row.put(MediaStore.Video.Media.DURATION, 5000);
        DeviceMedia.row.put(MediaStore.Video.Media.SIZE, (int) video.length());
        // Registered before the chat opens, so the picker's MediaStore query reaches this
        // provider.
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        friends("13900090301", "阿伟", "13900090302", "阿芳");

        Activity chatA = openChat(logIn("13900090301"), "阿芳");
        tap(chatA.findViewById(R.id.btn_video));
        // peek leaves the intent queued for next(), and the same intent is needed to hand the
        // result back.
        Intent pick = shadowOf(chatA).peekNextStartedActivity();
        Activity picker = next(chatA);
        GridView grid = picker.findViewById(R.id.gridView);
        assertTrue(texts(grid).contains("trip"));
        grid.performItemClick(grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));
        assertTrue(picker.isFinishing());
        // Robolectric does not route the picker's result by itself, so it is delivered to the chat
        // here.
        shadowOf(chatA).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The message must show its length and no longer carry the sending marker, which shows the
        // upload finished.
        waitFor(() -> texts(chatA.findViewById(R.id.message_list)).contains("[视频] 5秒")
                && !texts(chatA.findViewById(R.id.message_list)).contains("发送中…"));

        Activity chatB = openChat(logIn("13900090302"), "阿伟");
        waitFor(() -> texts(chatB.findViewById(R.id.message_list)).contains("[视频] 5秒"));
    }
    /** Makes two users through the app, who then like each other (the match screen's action) and so are friends. */
    private static void friends(String phoneA, String nameA, String phoneB, String nameB) throws Exception {
        // Each newUser call leaves its user's uid in preferences, so it is read straight after.
        newUser(phoneA, nameA, "男");
        String a = SharedPreferenceUtil.getStringData(MyUrl.uid);
        newUser(phoneB, nameB, "女");
        String b = SharedPreferenceUtil.getStringData(MyUrl.uid);
        like(a, b);
        like(b, a);
    }

    private static void like(String uid, String opponentId) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "matchOperate");
        map.put("uid", uid);
        map.put("opponentId", opponentId);
        map.put("operation", "1");
        map.put("btCode", "");
        // Posts the same form the app sends, with the whole map encoded into one ciphertext field,
        // over a plain connection.
        HttpURLConnection connection = (HttpURLConnection) new URL(MyUrl.url).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("ciphertext=" + URLEncoder.encode(MyOkHttpUtils.stringToAscii(map), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and waits for the reply; anything but 200 fails the
        // setup at once.
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    /** From the main screen: the messages tab, then the friend's row: the chat with that friend. */
    private static Activity openChat(Activity main, String friend) throws Exception {
        tap(main.findViewById(R.id.tv_tab_msg));
        waitFor(() -> texts(main.findViewById(R.id.rv_friend)).contains(friend));
        RecyclerView list = main.findViewById(R.id.rv_friend);
        // Rows are matched by the friend's name rather than by position, and every matching row is
        // tapped.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(friend)) {
                tap(list.getChildAt(i).findViewById(R.id.ll_1));
            }
        }
        // next returns the screen that the tap started.
        return next(main);
    }

    /** Types the text in the chat, sends it, and waits until it has gone out. */
    private static void send(Activity chat, String text) throws Exception {
        type(chat.findViewById(R.id.et_sendmessage), text);
        tap(chat.findViewById(R.id.btn_send));
        // The message shows at once while still sending; the wait then lasts until the sending
        // marker goes.
        List<String> shown = texts(chat.findViewById(R.id.message_list));
        assertTrue(shown.contains(text));
        waitFor(() -> !texts(chat.findViewById(R.id.message_list)).contains("发送中…"));
    }
}
