/*
 * Robolectric tests that drive the profile editor as a user would: each test makes a user on the
 * stub server, opens the editor from the main screen, then taps, types and hands back activity
 * results by hand. Screens the editor starts (job list, tag screen, camera, gallery, crop) get
 * their results through receiveResult, and returnResult first sends a finished screen's result
 * through a Parcel. Checks read the editor's views and, after a save, the user record in the stub
 * server's Store. writeJpeg makes the image files that the camera, gallery and crop would leave
 * behind.
 */
package com.garraria.tureself.edit;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garraria.tureself.R;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import stubserver.Store;

import static com.garraria.tureself.TestSupport.dialogView;
import static com.garraria.tureself.TestSupport.idle;
import static com.garraria.tureself.TestSupport.newUser;
import static com.garraria.tureself.TestSupport.next;
import static com.garraria.tureself.TestSupport.server;
import static com.garraria.tureself.TestSupport.settleReplies;
import static com.garraria.tureself.TestSupport.tap;
import static com.garraria.tureself.TestSupport.texts;
import static com.garraria.tureself.TestSupport.type;
import static com.garraria.tureself.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing the profile from the "me" tab: the form, photos, job, tags, hometown, sex and birthday. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @Test
    public void fillsEveryFieldSavesAndSeesItBackAfterReopening() throws Exception {
        // The phone number is the key for reading the stored user back later, so each test uses
        // its own number.
        Activity main = newUser("13800001201", "阿青", "男");
        Activity editor = openEditor(main, "阿青");
        assertEquals("男", text(editor, R.id.tv_sex));
        // Save stays disabled until the hometown is set. A job and a tag alone don't enable it, as
        // the checks further down show.
        assertFalse(editor.findViewById(R.id.tv_save).isEnabled());

        type(editor.findViewById(R.id.et_school), "北京大学");
        type(editor.findViewById(R.id.et_sign), "喜欢跑步和看书");
        tap(editor.findViewById(R.id.rl_sex));
        View sexWheel = ShadowDialog.getLatestDialog().findViewById(R.id.wheel_sex);
        // A tap a fifth of the wheel's height below its centre moves the selection one row down,
        // from "男" to "女".
        tap(sexWheel, sexWheel.getHeight() / 2f + sexWheel.getHeight() / 5f);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_done));
        assertEquals("女", text(editor, R.id.tv_sex));
        // the picker opens on the sex shown: done without a turn keeps it
        tap(editor.findViewById(R.id.rl_sex));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_done));
        assertEquals("女", text(editor, R.id.tv_sex));
        String birthday = text(editor, R.id.tv_birthday);
        tap(editor.findViewById(R.id.rl_birthday));
        View yearWheel = ShadowDialog.getLatestDialog().findViewById(R.id.wheel_date_year);
        // A tap a fifth above the centre moves the year wheel one row up, which is one year
        // earlier. The next line checks this by reading the first four characters as the year, so
        // the birthday text must start with a four-digit year.
        tap(yearWheel, yearWheel.getHeight() / 2f - yearWheel.getHeight() / 5f);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_date_confirm));
        assertEquals(Integer.parseInt(birthday.substring(0, 4)) - 1, Integer.parseInt(text(editor, R.id.tv_birthday).substring(0, 4)));

        // the job comes back from the list with its id
        tap(editor.findViewById(R.id.rl_zhiye));
        // next hands back the screen the editor just started, here the job list.
        Activity career = next(editor);
        RecyclerView careers = career.findViewById(R.id.rv_career);
        // The list fills only after the server answers, so the first row exists only after this
        // wait.
        waitFor(() -> careers.getChildCount() > 0);
        tap(careers.getChildAt(0));
        // returnResult asserts that the job screen has finished, then gives the editor its result.
        returnResult(career, editor);
        assertEquals("学生", text(editor, R.id.tv_zhiye));

        // one of the server's tags
        tap(editor.findViewById(R.id.rl_baioqian));
        Activity tags = next(editor);
        RecyclerView groups = tags.findViewById(R.id.recl);
        waitFor(() -> groups.getChildCount() > 0);
        // The first tag sits in the nested list of the first group. Tapping its title ticks it,
        // and the counter goes to 1.
        tap(((RecyclerView) groups.getChildAt(0).findViewById(R.id.rv_1)).getChildAt(0).findViewById(R.id.tv_title));
        assertEquals("1", text(tags, R.id.tv_tag_num));
        tap(tags.findViewById(R.id.rl_back));
        returnResult(tags, editor);
        assertEquals("1", text(editor, R.id.tv_biaoqian));
        assertFalse(editor.findViewById(R.id.tv_save).isEnabled());

        // the hometown completes the form: one of the seven regions shows the province alone
        tap(editor.findViewById(R.id.rl_home));
        // Confirming without turning a wheel takes the first entry, and that region shows as "北京"
        // with no city.
        tap(addressPopup().findViewById(R.id.ok));
        assertEquals("北京", text(editor, R.id.tv_home));
        assertTrue(editor.findViewById(R.id.tv_save).isEnabled());

        // no picture in the first slot: refused, the editor stays and the server holds nothing new
        tap(editor.findViewById(R.id.tv_save));
        // Any request the refused save might have sent reaches the store first, so the check below
        // can't pass too early.
        settleReplies();
        assertFalse(editor.isFinishing());
        // The school typed into the form has not reached the server.
        assertEquals("", server().store().byPhone("13800001201").school);

        // A picture in slot 0 removes the reason for the refusal.
        pickPhoto(editor, 0);
        tap(editor.findViewById(R.id.rl_home));
        View provinces = addressPopup().findViewById(R.id.type1);
        // 北京 天津 上海 江苏 浙江 广东: five rows down
        tap(provinces, provinces.getHeight() / 2f + 2 * provinces.getHeight() / 5f);
        tap(provinces, provinces.getHeight() / 2f + 2 * provinces.getHeight() / 5f);
        tap(provinces, provinces.getHeight() / 2f + provinces.getHeight() / 5f);
        tap(addressPopup().findViewById(R.id.ok));
        assertEquals("广东 广州市", text(editor, R.id.tv_home));

        tap(editor.findViewById(R.id.tv_save));
        // This time the save goes through and the editor finishes. The server record then holds
        // the school, signature, sex and hometown.
        waitFor(editor::isFinishing);
        Store.User saved = server().store().byPhone("13800001201");
        assertEquals(Arrays.asList("北京大学", "喜欢跑步和看书", "女", "广东 广州市"),
                Arrays.asList(saved.school, saved.signature, saved.sex, saved.hometown));

        tap(main.findViewById(R.id.ll_bianji));
        Activity data = next(main);
        // The profile has loaded from the server once the saved school appears. The age shown then
        // reflects the birthday moved back a year.
        waitFor(() -> texts(data.getWindow().getDecorView()).contains("北京大学"));
        // the birthday a year earlier: one year older
        assertTrue(texts(data.getWindow().getDecorView()).containsAll(Arrays.asList("喜欢跑步和看书", "学生", "广东 广州市", "21")));
    }

    @Test
    public void takesAPhotoThenRemovesIt() throws Exception {
        Activity editor = openEditor(newUser("13800001202", "小北", "男"), "小北");
        // Camera and storage permissions are granted up front, before the editor starts the
        // camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a crop that fails shows uCrop's reason and leaves the slot empty
        takePhoto(editor, 1);
        // takePhoto has already handed back the camera result, so the next request started for a
        // result is the crop.
        ShadowActivity.IntentForResult failed = shadowOf(editor).getNextStartedActivityForResult();
        // uCrop's error result carries the throwable in EXTRA_ERROR, and the editor toasts its
        // message.
        shadowOf(editor).receiveResult(failed.intent, UCrop.RESULT_ERROR,
                new Intent().putExtra(UCrop.EXTRA_ERROR, new IllegalStateException("裁剪失败")));
        assertEquals("裁剪失败", ShadowToast.getTextOfLatestToast());
        // The plus icon still showing means the slot is still empty.
        assertEquals(View.VISIBLE, slot(editor, 1).findViewById(R.id.iv_jia).getVisibility());

        takePhoto(editor, 1);
        cropAndWaitForUpload(editor, 1);

        // Removing a photo brings back the plus icon and hides the picture.
        tap(slot(editor, 1).findViewById(R.id.iv_remove));
        assertEquals(View.VISIBLE, slot(editor, 1).findViewById(R.id.iv_jia).getVisibility());
        assertEquals(View.GONE, slot(editor, 1).findViewById(R.id.iv_goods_pic).getVisibility());
    }

    @Test
    public void customTagsAreCheckedAddedRemovedAndReturned() throws Exception {
        Activity editor = openEditor(newUser("13800001203", "南风", "女"), "南风");
        tap(editor.findViewById(R.id.rl_baioqian));
        Activity tags = next(editor);
        RecyclerView custom = tags.findViewById(R.id.rv_zidingyi);

        // A one-character name is refused with the minimum-length toast. The dialog stays open, so
        // the next lines type again in that same dialog.
        addTag(custom, "读");
        assertEquals("自定义标签字数最小为2", ShadowToast.getTextOfLatestToast());
        type(ShadowDialog.getLatestDialog().findViewById(R.id.et_content), "读书");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_add));
        // The count includes the add row that addTag taps, so one custom tag makes 2.
        waitFor(() -> custom.getAdapter().getItemCount() == 2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1", text(tags, R.id.tv_tag_num));
        // The same name a second time is refused as a duplicate.
        addTag(custom, "读书");
        assertEquals("标签重复", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().dismiss();

        // Tapping a custom tag's title asks to delete it in a dialog. After confirming, only the
        // add row is left (count 1) and the tag number drops to 0.
        tap(custom.getChildAt(0).findViewById(R.id.tv_title));
        tap(dialogView(tags, R.id.tv_queding));
        waitFor(() -> custom.getAdapter().getItemCount() == 1);
        assertEquals("0", text(tags, R.id.tv_tag_num));

        // Each pass waits for the count to grow by one, so the next addTag finds the add row last
        // again. before is declared inside the loop so the lambda can capture it.
        for (int i = 0; i < 10; i++) {
            int before = custom.getAdapter().getItemCount();
            addTag(custom, "标签" + (char) ('a' + i));
            waitFor(() -> custom.getAdapter().getItemCount() == before + 1);
        }
        // An eleventh custom tag is refused with the limit toast.
        addTag(custom, "再来一个");
        assertEquals("自定义标签上限为10个", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().dismiss();

        tap(tags.findViewById(R.id.rl_back));
        // The tag screen finishes with result code 4321. returnResult passes it on, and the editor
        // shows the 10 tags.
        assertEquals(4321, shadowOf(tags).getResultCode());
        returnResult(tags, editor);
        assertEquals("10", text(editor, R.id.tv_biaoqian));
    }

    @Test
    public void aCustomTagRemovedWhileAnotherIsUntickedTakesOnlyItself() throws Exception {
        Activity editor = openEditor(newUser("13822000201", "小夏", "女"), "小夏");
        tap(editor.findViewById(R.id.rl_baioqian));
        Activity tags = next(editor);
        RecyclerView groups = tags.findViewById(R.id.recl);
        waitFor(() -> groups.getChildCount() > 0);
        // Running this tap toggles the first server tag: the first run ticks it, the second
        // unticks it.
        Runnable firstTag = () -> tap(((RecyclerView) groups.getChildAt(0).findViewById(R.id.rv_1)).getChildAt(0)
                .findViewById(R.id.tv_title));
        firstTag.run();
        RecyclerView custom = tags.findViewById(R.id.rv_zidingyi);
        addTag(custom, "读书");
        waitFor(() -> custom.getAdapter().getItemCount() == 2);
        assertEquals("2", text(tags, R.id.tv_tag_num));
        // The removal and the untick both happen while the test holds the Store's lock. Going from
        // 2 to 0 then shows that the late reply removes only the custom tag and does not bring
        // back the unticked one.
        synchronized (server().store()) {
            // the removal's reply comes after the first tag is unticked
            tap(custom.getChildAt(0).findViewById(R.id.tv_title));
            tap(dialogView(tags, R.id.tv_queding));
            firstTag.run();
        }
        waitFor(() -> custom.getAdapter().getItemCount() == 1);
        assertEquals("0", text(tags, R.id.tv_tag_num));
    }

    /** From the main screen: the "me" tab, the profile, then its edit button; waits until the form has loaded. */
    private static Activity openEditor(Activity main, String nickname) throws Exception {
        // The tabs are tapped from the main screen, as a user would.
        tap(main.findViewById(R.id.tv_tab_me));
        tap(main.findViewById(R.id.ll_bianji));
        Activity data = next(main);
        tap(data.findViewById(R.id.iv_more));
        Activity editor = next(data);
        // The form counts as loaded once the nickname field holds the nickname the user was
        // created with.
        waitFor(() -> nickname.equals(text(editor, R.id.et_nickName)));
        return editor;
    }

    /** Takes a photo for the slot: the camera writes its shot where it was asked to. */
    private static void takePhoto(Activity editor, int position) throws Exception {
        tap(slot(editor, position).findViewById(R.id.iv_jia));
        tap(dialogView(editor, R.id.tv_paizhao));
        ShadowActivity.IntentForResult camera = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera is expected to write to photo.jpeg in external storage. The result carries no
        // data because the shot is in that file.
        writeJpeg(new File(Environment.getExternalStorageDirectory(), "photo.jpeg"));
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    /** Picks a picture from the gallery into the slot, crops and uploads it. */
    private static void pickPhoto(Activity editor, int position) throws Exception {
        // The gallery path needs only read permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(slot(editor, position).findViewById(R.id.iv_jia));
        tap(dialogView(editor, R.id.tv_xiangce));
        ShadowActivity.IntentForResult gallery = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The picked picture goes in the cache directory and is handed back as a file Uri in the
        // result's data.
        File picked = new File(editor.getCacheDir(), "picked.jpg");
        writeJpeg(picked);
        shadowOf(editor).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        cropAndWaitForUpload(editor, position);
    }

    /** Plays uCrop's part (it writes the cropped picture where it was told), then waits for the slot to show the upload. */
    private static void cropAndWaitForUpload(Activity editor, int position) throws Exception {
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        // The editor must have started uCrop with its own request code.
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The cropped file goes where the crop request's EXTRA_OUTPUT_URI points, and the same Uri
        // comes back in the result.
        writeJpeg(new File(output.getPath()));
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        // The picture and its remove button appear only after the upload ends, so the wait is on
        // the picture.
        waitFor(() -> slot(editor, position).findViewById(R.id.iv_goods_pic).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, slot(editor, position).findViewById(R.id.iv_remove).getVisibility());
    }

    /** Opens the add dialog from the custom tags, types the name and taps add. */
    private static void addTag(RecyclerView custom, String name) {
        // The add button lives in the last laid-out child of the custom list, so this relies on
        // the add row being laid out last.
        tap(custom.getChildAt(custom.getChildCount() - 1).findViewById(R.id.iv_add));
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.findViewById(R.id.et_content), name);
        tap(dialog.findViewById(R.id.btn_add));
    }

    private static View slot(Activity editor, int position) {
        // idle lets pending work run first. getChildAt counts laid-out children, so position is a
        // row on screen.
        idle();
        return ((RecyclerView) editor.findViewById(R.id.rl_pic_list)).getChildAt(position);
    }

    private static View addressPopup() {
        // It fails at once if the latest popup is already closed, instead of tapping views in a
        // closed popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /**
     * Hands what the finished screen set as its result back to the screen that started it, through a Parcel as
     * Android carries it between activities (so the screens don't share the objects in it).
     */
    private static void returnResult(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        Intent data = shadowOf(from).getResultIntent();
        // A null result passes through unchanged.
        if (data != null) {
            Parcel parcel = Parcel.obtain();
            data.writeToParcel(parcel, 0);
            // The read starts again from the beginning of what was just written.
            parcel.setDataPosition(0);
            data = Intent.CREATOR.createFromParcel(parcel);
            parcel.recycle();
        }
        // The intent that started the finished screen is passed so that Robolectric can match it
        // to the pending request and its request code.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), data);
        // The receiving screen's handling of the result runs before callers read its views.
        idle();
    }

    private static String text(Activity activity, int id) {
        // The cast throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void writeJpeg(File file) throws Exception {
        // Parent folders are created first, since the storage or crop output folder may not exist
        // yet.
        file.getParentFile().mkdirs();
        // Makes a 600×800 gradient where red grows with x, green with y, and blue stays 0x80. For
        // example, pixel (300, 400) gets red 300*255/600 = 127 and green 400*255/800 = 127.
        BufferedImage image = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 800; y++) {
            for (int x = 0; x < 600; x++) {
                image.setRGB(x, y, (x * 255 / 600) << 16 | (y * 255 / 800) << 8 | 0x80);
            }
        }
        // ImageIO.write returns false when it has no writer for the format, and the assertion
        // turns that into a failure.
        assertTrue(ImageIO.write(image, "jpg", file));
    }
}
