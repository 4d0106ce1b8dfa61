/*
 * Exercises the settings screen of a freshly signed-up user. Choices of sex, intent, notices and
 * age range are checked on screen, against the candidates the server returns, and again after
 * reopening settings. A second test fills the cache directory and clears it, sends feedback with
 * one picked picture, and logs out. candidates() posts a queryMfInfo request directly and returns
 * nicknames, so matching is observed without the home page. The tests poll with waitFor until the
 * candidate lists reflect each change.
 */
package com.garraria.tureself.my;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.garraria.tureself.R;
import com.garraria.tureself.activity.my.FeedBackActivity;
import com.garraria.tureself.bean.QueryMfInfoBean;
import com.garraria.tureself.home.MainActivity;
import com.garraria.tureself.utils.MyOkHttpUtils;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.SharedPreferenceUtil;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.garraria.tureself.TestSupport.dialogView;
import static com.garraria.tureself.TestSupport.idle;
import static com.garraria.tureself.TestSupport.newUser;
import static com.garraria.tureself.TestSupport.next;
import static com.garraria.tureself.TestSupport.tap;
import static com.garraria.tureself.TestSupport.type;
import static com.garraria.tureself.TestSupport.waitFor;
import static com.garraria.tureself.my.MeTabTest.meTab;
import static com.garraria.tureself.my.MeTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: whom the user wants to meet shapes the matching; cache, feedback and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** The nicknames queryMfInfo offers the user, as the home page would ask for them. */
    static List<String> candidates(String uid) throws Exception {
        // The parameters are put in a map and encoded by MyOkHttpUtils.stringToAscii into the
        // single ciphertext field. The location fields are sent empty.
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "queryMfInfo");
        map.put("user_id", uid);
        map.put("lat", "");
        map.put("log", "");
        String body = new OkHttpClient().newCall(new Request.Builder().url(MyUrl.url)
                .post(new FormEncodingBuilder().add("ciphertext", MyOkHttpUtils.stringToAscii(map)).build()).build())
                .execute().body().string();
        List<String> names = new ArrayList<>();
        for (QueryMfInfoBean.MfListBean card : new Gson().fromJson(body, QueryMfInfoBean.class).getMfList()) {
            // Appending "" turns a null nickname into the string "null", so the list never holds
            // null.
            names.add(card.getNickname() + "");
        }
        return names;
    }

    static Activity settings(Activity main) throws Exception {
        tap(main.findViewById(R.id.rl_set));
        Activity set = next(main);
        // A non-empty tv_sex marks the saved settings as loaded.
        waitFor(() -> !text(set, R.id.tv_sex).isEmpty());
        return set;
    }

    /** Drags the age bar's thumb nearest to the start point to the end point (fractions of its width). */
    static void drag(View bar, float from, float to) {
        long now = SystemClock.uptimeMillis();
        // x positions are fractions of the bar's width, so the bar must already be laid out. At
        // zero width every event lands at x = 0.
        float y = bar.getHeight() / 2f;
        // With a width of 1000 px, from 0.02 puts the down event at 20 px and to 0.6 moves it to
        // 600 px. All three events share down time now, and the move and up follow at +100 and
        // +200 ms.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() * from, y, 0);
        MotionEvent move = MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, bar.getWidth() * to, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, bar.getWidth() * to, y, 0);
        bar.dispatchTouchEvent(down);
        bar.dispatchTouchEvent(move);
        bar.dispatchTouchEvent(up);
        // Runs the work that the drag posted, so the age label is updated before the caller reads
        // it.
        idle();
    }

    @Test
    public void whomTheUserWantsToMeetIsKeptAndShapesTheCandidates() throws Exception {
        newUser("13800001401", "设甲女", "女");
        newUser("13800001402", "设乙男", "男");
        Activity main = meTab("13800001403", "设置者", "男");
        String uid = SharedPreferenceUtil.getStringData(MyUrl.uid);
        // Before any setting is changed, both other users, of either sex, are among the
        // candidates.
        assertTrue(candidates(uid).containsAll(java.util.Arrays.asList("设甲女", "设乙男")));

        Activity set = settings(main);
        assertEquals("不限", text(set, R.id.tv_sex));
        tap(set.findViewById(R.id.rl_sex));
        tap(dialogView(set, R.id.tv_me_sex_nv));
        assertEquals("女", text(set, R.id.tv_sex));

        tap(set.findViewById(R.id.rl_intent_make_friends));
        RecyclerView chips = (RecyclerView) dialogView(set, R.id.rv_me_set_intent);
        // Chooses the second chip in the intent list.
        tap(chips.getChildAt(1).findViewById(R.id.tv_title));
        tap(dialogView(set, R.id.tv_me_intent_ok));
        assertEquals("交朋友", text(set, R.id.tv_me_set_intent));

        SwitchButton notice = set.findViewById(R.id.switch_message_notice);
        // Notices start switched on, and one tap switches them off.
        assertTrue(notice.isChecked());
        tap(notice);
        assertFalse(notice.isChecked());
        // candidates() throws checked exceptions, so the lambda rethrows them as an unchecked
        // AssertionError. The poll ends when the female user is offered and the male user is not.
        waitFor(() -> {
            try {
                List<String> names = candidates(uid);
                return names.contains("设甲女") && !names.contains("设乙男");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // the youngest age the bar offers is moved up past everyone's twenty years
        drag(set.findViewById(R.id.at_dragView), 0.02f, 0.6f);
        // The range label must no longer start at 18.
        assertFalse(text(set, R.id.tv_me_set_age).startsWith("18-"));
        waitFor(() -> {
            try {
                return !candidates(uid).contains("设甲女");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        Activity again = settings(main);
        assertEquals("女", text(again, R.id.tv_sex));
        // The reopened screen must show the same age range the drag produced, which shows that it
        // was kept.
        assertEquals(text(set, R.id.tv_me_set_age), text(again, R.id.tv_me_set_age));
        assertEquals("交朋友", text(again, R.id.tv_me_set_intent));
        assertFalse(((SwitchButton) again.findViewById(R.id.switch_message_notice)).isChecked());
    }

    @Test
    public void theCacheIsClearedFeedbackIsSentAndLoggingOutLeavesAGuest() throws Exception {
        Activity main = meTab("13800001404", "反馈者", "女");
        // Writes a 20 KiB file into the cache directory so the cache size shown is not zero.
        try (FileOutputStream out = new FileOutputStream(new File(main.getCacheDir(), "old-pictures.bin"))) {
            out.write(new byte[20 * 1024]);
        }
        Activity set = settings(main);
        assertFalse(text(set, R.id.tv_cache).equals("0.00KB"));
        assertEquals("V1.0", text(set, R.id.tv_version));
        // Tapping the cache row must bring the size shown down to 0.00KB.
        tap(set.findViewById(R.id.rl_cache));
        assertEquals("0.00KB", text(set, R.id.tv_cache));

        tap(set.findViewById(R.id.rl_feedback));
        Activity feedback = next(set);
        assertTrue(feedback instanceof FeedBackActivity);
        type(feedback.findViewById(R.id.et_me_feedback), "希望能按城市筛选");
        // The counter shows the typed length over the 200 limit: the text has 8 characters, giving
        // "8/200".
        assertEquals("8/200", text(feedback, R.id.tv_me_feedback_num));
        RecyclerView pictures = feedback.findViewById(R.id.rv_me_feedback_pic);
        // The first cell of the picture list starts an ACTION_PICK intent.
        tap(pictures.getChildAt(0).findViewById(R.id.iv_goods_pic));
        Intent pick = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // Robolectric's content resolver gets three bytes for the URI so the screen can read the
        // picked picture.
        shadowOf(feedback.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // After the result arrives, the list must hold two items.
        waitFor(() -> pictures.getAdapter().getItemCount() == 2);
        tap(feedback.findViewById(R.id.btn_me_feedback_submit));
        waitFor(feedback::isFinishing);
        assertEquals("提交成功，感谢你的反馈", ShadowToast.getTextOfLatestToast());

        tap(set.findViewById(R.id.btn_next));
        // Logging out clears the stored user id to an empty string.
        assertEquals("", SharedPreferenceUtil.getStringData(MyUrl.uid));
        Intent home = shadowOf(set).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // MainActivity must be started with FLAG_ACTIVITY_CLEAR_TASK, which removes the earlier
        // screens from the task.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
