/*
 * Runs the hand-photo step. initView fills a four-column row of sample poses, and tapping a pose
 * shows it large. The camera and album buttons first ask for runtime permissions, then start the
 * camera or the picker for a result. onActivityResult compresses the chosen file and passes it to
 * upImage, which uploads it with this user's uid. Only a reply whose code is 1 moves on to
 * WatingActivity and closes this screen; any other reply, or a network error, shows a toast and
 * leaves the user here to try again.
 */
package com.garraria.tureself.activity.home;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.garraria.tureself.R;
import com.garraria.tureself.adapter.CheckPicAdapter;
import com.garraria.tureself.base.BaseActivity;
import com.garraria.tureself.bean.UpBaseImageBean;
import com.garraria.tureself.listener.OnItem;
import com.garraria.tureself.listener.PermissionListener;
import com.garraria.tureself.listener.onUploadFileListener;
import com.garraria.tureself.utils.ImageLoaderUtils;
import com.garraria.tureself.utils.LogUtils;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.OkGoUtils;
import com.garraria.tureself.utils.SharedPreferenceUtil;
import com.nanchen.compresshelper.CompressHelper;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The hand check: shows the sample poses; the user takes or picks a photo of their own hand, which
 * goes up as this user's hand check; once it is up, the waiting screen follows.
 */
public class CheckPicActivity extends BaseActivity {

    /** Tell the picker's result and the camera's result apart in onActivityResult. */
    private static final int IMAGE_PICKER = 1101;
    /**
     * The camera's request code; onActivityResult uses it together with RESULT_OK before reading
     * filepath.
     */
    private static final int CAMERA_REQUEST_CODE = 1102;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_sample)
    ImageView ivSample;
    @BindView(R.id.recl)
    RecyclerView recl;
    @BindView(R.id.btn_camera)
    Button btnCamera;
    @BindView(R.id.btn_album)
    Button btnAlbum;

    CheckPicAdapter checkPicAdapter;
    List<Integer> poses = new ArrayList<>();
    String uid;
    /** Where the camera writes the photo; set before the camera opens. */
    String filepath;
    ZLoadingDialog zLoadingDialog;
    UpBaseImageBean upBaseImageBean;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_check_pic;
    }

    @Override
    public void initView() {
        mImmersionBar.statusBarColor(R.color.colorWhite)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.colorWhite)
                .fullScreen(false)
                .init();
        // Read once when the view is built; every upload from this screen sends this uid.
        uid = SharedPreferenceUtil.getStringData(MyUrl.uid);
        zLoadingDialog = new ZLoadingDialog(this);
        poses.add(R.mipmap.home_pose_1);
        poses.add(R.mipmap.home_pose_2);
        poses.add(R.mipmap.home_pose_3);
        poses.add(R.mipmap.home_pose_4);
        // The first pose is shown large before any tap.
        ivSample.setImageResource(poses.get(0));
        // Four columns, so the four poses fit in one row.
        recl.setLayoutManager(new GridLayoutManager(this, 4));
        checkPicAdapter = new CheckPicAdapter(this);
        recl.setAdapter(checkPicAdapter);
        checkPicAdapter.addDate(poses);
        // A tapped sample is shown large above the row.
        checkPicAdapter.onItems(new OnItem() {
            @Override
            public void onItemClick(int position) {
                ivSample.setImageResource(poses.get(position));
            }
        });
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_back, R.id.btn_camera, R.id.btn_album})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_camera:
                // Storage write permission is asked for along with the camera, since the photo is
                // saved to a file before upload.
                requestRunPermisssion(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        takePhoto();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        showShortToast("需要相机权限才能拍照");
                    }
                });
                break;
            case R.id.btn_album:
                // Only read access is needed, since the picked image is only read and compressed.
                requestRunPermisssion(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        pickPhoto();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        showShortToast("需要读取相册的权限才能选择照片");
                    }
                });
                break;
        }
    }

    /**
     * 从相册选一张照片
     */
    private void pickPhoto() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        // Single selection with a limit of one, since only one hand photo is uploaded.
        imagePicker.setMultiMode(false);
        imagePicker.setImageLoader(new ImageLoaderUtils());
        imagePicker.setShowCamera(false);
        imagePicker.setSelectLimit(1);
        startActivityForResult(new Intent(this, ImageGridActivity.class), IMAGE_PICKER);
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // Timestamped name in the app's external pictures folder, so each shot gets a new file.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + "hand.jpeg");
        filepath = file.getPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The authority must be the one a FileProvider is declared under, or getUriForFile
            // throws.
            Uri pictureUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker result is recognised by non-null data, not by resultCode.
        if (data != null && requestCode == IMAGE_PICKER) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images != null && images.size() > 0) {
                // Only the first picked image is used; the compressed copy is uploaded, not the
                // original.
                upImage(CompressHelper.getDefault(this).compressToFile(new File(images.get(0).path)));
            }
        } else if (resultCode == RESULT_OK && requestCode == CAMERA_REQUEST_CODE) {
            // The camera branch needs RESULT_OK, because the photo is in the file at filepath
            // rather than in data.
            upImage(CompressHelper.getDefault(this).compressToFile(new File(filepath)));
        }
    }

    /**
     * 上传手部照片 (style "3": the hand check; uid: whose it is)
     */
    public void upImage(File file) {
        // "state" is sent as "1" alongside style and uid.
        HttpParams params = new HttpParams();
        params.put("style", "3");
        params.put("state", "1");
        params.put("uid", uid);
        // Sent as a multipart upload with the image under the form field "file".
        OkGoUtils.upLoadFile(MyUrl.upImage, this, params, "file", file, new onUploadFileListener() {
            @Override
            public void onStart() {
                // A modal loading dialog that cannot be dismissed by tapping outside; onFinish
                // closes it.
                zLoadingDialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)
                        .setLoadingColor(Color.parseColor("#FFE74A"))
                        .setHintText("照片上传中...")
                        .setCanceledOnTouchOutside(false)
                        .setHintTextSize(16)
                        .setHintTextColor(Color.GRAY)
                        .setDurationTime(0.5)
                        .setDialogBackgroundColor(Color.parseColor("#CC111111"))
                        .show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "手部照片上传成功" + response.body());
                upBaseImageBean = new Gson().fromJson(response.body(), UpBaseImageBean.class);
                // finish removes this screen from the back stack, so back from the waiting screen
                // does not return here.
                if (upBaseImageBean.getCode() == 1) {
                    startActivity(new Intent(CheckPicActivity.this, WatingActivity.class));
                    finish();
                } else {
                    // A reply with any other code keeps the user here so they can take or pick
                    // another photo.
                    showShortToast("上传失败，请重试");
                }
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", "手部照片上传失败" + response.body());
                // Shown for any failed request, not only for a lost connection.
                showShortToast("网络连接异常");
            }

            @Override
            public void onFinish() {
                // Runs after either success or error, so the dialog never stays up.
                zLoadingDialog.dismiss();
            }
        });
    }
}
