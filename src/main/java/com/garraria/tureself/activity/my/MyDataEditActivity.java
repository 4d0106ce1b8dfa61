/*
 * Loads the user's profile from the server into an edit form and lets the user change the text
 * fields, sex, birthday, hometown, occupation, tags and up to six photos. The whole form is then
 * posted back as one JSON parameter. goEditUserInfo fills the fields, the six-slot beansList shown
 * in a three-column grid, and the tag lists; the chooser screens and the address popup hand their
 * results back through onActivityResult and selectAddress. A photo slot is filled by a chain of
 * steps: tap the slot, take or pick a picture, crop it with UCrop, compress it, upload it, then
 * write the upload result into the slot. checkButton runs after nearly every change so the save
 * button stays enabled only while the required fields and at least one tag are present.
 */
package com.garraria.tureself.activity.my;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.itheima.wheelpicker.WheelPicker;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.nanchen.compresshelper.CompressHelper;
import com.garraria.tureself.R;
import com.garraria.tureself.adapter.MyDataAdapter;
import com.garraria.tureself.base.BaseActivity;
import com.garraria.tureself.bean.BaoCunBean;
import com.garraria.tureself.bean.GoEditUserInfoBean;
import com.garraria.tureself.bean.ImageBeans;
import com.garraria.tureself.bean.ImageListBean;
import com.garraria.tureself.bean.TagListBeans;
import com.garraria.tureself.bean.UpBaseImageBean;
import com.garraria.tureself.dialog.ChooseSexDialog;
import com.garraria.tureself.listener.OnItemClickListener;
import com.garraria.tureself.listener.PermissionListener;
import com.garraria.tureself.listener.onNormalRequestListener;
import com.garraria.tureself.listener.onUploadFileListener;
import com.garraria.tureself.utils.DateFormatUtils;
import com.garraria.tureself.utils.LogUtils;
import com.garraria.tureself.utils.MyOkHttpUtils;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.OkGoUtils;
import com.garraria.tureself.utils.SharedPreferenceUtil;
import com.garraria.tureself.utils.UtilBox;
import com.garraria.tureself.view.CustomDatePicker;
import com.garraria.tureself.view.SelectAddresPopWindow;
import com.squareup.okhttp.Request;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;
import com.yalantis.ucrop.UCrop;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passes itself to the address popup as its listener, so a chosen address arrives in
 * selectAddress.
 */
public class MyDataEditActivity extends BaseActivity implements SelectAddresPopWindow.SelectAddressPopLister {

    @BindView(R.id.rl_back)
    ImageView rlBack;
    @BindView(R.id.rl_zhiye)
    RelativeLayout rlZhiye;
    @BindView(R.id.tv_zhiye)
    TextView tvZhiye;
    @BindView(R.id.rl_birthday)
    RelativeLayout rlBirthday;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.rl_pic_list)
    RecyclerView rlPicList;
    @BindView(R.id.rl_home)
    RelativeLayout rlHome;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_nickName)
    EditText etNickName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.et_school)
    EditText etSchool;
    @BindView(R.id.tv_biaoqian)
    TextView tvBiaoqian;
    @BindView(R.id.rl_baioqian)
    RelativeLayout rlBaioqian;
    @BindView(R.id.et_sign)
    EditText etSign;
    @BindView(R.id.tv_text_num)
    TextView tvTextNum;
    @BindView(R.id.layout_view)
    View layoutView;
    @BindView(R.id.tv_sign_statu)
    TextView tvSignStatu;
    @BindView(R.id.tv_nicheng_statu)
    TextView tvNichengStatu;
    @BindView(R.id.tv_xuexiao_statu)
    TextView tvXuexiaoStatu;
    @BindView(R.id.tv1)
    TextView tv1;
    /**
     * Created in initData and opened from the hometown row, anchored to the bottom of layoutView.
     */
    private SelectAddresPopWindow selectAddresPopWindow;
    /**
     * province, city and district keep the last choice made in selectAddress; of these, only pID
     * and cID reach the save request, as hometown_sheng and hometown_shi, next to the hometown
     * label text.
     */
    private String province;
    private String cID;
    private String city;
    private String pID;
    private String district;
    private MyDataAdapter myDataAdapter;   //数据适配器
    private ArrayList<ImageItem> images;
    private ImagePicker imagePicker;
    private static final int IMAGE_PICKER = 1000;
    private final int MAX_PCITURE = 1;
    /**
     * Six photo slots, created empty by goEditUserInfo and filled by index from the server list;
     * an empty urlPath marks an empty slot. Slot 0 must hold a photo before either save path sends
     * anything, and the order of the slots after dragging decides order_by on save.
     */
    private List<ImageBeans> beansList = new ArrayList<>();
    /**
     * The two choices shown on the sex wheel; the chosen string is written to tvSex and sent
     * unchanged as the sex field.
     */
    private List<String> sex = Arrays.asList("\u7537", "\u5973");
    /**
     * Holds the wheel's current choice until the done button copies it to tvSex, so closing the
     * dialog any other way leaves tvSex as it was.
     */
    private String sexName = "";
    /**
     * Rebuilt by initDatePicker on every birthday tap, so each picker opens with the current time
     * as its upper bound.
     */
    private CustomDatePicker mDatePicker;
    /**
     * Fixed crop output file in the app cache directory; every crop writes over the same file.
     */
    private Uri mDestination;
    /**
     * Camera output file at the root of external storage; deleteTempPhotoFile removes it after
     * each crop, whether the crop succeeded or failed.
     */
    private String mTempPhotoPath;
    private String career;
    /**
     * These two request codes are dispatched in onActivityResult alongside the occupation code
     * 123, the tag code 1234 and the UCrop crop code.
     */
    private static final int GALLERY_REQUEST_CODE = 0;    //相册选取
    private static final int CAMERA_REQUEST_CODE = 1;     //相机拍照
    /**
     * Read from shared preferences in initView and sent as userId in both the load request and the
     * save request.
     */
    String uid ="";
    /**
     * Parsed save response; its code is compared with the string "1".
     */
    BaoCunBean baoCunBean;
    /**
     * Parsed profile response; its code is compared with the int 1, unlike the save response.
     */
    GoEditUserInfoBean goEditUserInfoBean;
    UpBaseImageBean upBaseImageBean;
    /**
     * One dialog instance shared by the profile load and both save paths; each shows it with the
     * same builder settings and dismisses it in the request callbacks.
     */
    ZLoadingDialog zLoadingDialog;
    /**
     * Holds the compressed crop result that handleCropResult passes to upImage.
     */
    private File file;
    /**
     * Sent as occupationId; set by the profile load and replaced by the "zhiyeId" extra that the
     * career chooser returns.
     */
    String zhiyeId = "";
    /**
     * Both lists are rebuilt on every save: imageListBeans1 collects the slots that have a
     * urlPath, and imageListBeans turns them into ImageListBean entries numbered from 0.
     */
    List<ImageListBean> imageListBeans = new ArrayList<>();
    List<ImageBeans> imageListBeans1 = new ArrayList<>();
    /**
     * Tag count text returned by the tag chooser and shown in tvBiaoqian.
     */
    String num = "";
    /**
     * The slot last tapped with type 0; upImage reads it when the upload starts.
     */
    int clickedPosition = 0;


    /**
     * All tag groups from the server. tagListBeans1 and tagListBeans2 split these groups by
     * tag_type, and tagListBeanList holds every tag of every group in one flat list.
     */
    List<GoEditUserInfoBean.TagsListBean> tagsListBean = new ArrayList<>();
    List<GoEditUserInfoBean.TagsListBean> tagListBeans1 = new ArrayList<>();//用户自定义标签
    List<GoEditUserInfoBean.TagsListBean> tagListBeans2 = new ArrayList<>();
    List<GoEditUserInfoBean.TagsListBean.TagListBean> tagListBeanList = new ArrayList<>();
    /**
     * checked holds the names of the selected tags and checkid their id and type pairs; checkid
     * decides whether saving is allowed and is sent as tagList. All six tag lists travel to
     * ChooseTagActivity and come back replaced.
     */
    List<String> checked = new ArrayList<>();
    List<TagListBeans> checkid = new ArrayList<>();


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123 && resultCode == RESULT_OK) {
            career = data.getExtras().getString("choosed");
            zhiyeId = data.getExtras().getString("zhiyeId");
            tvZhiye.setText(career);
            checkButton();
        } else if (data != null && requestCode == 1234 && resultCode == 4321) {
            // The old lists are cleared, then the fields are pointed at the lists deserialized
            // from the extras, so afterwards the tag state is exactly what the chooser returned.
            checkid.clear();
            tagsListBean.clear();
            tagListBeans1.clear();
            tagListBeans2.clear();
            tagListBeanList.clear();
            checked.clear();
            num = data.getExtras().getString("num");
            tvBiaoqian.setText(num);
            checkid = (List<TagListBeans>) data.getExtras().getSerializable("checkid");
            tagsListBean = (List<GoEditUserInfoBean.TagsListBean>) data.getExtras().getSerializable("tagsListBean");
            tagListBeans1 = (List<GoEditUserInfoBean.TagsListBean>) data.getExtras().getSerializable("tagListBeans1");
            tagListBeans2 = (List<GoEditUserInfoBean.TagsListBean>) data.getExtras().getSerializable("tagListBeans2");
            tagListBeanList = (List<GoEditUserInfoBean.TagsListBean.TagListBean>) data.getExtras().getSerializable("tagListBeanList");
            checked = data.getExtras().getStringArrayList("checked");
            checkButton();
        } else if (resultCode == RESULT_OK && requestCode == CAMERA_REQUEST_CODE) {
            // The camera was told through EXTRA_OUTPUT to write into mTempPhotoPath, so the crop
            // reads that file and not data from the returned intent.
            startCropActivity(Uri.fromFile(new File(mTempPhotoPath)));
        } else if (resultCode == RESULT_OK && requestCode == GALLERY_REQUEST_CODE) {
            // The gallery picker returns the chosen image as the intent's data Uri, which is
            // handed straight to the cropper.
            startCropActivity(data.getData());
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // A successful crop carries its output Uri in data; handleCropResult compresses that
            // file and uploads it.
            handleCropResult(data);
        } else if (resultCode == UCrop.RESULT_ERROR && requestCode == UCrop.REQUEST_CROP) {
            handleCropError(data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_my_data_edit;
    }


    @Override
    public void initView() {

        mImmersionBar.statusBarColor(R.color.colorWhite).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.colorWhite)
                .fullScreen(false)
                .init();
        uid = SharedPreferenceUtil.getStringData(MyUrl.uid);
        mDestination = Uri.fromFile(new File(getCacheDir(), "cropImage.jpeg"));
        mTempPhotoPath = Environment.getExternalStorageDirectory() + File.separator + "photo.jpeg";
        zLoadingDialog = new ZLoadingDialog(this);
        // The request runs asynchronously; the form is only filled in its success callback.
        goEditUserInfo(uid);
        // Length caps are 12 characters for the nickname, 100 for the signature and 20 for the
        // school, each applied together with UtilBox.inputFilter.
        etNickName.setFilters(new InputFilter[]{UtilBox.inputFilter, new InputFilter.LengthFilter(12)});
        etSign.setFilters(new InputFilter[]{UtilBox.inputFilter, new InputFilter.LengthFilter(100)});
        etSchool.setFilters(new InputFilter[]{UtilBox.inputFilter, new InputFilter.LengthFilter(20)});
        // Each watcher runs checkButton on every edit, so the save button follows the fields as
        // the user types. The setText calls made when the profile loads fire these watchers too.
        etNickName.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                //s:变化后的所有字符
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                //s:变化前的所有字符  start:字符开始改变的位置(起始位置为0)
                //count:变化的字符数目    after:变化后新的字符数量
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                //s:变化后的所有字符  start:字符开始改变的位置(起始位置为0)
                //before:变化前的字符数量    count:变化后新的字符数量
                checkButton();
            }
        });
        etSign.addTextChangedListener(new TextWatcher() {
            // Refreshes the counter after each edit; for example, 37 characters shows "37/100",
            // and the length filter keeps the count at 100 or below.
            public void afterTextChanged(Editable s) {
                //s:变化后的所有字符
                tvTextNum.setText(etSign.length() + "/100");
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                //s:变化前的所有字符  start:字符开始改变的位置(起始位置为0)
                //count:变化的字符数目    after:变化后新的字符数量
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                //s:变化后的所有字符  start:字符开始改变的位置(起始位置为0)
                //before:变化前的字符数量    count:变化后新的字符数量
                checkButton();
            }
        });

        etSchool.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                //s:变化后的所有字符
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                //s:变化前的所有字符  start:字符开始改变的位置(起始位置为0)
                //count:变化的字符数目    after:变化后新的字符数量
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                //s:变化后的所有字符  start:字符开始改变的位置(起始位置为0)
                //before:变化前的字符数量    count:变化后新的字符数量
                checkButton();
            }
        });
    }

    @Override
    public void initData() {
        selectAddresPopWindow = new SelectAddresPopWindow(this, this);
        // With three columns, the six slots fill two rows.
        rlPicList.setLayoutManager(new GridLayoutManager(this, 3));
        myDataAdapter = new MyDataAdapter(this);
        rlPicList.setAdapter(myDataAdapter);

        // Lets the user reorder photos by long-press drag in any grid direction; swipe is switched
        // off, so tiles can't be swiped away.
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                //首先回调的方法 返回int表示是否监听该方向
                int dragFlags;
                // A grid allows dragging in all four directions and a linear list only vertically;
                // any other layout manager allows no drag.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager)
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;//拖拽
                else {
                    dragFlags = 0;
                }
                final int swipeFlags = 0;//侧滑删除
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                //滑动的时候回调的方法 返回boolean 表示item是否移动成功
                int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
                int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
                if (fromPosition < toPosition) {
                    //分别把中间所有的item的位置重新交换
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(beansList, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(beansList, i, i - 1);
                    }
                }
                // notifyItemMoved animates only the dragged tile; clearView redraws the whole grid
                // once the finger lifts.
                myDataAdapter.notifyItemMoved(fromPosition, toPosition);//通知adapter图片发生了交换位置
                checkButton();
                return true;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                //表示是否有拖动功能的手势触发，这里开启长按拖动
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                //状态改变时回调的方法
                super.onSelectedChanged(viewHolder, actionState);

            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                //当手指松开时，也就是要终止拖动的移动状态时，ItemTouchHelper会调用这个方法，在这里我们需要刷新一下数据
                myDataAdapter.notifyDataSetChanged();
            }
        });
        //调用ItemTouchHelper的attachToRecyclerView方法建立联系
        mItemTouchHelper.attachToRecyclerView(rlPicList);

        // The adapter reports a tap with a type: type 0 picks a new photo for that slot, and type
        // 1 empties it.
        myDataAdapter.onItmes(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, int type) {
                switch (type) {
                    case 0:
                        // Recorded before the dialog opens so that the later upload knows which
                        // slot to fill.
                        clickedPosition = position;
                        new TDialog.Builder(getSupportFragmentManager())
                                .setLayoutRes(R.layout.touxiang_dialog)
                                .setScreenWidthAspect(MyDataEditActivity.this, 1.0f)
                                .setGravity(Gravity.BOTTOM)
                                .setDimAmount(0.6f)
                                .setOnBindViewListener(new OnBindViewListener() {
                                    @Override
                                    public void bindView(BindViewHolder viewHolder) {

                                    }
                                })
                                .addOnClickListener(R.id.tv_paizhao, R.id.tv_xiangce, R.id.tv_quxiao)
                                .setOnViewClickListener(new OnViewClickListener() {
                                    @Override
                                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                                        switch (view.getId()) {
                                            case R.id.tv_paizhao:
                                                tDialog.dismiss();
                                                takePhoto();
                                                break;
                                            case R.id.tv_xiangce:
                                                pickFromGallery();
                                                tDialog.dismiss();
                                                break;
                                            case R.id.tv_quxiao:
                                                tDialog.dismiss();
                                                break;
                                        }
                                    }
                                })
                                .create()
                                .show();
                        break;
                    case 1:
                        // Clearing all three fields makes save skip this slot, because save only
                        // keeps slots with a urlPath. A cleared slot 0 blocks saving until another
                        // photo is dragged or uploaded into it.
                        beansList.get(position).setUrlPath("");
                        beansList.get(position).setUrlPath2("");
                        beansList.get(position).setIsImgpath("");
                        myDataAdapter.notifyDataSetChanged();
                        checkButton();
                        break;
                }
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.rl_zhiye, R.id.rl_home, R.id.tv_save, R.id.rl_birthday, R.id.rl_sex, R.id.rl_baioqian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                InputMethodManager imm22 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm22.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // Uses the same condition as checkButton, so leaving an incomplete form discards
                // the edits without a request.
                if (TextUtils.isEmpty(etNickName.getText().toString())||TextUtils.isEmpty(etSign.getText().toString())||
                                TextUtils.isEmpty(etSchool.getText().toString())||TextUtils.isEmpty(tvSex.getText().toString())||
                                TextUtils.isEmpty(tvBirthday.getText().toString())||TextUtils.isEmpty(tvHome.getText().toString())||
                                TextUtils.isEmpty(tvZhiye.getText().toString())||checkid.size() == 0
                        ) {
                    finish();
                }else {
                    // When every field is filled, leaving saves first. The activity finishes once
                    // the save succeeds or the request fails; a save the server refuses keeps the
                    // screen open with a message. When the fields are complete but slot 0 has no
                    // urlPath, the screen stays open with the same message as save.
                    if (!TextUtils.isEmpty(beansList.get(0).getUrlPath())){
                        zLoadingDialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)
                                .setLoadingColor(Color.parseColor("#FFE74A"))
                                .setHintText("\u6570\u636e\u52a0\u8f7d\u4e2d...")
                                .setCanceledOnTouchOutside(false)
                                .setHintTextSize(16)
                                .setHintTextColor(Color.GRAY)
                                .setDurationTime(0.5)
                                .setDialogBackgroundColor(Color.parseColor("#CC111111")) // 设置背景色，默认白色
                                .show();
                        // Compaction example: with photos in slots 0, 2 and 5, imageListBeans gets
                        // three entries, with order_by 0, 1 and 2 in slot order.
                        imageListBeans.clear();
                        imageListBeans1.clear();
                        for (int i = 0; i < beansList.size(); i++) {
                            if (!TextUtils.isEmpty(beansList.get(i).getUrlPath())) {
                                imageListBeans1.add(beansList.get(i));
                            }
                        }
                        for (int i = 0; i < imageListBeans1.size(); i++) {
                            ImageListBean imageListBean = new ImageListBean();
                            imageListBean.setImgpath(imageListBeans1.get(i).getUrlPath());
                            imageListBean.setOrder_by(i);
                            imageListBeans.add(imageListBean);
                        }

                        // pID and cID come either from the profile load or from the last
                        // selectAddress call.
                        Map<String,Object> map = new HashMap<>();
                        map.put("userId",uid);
                        map.put("nickname",etNickName.getText().toString());
                        map.put("signature",etSign.getText().toString());
                        map.put("school",etSchool.getText().toString());
                        map.put("hometown",tvHome.getText().toString());
                        map.put("hometown_sheng",pID);
                        map.put("hometown_shi",cID);
                        map.put("occupationId",zhiyeId);
                        map.put("birth",tvBirthday.getText().toString());
                        map.put("sex",tvSex.getText().toString());
                        map.put("imageList",new Gson().toJson(imageListBeans));
                        map.put("tagList",new Gson().toJson(checkid));
                        LogUtils.d("sssssssss",new Gson().toJson(map).toString());
                        // The whole map is serialized to JSON and posted to MyUrl.saved as the
                        // single form parameter "inf".
                        OkHttpUtils
                                .post()
                                .url(MyUrl.saved)
                                .addParams("inf", new Gson().toJson(map).toString())
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                        LogUtils.d("ssssss","\u62a5\u9519\u4e86"+e);
                                        showShortToast("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38");
                                        zLoadingDialog.dismiss();
                                        // On this path, a network failure closes the screen as
                                        // well.
                                        finish();
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        LogUtils.d("sssssss","bao"+response);
                                        zLoadingDialog.dismiss();
                                        baoCunBean = new Gson().fromJson(response,BaoCunBean.class);
                                        if (baoCunBean.getCode().equals("1")) {
                                            finish();
                                        }else {
                                            showShortToast("\u4fdd\u5b58\u5931\u8d25");
                                        }
                                    }
                                })                        ;
                    }else {
                        showShortToast("\u8bf7\u5c06\u7528\u6237\u5934\u50cf\u653e\u5728\u7b2c\u4e00\u4f4d");
                    }
                }
                break;
            case R.id.rl_sex:
                selectSex();
                break;
            case R.id.rl_birthday:
                initDatePicker();
                // Opens on the current time when no birthday is set; otherwise it opens on the
                // shown date, parsed with DateFormatUtils.str2Long.
                mDatePicker.show(TextUtils.isEmpty(tvBirthday.getText()) ? System.currentTimeMillis() : DateFormatUtils.str2Long(tvBirthday.getText().toString(), false));
                break;
            case R.id.rl_zhiye:
                Intent intent = new Intent(this, ChooseCareerActivity.class);
                // Request code 123 matches the occupation branch in onActivityResult.
                startActivityForResult(intent, 123);
                break;
            case R.id.rl_home:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                selectAddresPopWindow.showAtLocation(layoutView, Gravity.BOTTOM, 0, 0);
                // This runs as the popup opens, before any address is chosen; selectAddress runs
                // checkButton again once one is.
                checkButton();
                break;
            case R.id.tv_save:
                // Builds the same request as the back path. Here, success shows a toast before
                // finishing, a network failure leaves the screen open, and the dialog is dismissed
                // after the response is parsed.
                if (TextUtils.isEmpty(beansList.get(0).getUrlPath())) {
                    showShortToast("\u8bf7\u5c06\u7528\u6237\u5934\u50cf\u653e\u5728\u7b2c\u4e00\u4f4d");
                } else {
                    zLoadingDialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)
                            .setLoadingColor(Color.parseColor("#FFE74A"))
                            .setHintText("\u6570\u636e\u52a0\u8f7d\u4e2d...")
                            .setCanceledOnTouchOutside(false)
                            .setHintTextSize(16)
                            .setHintTextColor(Color.GRAY)
                            .setDurationTime(0.5)
                            .setDialogBackgroundColor(Color.parseColor("#CC111111")) // 设置背景色，默认白色
                            .show();
                    imageListBeans.clear();
                    imageListBeans1.clear();
                    for (int i = 0; i < beansList.size(); i++) {
                        if (!TextUtils.isEmpty(beansList.get(i).getUrlPath())) {
                            imageListBeans1.add(beansList.get(i));
                        }
                    }
                    for (int i = 0; i < imageListBeans1.size(); i++) {
                        ImageListBean imageListBean = new ImageListBean();
                        imageListBean.setImgpath(imageListBeans1.get(i).getUrlPath());
                        imageListBean.setOrder_by(i);
                        imageListBeans.add(imageListBean);
                    }

                    Map<String,Object> map = new HashMap<>();
                    map.put("userId",uid);
                    map.put("nickname",etNickName.getText().toString());
                    map.put("signature",etSign.getText().toString());
                    map.put("school",etSchool.getText().toString());
                    map.put("hometown",tvHome.getText().toString());
                    map.put("hometown_sheng",pID);
                    map.put("hometown_shi",cID);
                    map.put("occupationId",zhiyeId);
                    map.put("birth",tvBirthday.getText().toString());
                    map.put("sex",tvSex.getText().toString());
                    map.put("imageList",new Gson().toJson(imageListBeans));
                    map.put("tagList",new Gson().toJson(checkid));
                    LogUtils.d("sssssssss",new Gson().toJson(map).toString());
                    OkHttpUtils
                            .post()
                            .url(MyUrl.saved)
                            .addParams("inf", new Gson().toJson(map).toString())
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Request request, Exception e) {
                                    LogUtils.d("ssssss","\u62a5\u9519\u4e86"+e);
                                    showShortToast("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38");
                                    zLoadingDialog.dismiss();
                                }

                                @Override
                                public void onResponse(String response) {
                                    LogUtils.d("sssssss","bao"+response);
                                    baoCunBean = new Gson().fromJson(response,BaoCunBean.class);
                                    if (baoCunBean.getCode().equals("1")) {
                                        showShortToast("\u4fdd\u5b58\u6210\u529f");
                                        finish();
                                    }else {
                                        showShortToast("\u4fdd\u5b58\u5931\u8d25");
                                    }
                                    zLoadingDialog.dismiss();
                                }
                            })
                    ;
                }
                break;
            case R.id.rl_baioqian:
                // Sends the current tag state out in a Bundle; it comes back under the same keys
                // with result code 4321.
                Intent intent2 = new Intent(this, ChooseTagActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("tagsListBean", (Serializable) tagsListBean);
                bundle2.putSerializable("tagListBeans1", (Serializable) tagListBeans1);
                bundle2.putSerializable("tagListBeans2", (Serializable) tagListBeans2);
                bundle2.putSerializable("tagListBeanList", (Serializable) tagListBeanList);
                bundle2.putSerializable("checkid", (Serializable) checkid);
                // checked is always an ArrayList, either the one it was created as or the one
                // returned by getStringArrayList, so the cast holds.
                bundle2.putStringArrayList("checked", (ArrayList<String>) checked);
                //使用bundle进行传递
                intent2.putExtras(bundle2);
                // Request code 1234 matches the tag branch in onActivityResult.
                startActivityForResult(intent2, 1234);
                break;
        }
    }

    /**
     * Builds a bottom wheel dialog over the two sex choices, preselected from tvSex's current
     * text.
     */
    private void selectSex() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_choose_sex, null, false);
        final ChooseSexDialog sexDialog = new ChooseSexDialog(this, inflate);
        WheelPicker wheelSex = (WheelPicker) inflate.findViewById(R.id.wheel_sex);
        TextView tvDone = (TextView) inflate.findViewById(R.id.tv_done);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_finish);
        wheelSex.setData(sex);
        wheelSex.setSelectedItemPosition(sex.indexOf(tvSex.getText().toString()));
        // Starts sexName at the wheel's current position, so pressing done without scrolling keeps
        // the choice that was shown.
        sexName = sex.get(wheelSex.getCurrentItemPosition());
        wheelSex.setIndicator(true);
        wheelSex.setIndicatorColor(Color.parseColor("#cccccc"));
        wheelSex.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {

            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                sexName = data + "";
            }
        });
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvSex.setText(sexName);
                sexDialog.dismiss();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sexDialog.dismiss();
            }
        });


        sexDialog.show();
    }

    /**
     * The selectable range runs from 1970-01-02 to now. A chosen date is written to tvBirthday in
     * the date-only format and the button state is checked again.
     */
    private void initDatePicker() {
        long beginTimestamp = DateFormatUtils.str2Long("1970-01-02", false);
        long endTimestamp = System.currentTimeMillis();

        // 通过时间戳初始化日期，毫秒级别
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                tvBirthday.setText(DateFormatUtils.long2Str(timestamp, false));
                checkButton();
            }
        }, beginTimestamp, endTimestamp);

        // 不允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 不显示动画
        mDatePicker.setCanShowAnim(false);

    }


    @Override
    public void selectAddress(int type, String province, String city, String distrcit, String pID, String cID, String aId) {
        this.province = province;
        this.pID = pID;
        if (province.equals("\u5929\u6d25") || province.equals("\u5317\u4eac") || province.equals("\u4e0a\u6d77") || province.equals("\u91cd\u5e86") ||
                province.equals("\u53f0\u6e7e") || province.equals("\u6fb3\u95e8") || province.equals("\u9999\u6e2f")) {
            this.city = "";
            this.cID = "";
            tvHome.setText(province);
        } else {
            this.cID = cID;
            this.city = city;
            tvHome.setText(province + " " + city);
        }
        this.district = distrcit;
        checkButton();
    }

    /**
     * Enables save only when the seven text fields are non-empty and checkid holds at least one
     * tag; the drawable changes with the state. Photos are not checked here; slot 0 is tested when
     * save is pressed.
     */
    private void checkButton() {
        if (!TextUtils.isEmpty(etNickName.getText().toString())&&!TextUtils.isEmpty(etSign.getText().toString())&&
                !TextUtils.isEmpty(etSchool.getText().toString())&&!TextUtils.isEmpty(tvSex.getText().toString())&&
                !TextUtils.isEmpty(tvBirthday.getText().toString())&&!TextUtils.isEmpty(tvHome.getText().toString())&&
                !TextUtils.isEmpty(tvZhiye.getText().toString())&&checkid.size() != 0) {
            tvSave.setBackgroundResource(R.drawable.shape_ju_di_corner15);
            tvSave.setEnabled(true);
        } else {
            tvSave.setBackgroundResource(R.drawable.shape_huidi_deep_corner18);
            tvSave.setEnabled(false);
        }
    }

    /**
     * Loads the profile and fills every part of the form from it: the text fields, hometown ids,
     * occupation id, the three status labels, the photo slots and all the tag lists.
     */
    public void goEditUserInfo(String userId) {
        zLoadingDialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)
                .setLoadingColor(Color.parseColor("#FFE74A"))
                .setHintText("\u6570\u636e\u52a0\u8f7d\u4e2d...")
                .setCanceledOnTouchOutside(false)
                .setHintTextSize(16)
                .setHintTextColor(Color.GRAY)
                .setDurationTime(0.5)
                .setDialogBackgroundColor(Color.parseColor("#CC111111")) // 设置背景色，默认白色
                .show();
        Map<String, Object> map = new HashMap<>();
        // The action name goes in "mapping"; the map is run through MyOkHttpUtils.stringToAscii,
        // and the result is posted as "ciphertext" to MyUrl.url.
        map.put("mapping", "goEditUserInfo");
        map.put("userId", userId);
        String param = MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", param);
        OkGoUtils.normalRequest(MyUrl.url, this, params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("sssssss", "\u67e5\u770b\u7f16\u8f91\u7528\u6237\u8d44\u6599\u6210\u529f" + response.body());
                goEditUserInfoBean = new Gson().fromJson(response.body(), GoEditUserInfoBean.class);
                if (goEditUserInfoBean.getCode() == 1) {
                    etNickName.setText(goEditUserInfoBean.getInfo().getNickname());
                    etSchool.setText(goEditUserInfoBean.getInfo().getSchool());
                    tvSex.setText(goEditUserInfoBean.getInfo().getSex());
                    tvBirthday.setText(goEditUserInfoBean.getInfo().getBirth());
                    tvZhiye.setText(goEditUserInfoBean.getInfo().getOccupation());
                    etSign.setText(goEditUserInfoBean.getInfo().getSignature());
                    tvHome.setText(goEditUserInfoBean.getInfo().getHometown());
                    zhiyeId = goEditUserInfoBean.getInfo().getOccupationId();
                    pID = goEditUserInfoBean.getInfo().getHometown_sheng();
                    cID = goEditUserInfoBean.getInfo().getHometown_shi();
                    // Each of the three status labels is shown when its server flag is "N" and
                    // hidden for any other value.
                    if (goEditUserInfoBean.getInfo().getIsSignature().equals("N")){
                        tvSignStatu.setVisibility(View.VISIBLE);
                    }else {
                        tvSignStatu.setVisibility(View.GONE);
                    }
                    if (goEditUserInfoBean.getInfo().getIsNickName().equals("N")){
                        tvNichengStatu.setVisibility(View.VISIBLE);
                    }else {
                        tvNichengStatu.setVisibility(View.GONE);
                    }
                    if (goEditUserInfoBean.getInfo().getIsSchool().equals("N")){
                        tvXuexiaoStatu.setVisibility(View.VISIBLE);
                    }else {
                        tvXuexiaoStatu.setVisibility(View.GONE);
                    }
                    // Six empty slots are appended first so the grid always shows six tiles; the
                    // server images then fill slots from 0 upward in list order, which leaves any
                    // later slots empty.
                    for (int i = 0; i < 6; i++) {
                        ImageBeans imageBeans = new ImageBeans();
                        imageBeans.setUrlPath("");
                        imageBeans.setUrlPath2("");
                        imageBeans.setIsImgpath("");
                        beansList.add(imageBeans);
                    }
                    for (int i = 0; i < goEditUserInfoBean.getImageList().size(); i++) {
                        beansList.get(i).setUrlPath(goEditUserInfoBean.getImageList().get(i).getImgpath());
                        beansList.get(i).setUrlPath2(goEditUserInfoBean.getImageList().get(i).getUrl());
                        beansList.get(i).setIsImgpath(goEditUserInfoBean.getImageList().get(i).getIsImgpath());
                    }
                    myDataAdapter.setList(beansList);
                    for (int i = 0; i < goEditUserInfoBean.getTagsList().size(); i++) {
                        tagsListBean.add(goEditUserInfoBean.getTagsList().get(i));
                    }
                    // Groups whose tag_type equals the listed type go to tagListBeans1, and all
                    // other groups go to tagListBeans2; every tag in every group is also appended
                    // to tagListBeanList.
                    for (int i = 0; i < tagsListBean.size(); i++) {
                        if (tagsListBean.get(i).getTag_type().equals("\u7528\u6237\u81ea\u5b9a\u4e49")) {
                            tagListBeans1.add(tagsListBean.get(i));
                        } else {
                            tagListBeans2.add(tagsListBean.get(i));
                        }
                        for (int j = 0; j < tagsListBean.get(i).getTag_list().size(); j++) {
                            tagListBeanList.add(tagsListBean.get(i).getTag_list().get(j));
                        }
                    }
                    // Tags flagged isxz "Y" start out selected; for example, with three such tags,
                    // checked and checkid each get three entries and tvBiaoqian shows "3".
                    for (int i = 0; i < tagListBeanList.size(); i++) {
                        if (tagListBeanList.get(i).getIsxz().equals("Y")) {
                            checked.add(tagListBeanList.get(i).getTag_name());
                            TagListBeans tagListBeans = new TagListBeans();
                            tagListBeans.setTag_id(tagListBeanList.get(i).getTag_id());
                            tagListBeans.setTag_type(tagListBeanList.get(i).getTag_type());
                            checkid.add(tagListBeans);
                        }
                    }
                    tvBiaoqian.setText(checked.size() + "");
                    checkButton();
                }
                // Dismissed on every successful response, including one whose code isn't 1; in
                // that case the form stays unfilled.
                zLoadingDialog.dismiss();
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("sssssss", "\u67e5\u770b\u7f16\u8f91\u7528\u6237\u8d44\u6599\u5931\u8d25" + response.body());
                zLoadingDialog.dismiss();
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });
    }

    public void upImage(File image) {
        final int slot = clickedPosition;
        HttpParams params = new HttpParams();
        params.put("style", "5");
        params.put("state", "1");
        // The compressed file is sent as the part named "file" to MyUrl.upImage, together with the
        // fixed style and state parameters.
        OkGoUtils.upLoadFile(MyUrl.upImage, this, params, "file", image, new onUploadFileListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "\u6210\u529f" + response.body());
                upBaseImageBean = new Gson().fromJson(response.body(), UpBaseImageBean.class);
                if (upBaseImageBean.getCode() == 1) {
                    // The result goes into the slot clickedPosition named when the upload started,
                    // even if another slot has been tapped since.
                    beansList.get(slot).setUrlPath(upBaseImageBean.getUrlPath());
                    beansList.get(slot).setUrlPath2(upBaseImageBean.getUrlPath2());
                    beansList.get(slot).setIsImgpath("Y");
                    myDataAdapter.notifyDataSetChanged();
                    Toast.makeText(MyDataEditActivity.this, "\u4e0a\u4f20\u771f\u5b9e\u5934\u50cf\u7167\u7247\u624d\u53ef\u83b7\u5f97\u5339\u914d", Toast.LENGTH_SHORT).show();
                }
                // Runs after the upload succeeds or fails, keeping the button in step with the
                // form.
                checkButton();
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", "\u5931\u8d25" + response.body());
                checkButton();
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 拍照获取图片
     */
    private void takePhoto() {
        // Camera, read-storage and write-storage permissions are all needed. If they are already
        // granted the camera starts at once; otherwise it starts from the grant callback, and only
        // when every permission was granted.
        if (XXPermissions.isHasPermission(this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //有调起相机拍照。
            File imgFile = new File(mTempPhotoPath);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                String authority = getPackageName() + ".fileProvider";
                Uri imgUri = FileProvider.getUriForFile(this, authority, imgFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
            } else {
                // Below API 24 a plain file Uri can be handed to the camera.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile));
            }
            this.startActivityForResult(intent, CAMERA_REQUEST_CODE);
        } else {
            XXPermissions.with(this)
                    // 申请多个权限
                    .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request(new OnPermission() {

                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            if (isAll) {
                                File imgFile = new File(mTempPhotoPath);
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    String authority = getPackageName() + ".fileProvider";
                                    Uri imgUri = FileProvider.getUriForFile(MyDataEditActivity.this, authority, imgFile);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                                } else {
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile));
                                }
                                startActivityForResult(intent, CAMERA_REQUEST_CODE);
                            }

                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            // When quick is true, the app's permission settings page opens;
                            // otherwise a denial does nothing.
                            if (quick) {
                                XXPermissions.gotoPermissionSettings(MyDataEditActivity.this);
                            }
                        }
                    });

        }
    }

    /**
     * 调用系统相册获取图片
     */
    private void pickFromGallery() {
        // Only read access to storage is requested here, through BaseActivity's
        // requestRunPermisssion; a refusal just shows a toast.
        requestRunPermisssion(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionListener() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                // Restricts the picker to images from external media storage; the result returns
                // under GALLERY_REQUEST_CODE.
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, GALLERY_REQUEST_CODE);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                showShortToast("\u8bf7\u6253\u5f00\u6743\u9650");
            }
        });
    }

    /**
     * 调用UCrop开始进行裁剪
     */
    public void startCropActivity(Uri sourceUri) {

        // Styles the UCrop screen with the app's yellow and hides its bottom controls, so the user
        // can only move and scale the image within the fixed frame.
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.colorYellow));
        options.setStatusBarColor(getResources().getColor(R.color.colorYellow));
        //是否隐藏底部容器，默认显示
        options.setHideBottomControls(true);
        //设置图片的压缩格式，默认是（JPEG）
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        //设置原图的压缩程度  [0-100]  - 0较差质量压缩 - 100最佳质量压缩（压缩后质量最好但所占空间最大）
        options.setCompressionQuality(100);
        // Writes the crop to mDestination at a 23:31 ratio, at most 1024 px on each side, as JPEG
        // at quality 100; the result comes back under UCrop.REQUEST_CROP.
        UCrop.of(sourceUri, mDestination)
                .withAspectRatio(23, 31) // 比例
                .withMaxResultSize(1024, 1024) // 最大尺寸
                .withOptions(options)
                .start(MyDataEditActivity.this);
    }

    /**
     * 处理剪切成功的返回值
     */
    private void handleCropResult(Intent result) {
        // The camera temp file is no longer needed once a crop has finished; the exists and isFile
        // check skips the delete when nothing is there.
        deleteTempPhotoFile();
        final Uri resultUri = UCrop.getOutput(result);
        if (null != resultUri) {
            // The encoded path of the returned file Uri gives the cropped file; CompressHelper
            // produces a smaller copy, and that copy is what gets uploaded.
            file = new File(resultUri.getEncodedPath());
            file = CompressHelper.getDefault(MyDataEditActivity.this).compressToFile(file);
            upImage(file);
        } else {
            Toast.makeText(MyDataEditActivity.this, "\u65e0\u6cd5\u526a\u5207\u9009\u62e9\u56fe\u7247", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 处理剪切失败的返回值
     */
    private void handleCropError(Intent result) {
        deleteTempPhotoFile();
        // Shows UCrop's own error message when there is one, and a generic toast otherwise.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(MyDataEditActivity.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(MyDataEditActivity.this, "\u65e0\u6cd5\u526a\u5207\u9009\u62e9\u56fe\u7247", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 删除拍照临时文件
     */
    private void deleteTempPhotoFile() {
        // Removes only the fixed camera path; the crop output in the cache directory is kept and
        // overwritten by the next crop.
        File tempFile = new File(mTempPhotoPath);
        if (tempFile.exists() && tempFile.isFile()) {
            tempFile.delete();
        }
    }
}
