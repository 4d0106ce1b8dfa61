/*
 * Home tab fragment. On every resume it loads index data from the server and shows a header image
 * and a two-column grid of modules; tapping a module opens TestResult2. Tapping rl_1 either first
 * submits match operations cached in preferences (matchOperateHc, which then chains to
 * queryMfInfo) or calls queryMfInfo directly, whose result is broadcast on EventBus. Each of the
 * three requests reconfigures and shows the shared ZLoadingDialog, puts a "mapping" key naming the
 * server operation into a map, encodes the map into one "ciphertext" parameter, and posts it to
 * MyUrl.url.
 */
package com.garraria.tureself.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.garraria.tureself.R;
import com.garraria.tureself.activity.home.TestResult2;
import com.garraria.tureself.adapter.HomeTestFrgReclAdapter;
import com.garraria.tureself.app.MyAppliaction;
import com.garraria.tureself.bean.GetIndexInfoBean2;
import com.garraria.tureself.bean.HuanCunBean;
import com.garraria.tureself.bean.ModBeans;
import com.garraria.tureself.bean.QueryMfInfoBean;
import com.garraria.tureself.listener.OnItem;
import com.garraria.tureself.listener.onNormalRequestListener;
import com.garraria.tureself.utils.GlideRoundedCornersTransform;
import com.garraria.tureself.utils.LogUtils;
import com.garraria.tureself.utils.Message1;
import com.garraria.tureself.utils.MyOkHttpUtils;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.OkGoUtils;
import com.garraria.tureself.utils.SharedPreferenceUtil;
import com.garraria.tureself.utils.ToastUtils;
import com.garraria.tureself.utils.UtilBox;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HomeTestFrg extends Fragment {


    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.rl_1)
    RelativeLayout rl1;
    Unbinder unbinder;
    private RecyclerView recl;
    /**
     * Backs the grid adapter; it is cleared and refilled on each successful getIndexInfo, and grid
     * positions index into it.
     */
    List<GetIndexInfoBean2.ImgsBean.MdListBean> mdListBeans = new ArrayList<>();
    HomeTestFrgReclAdapter homeTestFrgReclAdapter;
    GetIndexInfoBean2 getIndexInfoBean2;

    /**
     * Kept in the same order as mdListBeans, so index i describes the same module in both lists;
     * the whole list is handed to TestResult2.
     */
    List<ModBeans> modBeans = new ArrayList<>();
    /**
     * Shared by all three requests; each one sets its own loading style and shows it, and each
     * callback path that ends the request dismisses it.
     */
    ZLoadingDialog zLoadingDialog;

    Context context;
    /**
     * Read once in onCreateView and not refreshed afterwards, so later requests use the uid stored
     * at view creation.
     */
    String uid;
    QueryMfInfoBean queryMfInfoBean;

    HuanCunBean huanCunBean;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_test_frg, null);
        context = getContext();
        // The unbinder is kept so onDestroyView can clear ivImg and rl1 and remove rl_1's click
        // listener.
        unbinder = ButterKnife.bind(this,view);
        recl = view.findViewById(R.id.recl);
        zLoadingDialog = new ZLoadingDialog(context);

        // onResume sends this value to getIndexInfo, and rl_1 taps send it to queryMfInfo.
        uid = SharedPreferenceUtil.getStringData(MyUrl.uid);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding twice throws, so this runs once per created view.
        unbinder.unbind();
    }
    @OnClick({R.id.rl_1 })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_1:
                // The tap is ignored whenever UtilBox.isFastClick reports true.
                if (!UtilBox.isFastClick()) {
                    // A non-empty "uidList" means match operations are still cached, so they are
                    // submitted first; for example, with "uidList" empty the code goes straight to
                    // queryMfInfo.
                    if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("uidList"))) {
                        matchOperateHc(SharedPreferenceUtil.getStringData("uidList"), SharedPreferenceUtil.getStringData("opponentIdList"), SharedPreferenceUtil.getStringData("operationList"));
                    } else {
                        queryMfInfo(uid, SharedPreferenceUtil.getStringData(MyUrl.LAT),SharedPreferenceUtil.getStringData(MyUrl.LON));
                    }
                }
                break;
        }
    }

    /**
     * Fetches the index page; onResume always passes audit "1". On code "1" it rebuilds both
     * module lists and the grid, otherwise it toasts the server's message.
     */
    public void getIndexInfo(String audit,String uid){
        zLoadingDialog.setLoadingBuilder(Z_TYPE.STAR_LOADING)//设置类型
                .setLoadingColor(Color.parseColor("#FFE74A"))//颜色
                .setHintText("数据加载中...")
                .setCanceledOnTouchOutside(false)
                .setHintTextSize(16) // 设置字体大小 dp
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#CC111111")) // 设置背景色
                .show();

        // The "mapping" entry names the server operation; the whole map, not single fields,
        // becomes the ciphertext.
        Map<String, Object> map = new HashMap<>();
        map.put("mapping", "getIndexInfo");
        map.put("audit",audit);
        map.put("uid",uid);
        String ciphertext = MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, getActivity(), params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("sssssss", "" + response.body());
                // The parsed response stays in a field, so the last successful or failed index
                // result remains readable after the callback.
                getIndexInfoBean2 = new Gson().fromJson(response.body(), GetIndexInfoBean2.class);
                if (getIndexInfoBean2.getCode().equals("1")){
                    // Both lists are emptied before the refill, so repeated resumes don't stack
                    // duplicate modules.
                    mdListBeans.clear();
                    modBeans.clear();
                    // Image loading is skipped once the fragment has no view.
                    if (getView() != null) {
                        // The header image gets 20-unit rounded corners on all sides and a
                        // placeholder while it loads.
                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions.transform(new GlideRoundedCornersTransform(20, GlideRoundedCornersTransform.CornerType.ALL));
                        requestOptions.placeholder(R.mipmap.shouye_zhanwei);
                        Glide.with(getActivity()).load(getIndexInfoBean2.getImgs().getUpImg().getImgPath()).apply(requestOptions).into(ivImg);
                    }
                    // Each module is copied into mdListBeans and into a new ModBeans with id,
                    // ismk, name and content. For three modules, both lists end with three
                    // entries, and grid position 1 refers to the second entry of each.
                    for (int i = 0; i<getIndexInfoBean2.getImgs().getMdList().size(); i++){
                            mdListBeans.add(getIndexInfoBean2.getImgs().getMdList().get(i));
                            ModBeans b = new ModBeans();
                            b.setModule_id(getIndexInfoBean2.getImgs().getMdList().get(i).getModule_id());
                            b.setIsmk(getIndexInfoBean2.getImgs().getMdList().get(i).getIsmk());
                            b.setModule_name(getIndexInfoBean2.getImgs().getMdList().get(i).getModule_name());
                            b.setContents(getIndexInfoBean2.getImgs().getMdList().get(i).getContent());
                            modBeans.add(b);
                    }
                    // The layout manager and adapter are created anew on each success, so the grid
                    // always reflects the latest response.
                    recl.setLayoutManager(new GridLayoutManager(getActivity(),2));
                    homeTestFrgReclAdapter = new HomeTestFrgReclAdapter(getActivity(),mdListBeans);
                    recl.setAdapter(homeTestFrgReclAdapter);
                    // Positions passed to this callback index mdListBeans, which holds the list
                    // given to the adapter.
                    homeTestFrgReclAdapter.onItems(new OnItem() {
                        @Override
                        public void onItemClick(int position) {
                            Intent intent = new Intent(getContext(), TestResult2.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("moduleId",mdListBeans.get(position).getModule_id());
                            // The cast holds because modBeans is an ArrayList, which is
                            // Serializable.
                            bundle.putSerializable("modBeans", (Serializable) modBeans);
                            bundle.putString("mingcheng",mdListBeans.get(position).getMingcheng());
                            bundle.putInt("position",position);
                            // The opened screen is told "users" = "0" with an empty opponentId.
                            bundle.putString("users","0");
                            bundle.putString("opponentId","");
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });

                }else {
                    ToastUtils.showShortToast(getContext(),getIndexInfoBean2.getMsg());
                }
                // Reached for every code, so the loader closes even when the server reports
                // failure.
                zLoadingDialog.dismiss();
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("sssssss", "" + response.body());
                // A failed request only logs and closes the loader; no message is shown.
                zLoadingDialog.dismiss();
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs on every resume, returning from TestResult2 reloads the grid.
        getIndexInfo("1", uid);
    }

    /**
     * Asks the server for match info using the stored latitude and longitude; the longitude is
     * sent under the key "log".
     */
    public void queryMfInfo(String userId,String lat,String lon) {
        zLoadingDialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.parseColor("#FFE74A"))//颜色
                .setHintText("数据加载中...")
                .setCanceledOnTouchOutside(false)
                .setHintTextSize(16) // 设置字体大小 dp
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#CC111111")) // 设置背景色
                .show();
        Map<String, Object> map = new HashMap<>();
        map.put("mapping", "queryMfInfo");
        map.put("user_id",userId);
        map.put("lat",lat);
        map.put("log",lon);
        String ciphertext = MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, getActivity(), params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "获取匹配好友信息成功" + response.body());
                queryMfInfoBean = new Gson().fromJson(response.body(), QueryMfInfoBean.class);
                // With code "1", a non-empty mfList posts "test_piPei" and an empty one posts
                // "radar". Any other code posts nothing and only closes the loader.
                if (queryMfInfoBean.getCode().equals("1")){
                        if (queryMfInfoBean.getMfList().size()>0){
                            EventBus.getDefault().post(new Message1("test_piPei"));
                        }else {
                            EventBus.getDefault().post(new Message1("radar"));
                        }

              }
                zLoadingDialog.dismiss();
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", "获取匹配好友信息失败" + response.body());
                zLoadingDialog.dismiss();
                // The application context is used for the toast, so it does not depend on this
                // fragment's context.
                Toast.makeText(MyAppliaction.mContext, "网络连接异常", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });
    }

    /**
     * Sends the three cached preference strings to the server unchanged, as stored.
     */
    public void matchOperateHc(String uidList,String opponentIdList,String operationList) {
        zLoadingDialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.parseColor("#FFE74A"))//颜色
                .setHintText("数据加载中...")
                .setCanceledOnTouchOutside(false)
                .setHintTextSize(16) // 设置字体大小 dp
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#CC111111")) // 设置背景色
                .show();
        Map<String, Object> map = new HashMap<>();
        map.put("mapping", "matchOperateHc");
        map.put("uidList", uidList);
        map.put("opponentIdList", opponentIdList);
        map.put("operationList",operationList);

        String ciphertext = MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, getActivity(), params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "缓存数据提交成功" + response.body());
                huanCunBean = new Gson().fromJson(response.body(), HuanCunBean.class);
                // Dismissed before queryMfInfo shows its own loader.
                zLoadingDialog.dismiss();
                // Only code "1" clears the caches and chains to queryMfInfo. Any other code keeps
                // the cached values, so the next rl_1 tap submits them again.
                if (huanCunBean.getCode().equals("1")){
                           SharedPreferenceUtil.SaveData("uidList","");
                           SharedPreferenceUtil.SaveData("opponentIdList","");
                           SharedPreferenceUtil.SaveData("operationList","");
                           queryMfInfo(uid,SharedPreferenceUtil.getStringData(MyUrl.LAT),SharedPreferenceUtil.getStringData(MyUrl.LON));
                }
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", "缓存数据提交失败" + response.body());
                // On failure the cached values also stay, so the next tap retries the submission.
                zLoadingDialog.dismiss();
                Toast.makeText(MyAppliaction.mContext, "网络连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });
    }
}
