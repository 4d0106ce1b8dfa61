/*
 * Runs the tag-picking screen of the profile editor. It reads tag groups, the chosen tag names
 * (checked) and a matching list of tag id and type entries (checkid) from the intent extras. It
 * shows custom tags, preset tag groups and the chosen tags in three lists. Custom tags are added
 * through an input dialog and removed through a confirmation dialog, each by a network request.
 * Preset tags are toggled through onTagClick. checked and checkid are changed together at the same
 * index, and the count label follows checked's size. Pressing back returns every list in a result
 * intent with code 4321.
 */
package com.garraria.tureself.activity.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.garraria.tureself.R;
import com.garraria.tureself.adapter.ReclTagAdapter;
import com.garraria.tureself.adapter.ReclTagAdapter2;
import com.garraria.tureself.adapter.ZiDingYiTagAdapter;
import com.garraria.tureself.base.BaseActivity;
import com.garraria.tureself.bean.GoEditUserInfoBean;
import com.garraria.tureself.bean.SaveUserTagsBean;
import com.garraria.tureself.bean.TagListBeans;
import com.garraria.tureself.dialog.AddTagDialog;
import com.garraria.tureself.listener.OnItemClickListeners;
import com.garraria.tureself.listener.onNormalRequestListener;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener so the views of the add-tag dialog built in initDialog can all
 * share one onClick handler.
 */
public class ChooseTagActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_back)
    ImageView rlBack;
    @BindView(R.id.rv_zidingyi)
    RecyclerView rvZidingyi;
    @BindView(R.id.recl)
    RecyclerView recl;
    @BindView(R.id.recl2)
    RecyclerView recl2;
    @BindView(R.id.tv_tag_num)
    TextView tvTagNum;

    /**
     * Adapter for the custom-tag list; it is built from list4 in initFour and refreshed after each
     * add or remove.
     */
    ZiDingYiTagAdapter adapter4;
    /**
     * Names of the user's custom tags, copied from group 0 of tagListBeans1 in initView; its size
     * is the count compared with the cap of 10 when adding.
     */
    List<String> list4 = new ArrayList<>();
    ReclTagAdapter reclTagAdapter;
    ReclTagAdapter2 reclTagAdapter2;
    /**
     * Read from shared preferences in initView; it is sent as "uid" when removing a tag and as
     * "userId" when saving one.
     */
    String uid = "";
    /**
     * tagsListBean and tagListBeanList are only read from the extras and written back on return;
     * tagListBeans1 holds custom tags in group 0, and tagListBeans2 holds the preset groups shown
     * by reclTagAdapter.
     */
    List<GoEditUserInfoBean.TagsListBean> tagsListBean = new ArrayList<>();
    List<GoEditUserInfoBean.TagsListBean> tagListBeans1 = new ArrayList<>();
    List<GoEditUserInfoBean.TagsListBean> tagListBeans2 = new ArrayList<>();
    List<GoEditUserInfoBean.TagsListBean.TagListBean> tagListBeanList = new ArrayList<>();
    /**
     * checked holds the chosen tag names and checkid holds, at the same index, the id and type for
     * that name; every add and remove touches both lists so the positions stay matched.
     */
    List<String> checked = new ArrayList<>();
    List<TagListBeans> checkid = new ArrayList<>();
    /**
     * Dialog views are assigned in initDialog and read by onClick, so they are set only after a
     * dialog has been opened.
     */
    private AddTagDialog dialog;
    private EditText et_content;
    private ImageView iv_clear;
    private Button btn_add;

    /**
     * Tells BaseActivity which layout to inflate for this screen.
     */
    @Override
    public int getLayoutContentId() {
        return R.layout.activity_choose_tag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick back handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {

    }

    /**
     * Does all setup from the extras; when the intent carries no extras, no adapters are attached
     * and the lists stay empty.
     */
    @Override
    public void initView() {
        uid = SharedPreferenceUtil.getStringData(MyUrl.uid);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tagsListBean = (List<GoEditUserInfoBean.TagsListBean>) bundle.getSerializable("tagsListBean");
            tagListBeans1 = (List<GoEditUserInfoBean.TagsListBean>) bundle.getSerializable("tagListBeans1");
            tagListBeans2 = (List<GoEditUserInfoBean.TagsListBean>) bundle.getSerializable("tagListBeans2");
            tagListBeanList = (List<GoEditUserInfoBean.TagsListBean.TagListBean>) bundle.getSerializable("tagListBeanList");
            // Expects "checked" and "checkid" together so their positions line up, as the add and
            // remove paths rely on that.
            checked = bundle.getStringArrayList("checked");
            checkid = (List<TagListBeans>) bundle.getSerializable("checkid");
            // The label starts at the number of chosen names, e.g. three names in checked show
            // "3".
            tvTagNum.setText("" + checked.size());


            // Only group 0 of tagListBeans1 is read; its tag names become the plain strings the
            // custom-tag adapter shows.
            if (tagListBeans1.size() >= 1) {
                for (int i = 0; i < tagListBeans1.get(0).getTag_list().size(); i++) {
                    list4.add(tagListBeans1.get(0).getTag_list().get(i).getTag_name());
                }
            }
            // list4 is filled before initFour builds the custom-tag adapter from it.
            initFour();
            // Preset groups are listed vertically; onTagClick flips entries of tagListBeans2 and
            // then refreshes this adapter.
            recl.setLayoutManager(new LinearLayoutManager(ChooseTagActivity.this));
            recl.setFocusableInTouchMode(false);
            reclTagAdapter = new ReclTagAdapter(ChooseTagActivity.this, tagListBeans2);
            recl.setAdapter(reclTagAdapter);
            // Chosen tags wrap across rows, like the custom tags.
            FlexboxLayoutManager flexboxLayoutManager2 = new FlexboxLayoutManager(ChooseTagActivity.this);
            flexboxLayoutManager2.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager2.setFlexWrap(FlexWrap.WRAP);
            flexboxLayoutManager2.setAlignItems(AlignItems.STRETCH);
            recl2.setLayoutManager(flexboxLayoutManager2);
            // Gets checked and checkid; every path that changes those lists calls
            // notifyDataSetChanged on this adapter afterwards.
            reclTagAdapter2 = new ReclTagAdapter2(ChooseTagActivity.this, checked, checkid);
            recl2.setAdapter(reclTagAdapter2);
        }


    }

    /**
     * Parsed reply to the latest save request; a code of 1 means the tag was accepted, and
     * getTagId gives its new id.
     */
    SaveUserTagsBean saveUserTagsBean;

    /**
     * Sets up the custom-tag list; the item callback's type 0 opens the add dialog, and type 1
     * asks whether to remove the custom tag at position.
     */
    private void initFour() {
        FlexboxLayoutManager flexboxLayoutManager4 = new FlexboxLayoutManager(ChooseTagActivity.this);
        flexboxLayoutManager4.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager4.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager4.setAlignItems(AlignItems.STRETCH);
        rvZidingyi.setLayoutManager(flexboxLayoutManager4);
        adapter4 = new ZiDingYiTagAdapter(this, list4);
        rvZidingyi.setAdapter(adapter4);
        adapter4.setOnItemClickListener(new OnItemClickListeners() {
            @Override
            public void onItemClick(int position, int type) {

                switch (type) {
                    case 0:             //添加自定义
                        initDialog();
                        break;
                    case 1:             //删除自定义
                        // A custom tag is looked up in checked by name; one whose name is not
                        // there opens no dialog, and tname keeps the name for the request and for
                        // the later removal from checked, checkid and list4.
                        for (int i = 0; i < checked.size(); i++) {
                            if (list4.get(position).equals(checked.get(i))) {
                                String tname = checked.get(i);
                                new TDialog.Builder(getSupportFragmentManager())
                                        .setLayoutRes(R.layout.yichu_biaoqian_dialog)
                                        .setWidth(600)
                                        .setHeight(800)
                                        .setScreenWidthAspect(ChooseTagActivity.this, 0.7f)
                                        .setScreenHeightAspect(ChooseTagActivity.this, 0.2f)
                                        .setDimAmount(0.6f)
                                        .setOnBindViewListener(new OnBindViewListener() {
                                            @Override
                                            public void bindView(BindViewHolder viewHolder) {
                                            }
                                        })
                                        .addOnClickListener(R.id.tv_quxiao, R.id.tv_queding)
                                        .setOnViewClickListener(new OnViewClickListener() {
                                            @Override
                                            public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                                                switch (view.getId()) {
                                                    case R.id.tv_queding:
                                                        // The removal request sends the tag's name rather
                                                        // than an id; the map is packed by
                                                        // MyOkHttpUtils.stringToAscii into the single
                                                        // "ciphertext" parameter.
                                                        Map<String, String> map = new HashMap<String, String>();
                                                        map.put("mapping", "removeTag");
                                                        map.put("uid", uid);
                                                        map.put("tname", tname);
                                                        String ciphertext = MyOkHttpUtils.stringToAscii(map);
                                                        HttpParams params = new HttpParams();
                                                        params.put("ciphertext", ciphertext);
                                                        OkGoUtils.normalRequest(MyUrl.url, ChooseTagActivity.this, params, new onNormalRequestListener() {
                                                            @Override
                                                            public void onSuccess(Response<String> response) {
                                                                LogUtils.d("ssssss", "移除标签成功" + response.body());
                                                                // Drops the tag from group 0 of tagListBeans1, so
                                                                // the data returned on back no longer lists it.
                                                                for (int j = 0; j < tagListBeans1.get(0).getTag_list().size(); j++) {
                                                                    if (tagListBeans1.get(0).getTag_list().get(j).getTag_name().equals(tname)) {
                                                                        tagListBeans1.get(0).getTag_list().remove(j);
                                                                    }
                                                                }
                                                                // Removing at one index from both lists keeps names
                                                                // and ids matched; indexOf gives -1 when the name is
                                                                // absent, and then neither list changes.
                                                                int at = checked.indexOf(tname);
                                                                if (at >= 0) {
                                                                    checked.remove(at);
                                                                    checkid.remove(at);
                                                                }
                                                                tvTagNum.setText("" + checked.size());
                                                                // Removes the first entry equal to tname, since
                                                                // remove(Object) is chosen for a String argument.
                                                                list4.remove(tname);
                                                                reclTagAdapter2.notifyDataSetChanged();
                                                                adapter4.notifyDataSetChanged();
                                                            }

                                                            @Override
                                                            public void onUploadProgress(Progress progress) {

                                                            }

                                                            @Override
                                                            public void onError(Response<String> response) {
                                                                // On failure only a log line is written, so the
                                                                // lists and the count stay as they were.
                                                                LogUtils.d("ssssss", "移除标签失败" + response.body());
                                                            }
                                                        });

                                                        // The dialog closes as soon as the request is sent;
                                                        // the lists change later, only inside onSuccess.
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
                            }

                        }
                        break;
                }
            }
        });

    }

    /**
     * Inflates a fresh dialog view on each call and keeps its views in fields for onClick.
     */
    private void initDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_zidingyi_tag, null, false);
        dialog = new AddTagDialog(this, view);
        ImageView iv_finish = view.findViewById(R.id.iv_finish);

        iv_clear = view.findViewById(R.id.iv_clear);
        btn_add = view.findViewById(R.id.btn_add);
        et_content = view.findViewById(R.id.et_content);
        iv_clear.setOnClickListener(this);

        iv_finish.setOnClickListener(this);
        btn_add.setOnClickListener(this);

        // Input is limited to 5 characters and passed through UtilBox.inputFilter; with the
        // minimum of 2 checked in onClick, a name has 2 to 5 characters.
        et_content.setFilters(new InputFilter[]{UtilBox.inputFilter, new InputFilter.LengthFilter(5)});

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text hides the clear icon and disables the add button; any text shows the
                // icon and enables the button.
                if (TextUtils.isEmpty(et_content.getText().toString())) {
                    iv_clear.setVisibility(View.GONE);
                    btn_add.setBackgroundResource(R.mipmap.button_false);
                    btn_add.setTextColor(Color.parseColor("#cccccc"));
                    btn_add.setEnabled(false);
                } else {
                    iv_clear.setVisibility(View.VISIBLE);
                    btn_add.setBackgroundResource(R.mipmap.button_chang);
                    btn_add.setTextColor(Color.parseColor("#333333"));
                    btn_add.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Until the user types, the add button keeps whatever state the layout gives it.
        dialog.show();

    }

    /**
     * Serves the three dialog views that initDialog registers: add, close and clear.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                // Checks run in order: the cap of 10 custom tags, then the minimum length of 2,
                // then an exact, case-sensitive match against list4; e.g. with 10 custom tags the
                // length is never checked.
                if (list4.size() >= 10) {
                    Toast.makeText(this, "自定义标签上限为10个", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    //看一下文本长度有无2个字
                    if (et_content.getText().toString().length() < 2) {
                        Toast.makeText(this, "自定义标签字数最小为2", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        //看有无重复标签
                        for (int i = 0; i < list4.size(); i++) {
                            if (list4.get(i).equals(et_content.getText().toString())) {
                                Toast.makeText(this, "标签重复", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                }

                // Hides the soft keyboard before the request is sent.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // The save request is packed the same way as the removal request, using "userId"
                // and "tagName" as keys.
                Map<String, String> map = new HashMap<String, String>();
                map.put("mapping", "saveUserTags");
                map.put("userId", uid);
                map.put("tagName", et_content.getText().toString());
                String ciphertext = MyOkHttpUtils.stringToAscii(map);
                HttpParams params = new HttpParams();
                params.put("ciphertext", ciphertext);
                OkGoUtils.normalRequest(MyUrl.url, ChooseTagActivity.this, params, new onNormalRequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.d("ssssss", "添加标签成功" + response.body());
                        saveUserTagsBean = new Gson().fromJson(response.body(), SaveUserTagsBean.class);
                        // Any code other than 1 is reported as a duplicate tag.
                        if (saveUserTagsBean.getCode() == 1) {
                            // The name is read from et_content again when the reply arrives, and
                            // it is appended to list4 and checked.
                            list4.add(et_content.getText().toString());
                            checked.add(et_content.getText().toString());
                            // The id and type entry goes to the end of checkid, at the same index
                            // as the name just added to checked.
                            TagListBeans tagListBeans = new TagListBeans();
                            tagListBeans.setTag_id(saveUserTagsBean.getTagId());
                            tagListBeans.setTag_type("用户自定义");
                            checkid.add(tagListBeans);
                            // This entry mirrors the new tag inside tagListBeans1, so the returned
                            // data includes it.
                            GoEditUserInfoBean.TagsListBean.TagListBean tagListBean = new GoEditUserInfoBean.TagsListBean.TagListBean();
                            tagListBean.setTag_name(et_content.getText().toString());
                            tagListBean.setTag_id(saveUserTagsBean.getTagId());
                            tagListBean.setAudit_status("N");
                            tagListBean.setTag_type("用户自定义");
                            tagListBean.setIsxz("Y");
                            // A new custom tag starts selected (isxz "Y") with audit status "N".
                            // It goes into group 0 of tagListBeans1, made here if the user had none.
                            if (tagListBeans1.size() == 0) {
                                tagListBeans1.add(new Gson().fromJson("{\"tag_list\":[]}", GoEditUserInfoBean.TagsListBean.class));
                            }
                            tagListBeans1.get(0).getTag_list().add(tagListBean);
                            // The dialog closes only on success; on a rejected or failed request
                            // it stays open so the user can edit and try again.
                            tvTagNum.setText("" + checked.size());
                            reclTagAdapter2.notifyDataSetChanged();
                            adapter4.notifyDataSetChanged();
                            dialog.dismiss();
                        } else {
                            showShortToast("标签重复");
                        }

                    }

                    @Override
                    public void onUploadProgress(Progress progress) {

                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtils.d("ssssss", "添加标签失败" + response.body());
                        showShortToast("网络连接异常");
                    }
                });
                break;
            case R.id.iv_finish:
                // Closes the dialog without saving anything.
                dialog.dismiss();
                break;
            case R.id.iv_clear:
                // Emptying the text fires the watcher, which hides this icon and disables the add
                // button.
                et_content.setText("");
                break;
        }
    }

    /**
     * Puts every list, plus the count label's text as "num", into a result with code 4321, then
     * leaves through onBackPressed.
     */
    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("num", tvTagNum.getText().toString() + "");
        bundle.putSerializable("checkid", (Serializable) checkid);
        bundle.putSerializable("tagsListBean", (Serializable) tagsListBean);
        bundle.putSerializable("tagListBeans1", (Serializable) tagListBeans1);
        bundle.putSerializable("tagListBeans2", (Serializable) tagListBeans2);
        bundle.putSerializable("tagListBeanList", (Serializable) tagListBeanList);
        // The cast works when checked came from getStringArrayList, which returns an ArrayList.
        bundle.putStringArrayList("checked", (ArrayList<String>) checked);
        intent.putExtras(bundle);
        //回显上个界面
        ChooseTagActivity.this.setResult(4321, intent);
        //关闭当前界面
        onBackPressed();
    }


    /**
     * position picks a group in tagListBeans2 and i picks a tag inside it; isxz flips between "N"
     * and "Y". E.g. a tag at group 1, item 2 with "N" becomes "Y", its name is added to checked,
     * and the count goes up by one.
     */
    public void onTagClick(int position, int i) {
        for (int j = 0; j < tagListBeans2.size(); j++) {
            if (j == position) {
                // This local list shadows the field of the same name; it is the tag list of the
                // clicked group.
                List<GoEditUserInfoBean.TagsListBean.TagListBean> tagListBeanList = tagListBeans2.get(j).getTag_list();
                for (int h = 0; h < tagListBeanList.size(); h++) {
                    if (h == i) {
                        //判断该位置状态是什么
                        if (tagListBeanList.get(h).getIsxz().equals("N")) {
                            //如果是N 把N改成Y
                            tagListBeanList.get(h).setIsxz("Y");
                            checked.add(tagListBeanList.get(h).getTag_name());
                            TagListBeans tagListBean = new TagListBeans();
                            tagListBean.setTag_id(tagListBeanList.get(h).getTag_id());
                            tagListBean.setTag_type(tagListBeanList.get(h).getTag_type());
                            checkid.add(tagListBean);
                        } else {
                            //如果是Y 把Y改成N
                            tagListBeanList.get(h).setIsxz("N");
                            // Removes the matching name and the id entry at the same index,
                            // keeping checked and checkid matched.
                            for (int g = 0; g < checked.size(); g++) {
                                if (checked.get(g).equals(tagListBeanList.get(h).getTag_name())) {
                                    checked.remove(g);
                                    checkid.remove(g);
                                }
                            }
                        }

                        // The count and the chosen-tag list are refreshed only when the indices
                        // hit an existing tag.
                        tvTagNum.setText("" + checked.size());
                        reclTagAdapter2.notifyDataSetChanged();
                    }
                }
            }
        }
        // The preset list is refreshed on every call, even when no tag changed.
        reclTagAdapter.notifyDataSetChanged();
    }
}
