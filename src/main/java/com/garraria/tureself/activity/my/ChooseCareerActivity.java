/*
 * Shows the list of occupations fetched from the server and returns the one the user taps to the
 * screen that opened it. initView styles the status and navigation bars and starts getOccupation.
 * Its success callback fills two parallel lists, builds the adapter and installs the click
 * handler, which puts the chosen name and id in a result intent and finishes. The back control
 * leaves without setting a result.
 */
package com.garraria.tureself.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.garraria.tureself.R;
import com.garraria.tureself.adapter.ChooseCareerAdapter;
import com.garraria.tureself.base.BaseActivity;
import com.garraria.tureself.bean.GetOccupationBean;
import com.garraria.tureself.listener.onNormalRequestListener;
import com.garraria.tureself.utils.LogUtils;
import com.garraria.tureself.utils.MyOkHttpUtils;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.OkGoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseCareerActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    ImageView rlBack;
    @BindView(R.id.rv_career)
    RecyclerView rvCareer;
    GetOccupationBean getOccupationBean;
    /**
     * listBeans and strings are filled in the same loop, so index i holds the same occupation in
     * both. That index also matches adapter position i, because the adapter receives getList() in
     * the same order.
     */
    List<GetOccupationBean.ListBean> listBeans=new ArrayList<>();
    List<String> strings=new ArrayList<>();
    private String choosed;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_choose_career;
    }

    @Override
    public void initView() {
        mImmersionBar
                .statusBarColor(R.color.colorWhite)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.colorWhite)
                .fullScreen(false)
                .init();
        // The request starts here; the list stays empty until a reply with code 1 arrives.
        getOccupation();
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        // Leaving through back without setResult gives the caller RESULT_CANCELED and no extras.
        onBackPressed();
    }

    public void getOccupation(){
        Map<String,String> stringMap=new HashMap<>();
        stringMap.put("mapping","getOccupation");
        String ciphertext=MyOkHttpUtils.stringToAscii(stringMap);
        HttpParams httpParams=new HttpParams();
        httpParams.put("ciphertext",ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, this, httpParams, new onNormalRequestListener() {
            @Override
            public void onUploadProgress(Progress progress) {

            }

            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss","查询职业成功"+response.body());
                getOccupationBean=new Gson().fromJson(response.body(),GetOccupationBean.class);
                // The code is compared as the string "1". Any other value leaves the list with no
                // layout manager or adapter, so nothing is shown.
                if (getOccupationBean.getCode().equals("1")){
                    for (int i = 0; i <getOccupationBean.getList().size() ; i++) {
                        listBeans.add(getOccupationBean.getList().get(i));
                        strings.add(getOccupationBean.getList().get(i).getZyName());
                    }
                    rvCareer.setLayoutManager(new LinearLayoutManager(ChooseCareerActivity.this));
                    ChooseCareerAdapter chooseCareerAdapter=new ChooseCareerAdapter(ChooseCareerActivity.this);
                    rvCareer.setAdapter(chooseCareerAdapter);
                    chooseCareerAdapter.setNewData(getOccupationBean.getList());
                    chooseCareerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Only the tapped row's check mark is made visible, just before the
                            // screen closes; the loop matches i == position once.
                            ImageView iv_duigou=(ImageView) view.findViewById(R.id.iv_duigou);
                            choosed=strings.get(position);
                            String zhiyeid=listBeans.get(position).getId();
                            for (int i = 0; i < strings.size(); i++) {
                                if (i==position){
                                    iv_duigou.setVisibility(View.VISIBLE);
                                }
                            }
                            // setResult hands this intent to the caller's result callback, so its
                            // target class is not started. The caller reads the name under choosed
                            // and the id under zhiyeId.
                            Intent intent=new Intent(ChooseCareerActivity.this, MyDataEditActivity.class);
                            Bundle bundle=new Bundle();
                            bundle.putString("choosed",choosed);
                            bundle.putString("zhiyeId",zhiyeid);
                            intent.putExtras(bundle);
                            setResult(RESULT_OK,intent);
                            finish();

                        }
                    });
                }

            }

            @Override
            public void onError(Response<String> response) {
                // Failures are logged and announced with a toast, and the list stays empty.
                LogUtils.d("ssssss","查询职业失败"+response.body());
                showShortToast("网络连接异常");
            }
        });
    }
}
