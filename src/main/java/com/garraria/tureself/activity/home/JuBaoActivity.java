/*
 * Collects a report against another user, made of a description of up to 50 characters and
 * pictures held in a grid of six slots, and sends it to the server. A tap on a slot records the
 * slot in selectedSlot and opens the gallery picker. If the chosen image ends in a known image
 * extension, it is compressed and uploaded, and the paths the upload returns are stored in that
 * slot. Submitting sends the non-empty slot paths, the reporter id from preferences, the opponent
 * id and report type from the launching intent, and the text as one request. A result code of 1
 * opens a dialog whose button closes the activity.
 */
package com.garraria.tureself.activity.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.nanchen.compresshelper.CompressHelper;
import com.garraria.tureself.R;
import com.garraria.tureself.adapter.JuBaoAdapter;
import com.garraria.tureself.base.BaseActivity;
import com.garraria.tureself.bean.AddReportBean;
import com.garraria.tureself.bean.ImageBeans2;
import com.garraria.tureself.bean.UpBaseImageBean;
import com.garraria.tureself.listener.OnItemClickListener;
import com.garraria.tureself.listener.onNormalRequestListener;
import com.garraria.tureself.listener.onUploadFileListener;
import com.garraria.tureself.utils.ImageLoaderUtils;
import com.garraria.tureself.utils.LogUtils;
import com.garraria.tureself.utils.MyOkHttpUtils;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.OkGoUtils;
import com.garraria.tureself.utils.SharedPreferenceUtil;
import com.garraria.tureself.utils.UtilBox;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加举报
 */
public class JuBaoActivity extends BaseActivity {


    @BindView(R.id.rl_back)
    ImageView rlBack;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.tv_text_num)
    TextView tvTextNum;
    @BindView(R.id.rl_pic_list)
    RecyclerView rlPicList;

    private final int MAX_PCITURE = 1;
    /**
     * Six placeholder entries, one per grid slot. A slot whose url path is empty counts as free
     * and is skipped when the report is submitted.
     */
    List<ImageBeans2> imageBeans2s = new ArrayList<>();
    JuBaoAdapter juBaoAdapter;
    int selectedSlot = 0;//当前选择图片的条目位置
    String opponent_id = "";
    String uid = "";
    /**
     * Absolute path that takePhoto hands to the camera; onActivityResult reads it back for
     * CAMERA_REQUEST_CODE results.
     */
    String filepath = "";
    /**
     * Request codes that onActivityResult uses to tell camera results from gallery results, so the
     * two values must differ.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int IMAGE_PICKER = 1000;
    ZLoadingDialog zLoadingDialog;
    private ImagePicker imagePicker;
    //图片列表
    private ArrayList<ImageItem> images;
    private File file;
    UpBaseImageBean upBaseImageBean;
    AddReportBean addReportBean;
    /**
     * Report type taken from the intent extra "leixing" and sent as report_reasons.
     */
    String leixing="";
    @Override
    public void initView() {

        mImmersionBar
                .statusBarColor(R.color.colorWhite)      //设置状态栏颜色
                .statusBarDarkFont(true, 0.2f)     //状态栏字体深色
                .navigationBarColor(R.color.colorWhite)
                .fullScreen(false)
                .init();

        // Extras are optional, and without a bundle opponent_id and leixing stay empty strings. If
        // the bundle lacks one of the keys, getString returns null and that field becomes null.
        Bundle bud = getIntent().getExtras();
        if(bud != null) {
            opponent_id = bud.getString("opponent_id");
            leixing = bud.getString("leixing");
        }
        // Id of the reporting user, read from shared preferences and sent as informer_id.
        uid = SharedPreferenceUtil.getStringData(MyUrl.uid);
        zLoadingDialog = new ZLoadingDialog(this);

        // The length filter caps the text at 50 characters, which matches the "/50" counter below.
        etFeedback.setFilters(new InputFilter[]{UtilBox.inputFilter, new InputFilter.LengthFilter(50)});
        etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is rebuilt from the whole text after every edit, so 12 characters
                // show "12/50" and an empty field shows "0/50".
                if (TextUtils.isEmpty(etFeedback.getText())) {
                    tvTextNum.setText("0/50");
                } else {
                    tvTextNum.setText(etFeedback.length() + "/50");

                }

            }
        });

        //默认添加数据
        for (int p = 0; p < 6; p++) {
            // Each slot starts with both paths empty, so submit skips it until an upload fills it.
            ImageBeans2 imageBeans = new ImageBeans2();
            imageBeans.setUrlPath("");
            imageBeans.setUrlPath2("");
            imageBeans2s.add(imageBeans);
        }
        //初始化RecycleView
        rlPicList.setLayoutManager(new GridLayoutManager(this, 3));
        juBaoAdapter = new JuBaoAdapter(this,
                imageBeans2s);
        rlPicList.setAdapter(juBaoAdapter);
        // The adapter reports the slot index k and an action f. Action 0 picks an image for slot k
        // and action 1 clears slot k; any other value is ignored.
        juBaoAdapter.onItmes(new OnItemClickListener() {
            @Override
            public void onItemClick(int k, int f) {
                switch (f) {
                    case 0:
                        // The slot is saved before the picker opens because the result arrives
                        // later through onActivityResult, and upImage reads it at that point.
                        selectedSlot = k;
                        getquanxian(IMAGE_PICKER);

                        break;
                    case 1:  //删除图片

                        // Clearing both paths frees the slot, and the refresh redraws the whole
                        // grid.
                        imageBeans2s.get(k).setUrlPath("");
                        imageBeans2s.get(k).setUrlPath2("");
                        juBaoAdapter.notifyDataSetChanged();

                        break;
                }
            }
        });
    }

    /**
     * Only configures the shared image picker and clears its crop cache.
     */
    @Override
    public void initData() {
        initListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields marked with @BindView stay null until this bind call. JuBaoActivity_ViewBinding
        // fills them and wires the rl_back and tv_submit clicks.
        ButterKnife.bind(this);
    }


    @Override
    public int getLayoutContentId() {
        return R.layout.activity_ju_bao;
    }


    @OnClick({R.id.rl_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_submit:
                // Only the description is required. Pictures may be absent, and the report type is
                // sent as it came from the intent.
                if (TextUtils.isEmpty(etFeedback.getText().toString())) {
                    showShortToast("详情描述不能为空");
                    return;
                }
                zLoadingDialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                        .setLoadingColor(Color.parseColor("#FFE74A"))//颜色
                        .setHintText("数据加载中...")
                        .setCanceledOnTouchOutside(false)
                        .setHintTextSize(16) // 设置字体大小 dp
                        .setHintTextColor(Color.GRAY)  // 设置字体颜色
                        .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                        .setDialogBackgroundColor(Color.parseColor("#CC111111")) // 设置背景色
                        .show();

                // Each filled slot adds its path followed by a comma, so slots 0 and 2 filled with
                // "a" and "b" give "a,b,". With no pictures the value is an empty string.
                String images = "";
                for (int i = 0; i < imageBeans2s.size(); i++) {
                    if (!TextUtils.isEmpty(imageBeans2s.get(i).getUrlPath())) {
                        images += imageBeans2s.get(i).getUrlPath() + ",";
                    }
                }
                // The request fields go into a map that MyOkHttpUtils.stringToAscii turns into the
                // single "ciphertext" parameter posted to MyUrl.url. The "mapping" entry names the
                // server action.
                Map<String, String> map = new HashMap<String, String>();
                map.put("mapping", "add_report");
                map.put("informer_id", uid);//举报者
                map.put("opponent_id", opponent_id);//被举报者
                map.put("report_reasons", leixing);//举报类型
                map.put("hreasons", etFeedback.getText().toString());//举报原因
                map.put("report_img", images);//图片


                String mstring = MyOkHttpUtils.stringToAscii(map);
                HttpParams params = new HttpParams();
                params.put("ciphertext", mstring);
                OkGoUtils.normalRequest(MyUrl.url, JuBaoActivity.this, params, new onNormalRequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.d("sssssss", "举报成功" + response.body());
                        // The body is parsed as AddReportBean. Code 1 opens the result dialog and
                        // any other code shows a failure toast. The loading dialog is dismissed on
                        // this path and in onError.
                        addReportBean = new Gson().fromJson(response.body(), AddReportBean.class);
                        if (addReportBean.getCode() == 1) {
                            jieGuo();
                        } else {

                            showShortToast("举报失败");
                        }
                        zLoadingDialog.dismiss();

                    }

                    @Override
                    public void onUploadProgress(Progress progress) {

                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtils.d("sssssss", "举报失败" + response.body());
                        // A failed request keeps the activity open with the text and pictures
                        // intact, so the user can submit again.
                        showShortToast("服务器连接失败");
                        zLoadingDialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * 初始化图片选择器
     */
    private void initListener() {
        // ImagePicker is a shared instance, so these settings apply to every later launch of the
        // picker until something else changes them. The limit of one image means each pick fills
        // one slot.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(true);
        imagePicker.setImageLoader(new ImageLoaderUtils());   //设置图片加载器
        imagePicker.setShowCamera(false);                      //不显示拍照按钮
        imagePicker.setSelectLimit(1);    //选中数量限制
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素

        //清空裁剪缓存目录中的文件
        File[] files = imagePicker.getCropCacheFolder(this).listFiles();

        if (files != null) {

            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile())
                    files[i].delete();
            }
        }
    }


    /***
     * 获取图片读写权限
     */
    private void getquanxian(int code) {
        // From Android 6.0, READ_EXTERNAL_STORAGE must be granted at runtime. When it is missing,
        // this call only requests it under code 100 and does not open the picker. Below 6.0 the
        // picker opens directly.
        final int REQUEST_CODE = 100;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE);
            } else {
                //打开访问相册的活动
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, code);
            }
        } else {

            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, code);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery results are matched on the request code and non-null data only, while the camera
        // branch also requires RESULT_OK.
        if (data != null && requestCode == IMAGE_PICKER) {

            images = null;
            images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images != null && images.size() > 0) {
                for (int i = 0; i < images.size(); i++) {
                    // Only paths ending in .jpg, .jpeg, .png or .gif, in any letter case, are
                    // compressed and uploaded. Other files are skipped without a message.
                    if (images.get(i).path.toLowerCase().endsWith(".jpg") || images.get(i).path.toLowerCase().endsWith(".jpeg") || images.get(i).path.toLowerCase().endsWith(".png") || images.get(i).path.toLowerCase().endsWith(".gif")) {
                        file = new File(images.get(i).path);
                        //压缩图片
                        file = CompressHelper.getDefault(this).compressToFile(file);
                        upImage(file);
                    }

                }
            }

        } else if (resultCode == RESULT_OK && requestCode == CAMERA_REQUEST_CODE) {

            // Reads the path that takePhoto stored before it launched the camera.
            file = new File(filepath);//拍照保存图片的路径
            //压缩图片
            file = CompressHelper.getDefault(this).compressToFile(file);
            upImage(file);

        }
    }


    //上传图片
    public void upImage(File file) {
        // The slot is copied when the upload starts, so a tap on another slot before the response
        // arrives cannot change where this result goes.
        final int slot = selectedSlot;
        HttpParams params = new HttpParams();
        // style and state are sent as fixed form values, with the file under the field name
        // "file".
        params.put("style", "9");
        params.put("state", "1");
        OkGoUtils.upLoadFile(MyUrl.upImage, JuBaoActivity.this, params, "file", file, new onUploadFileListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "成功" + response.body());
                upBaseImageBean = new Gson().fromJson(response.body(), UpBaseImageBean.class);
                // On code 1 both returned paths go into the slot selected when the upload started.
                // Any other code or an error leaves the slot unchanged.
                if (upBaseImageBean.getCode() == 1) {
                    imageBeans2s.get(slot).setUrlPath(upBaseImageBean.getUrlPath());
                    imageBeans2s.get(slot).setUrlPath2(upBaseImageBean.getUrlPath2());
                    juBaoAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }

            @Override
            public void onError(Response<String> response) {
                // Failures are only logged; the user sees no message.
                LogUtils.d("ssssss", "失败" + response.body());
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /***
     * 拍照
     */
    private void takePhoto() {

        // With all three permissions granted, the photo path is built on external storage from the
        // current time. For example, a time of 12345 ms gives "<external>/12345photo.jpeg".
        if (XXPermissions.isHasPermission(this, Permission.CAMERA, Permission.READ_EXTERNAL_STORAGE,
                Permission.WRITE_EXTERNAL_STORAGE)) {

            filepath = Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis() + "photo.jpeg";
            File file = new File(filepath);//将要保存图片的路径
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 判断版本是否在7.0以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                String authorities = getPackageName() + ".fileProvider";
                Uri pictureUri = FileProvider.getUriForFile(this, authorities, file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            }
            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        } else {

            // Without the permissions, they are requested first. The camera launches only when
            // every one is granted, and a partial grant does nothing.
            XXPermissions.with(this)
                    .permission(Permission.CAMERA, Permission.READ_EXTERNAL_STORAGE,
                            Permission.WRITE_EXTERNAL_STORAGE)

                    .request(new OnPermission() {


                        @Override
                        public void hasPermission(List<String> granted, boolean all) {
                            if (all) {
                                File file = new File(System.currentTimeMillis() + "");//将要保存图片的路径
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // 判断版本是否在7.0以上
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    String authorities = getPackageName() + ".fileProvider";
                                    Uri pictureUri = FileProvider.getUriForFile(JuBaoActivity.this, authorities, file);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
                                } else {
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                                }
                                startActivityForResult(intent, CAMERA_REQUEST_CODE);
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean never) {
                            if (never) {
                                // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.gotoPermissionSettings(JuBaoActivity.this);
                            }
                        }
                    });
        }

    }


    /***
     * 恭喜举报成功
     */
    private void jieGuo() {
        // Shows the success dialog, sized first with fixed values and then with screen ratios of
        // 0.7 width and 0.2 height. Tapping tv_zhidao dismisses it and finishes the activity,
        // leaving the report screen.
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.report_jieguo_dialog)

                .setWidth(600)
                .setHeight(800)

                .setScreenWidthAspect(this, 0.7f)
                .setGravity(Gravity.CENTER)
                .setScreenHeightAspect(this, 0.2f)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {

                    }
                })
                .addOnClickListener(R.id.tv_zhidao)    //需要设置点击事件的控件
                .setOnViewClickListener(new OnViewClickListener() {  //设置点击事件回调
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        switch (view.getId()) {
                            case R.id.tv_zhidao:
                                tDialog.dismiss();
                                finish();
                                break;


                        }
                    }
                })
                .create()
                .show();
    }


}
