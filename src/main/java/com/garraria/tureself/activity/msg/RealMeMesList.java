/*
 * Shows the logged-in user's messages as a paged list and opens one in ReclMeMes when it is
 * tapped. huoQu fetches the page held in the page field and appends its items to newsBeans, which
 * goes to RealMeMesListAdapter. Pull-to-refresh empties the list and restarts at page 1. Load-more
 * waits two seconds, advances page and fetches again. When the detail screen returns result 7777,
 * the tapped row is marked read locally. newsBeans, page and clickedPosition are shared by the
 * request callbacks, the refresh handlers and onActivityResult.
 */
package com.garraria.tureself.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.garraria.tureself.R;
import com.garraria.tureself.adapter.RealMeMesListAdapter;
import com.garraria.tureself.base.BaseActivity;
import com.garraria.tureself.bean.RealMeMesBean;
import com.garraria.tureself.listener.OnItem;
import com.garraria.tureself.listener.onNormalRequestListener;
import com.garraria.tureself.utils.LogUtils;
import com.garraria.tureself.utils.MyOkHttpUtils;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.OkGoUtils;
import com.garraria.tureself.utils.SharedPreferenceUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RealMeMesList extends BaseActivity {

    @BindView(R.id.rl_back)
    ImageView rlBack;
    @BindView(R.id.recl)
    RecyclerView recl;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    @BindView(R.id.tv_no_msg)
    TextView tvNoMsg;

    /**
     * Last parsed page response, replaced on each success.
     */
    RealMeMesBean realMeMesBean;
    RealMeMesListAdapter realMeMesListAdapter;
    /**
     * Read once in initView and reused by every later page request.
     */
    String uid = "";
    /**
     * Every row fetched since the last refresh, in arrival order. Adapter positions index into
     * this list.
     */
    List<RealMeMesBean.NewsBean> newsBeans = new ArrayList<>();
    /**
     * clickedPosition holds the last tapped row, used when the detail screen returns. page is the
     * 1-based number sent as pageNum.
     */
    int clickedPosition = 0, page = 1;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_real_me_mes_list;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        uid = SharedPreferenceUtil.getStringData(MyUrl.uid);
        recl.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before the first huoQu call because the success callback hands
        // data to it.
        realMeMesListAdapter = new RealMeMesListAdapter(this);
        recl.setAdapter(realMeMesListAdapter);
        huoQu(uid);
        smartrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Rows are cleared and redrawn before page 1 is requested again, so old rows are
                // not mixed with the new ones.
                newsBeans.clear();
                realMeMesListAdapter.notifyDataSetChanged();
                page = 1;
                huoQu(uid);
                // The refresh animation ends 2000 ms later, whether or not the response has
                // arrived.
                smartrefresh.finishRefresh(2000);
            }
        });

        smartrefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page step and the request run 2000 ms later on the layout's handler.
                // finishLoadMore closes the footer right after sending, not when the data arrives.
                // For example, two load-mores from a fresh list ask for pages 2 and then 3.
                smartrefresh.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        huoQu(uid);
                        smartrefresh.finishLoadMore();
                    }
                }, 2000);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 777) {
            if (resultCode == 7777) {
                // ReclMeMes sets 7777 on both of its exit paths. Only then is row clickedPosition
                // marked read locally, with no request sent.
                newsBeans.get(clickedPosition).setIs_read("1");
                realMeMesListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Requests page number page for uid with the queryAllNews mapping, posted as one ciphertext
     * field built by MyOkHttpUtils.stringToAscii.
     */
    public void huoQu(String uid) {
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "queryAllNews");
        map.put("uid", uid);
        map.put("pageNum", page + "");
        String s = MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();

        params.put("ciphertext", s);
        OkGoUtils.normalRequest(MyUrl.url, this, params, new onNormalRequestListener() {
            @Override
            public void onUploadProgress(Progress progress) {

            }

            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "获取助手消息列表成功" + response.body());
                realMeMesBean = new Gson().fromJson(response.body(), RealMeMesBean.class);
                if (realMeMesBean.getCode().equals("1")) {
                    // An empty page still counts as success: it shows a toast, adds nothing and
                    // keeps page where load-more moved it. For example, if page 3 comes back
                    // empty, the next load-more asks for 4.
                    if (realMeMesBean.getNews().size() == 0) {
                        Toast.makeText(RealMeMesList.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                    for (int i = 0; i < realMeMesBean.getNews().size(); i++) {
                        newsBeans.add(realMeMesBean.getNews().get(i));
                    }

                    // The empty-message view depends on the whole list, not on this page, so an
                    // empty later page keeps the earlier rows visible.
                    if (newsBeans.size() != 0) {
                        tvNoMsg.setVisibility(View.GONE);
                    }else {
                        tvNoMsg.setVisibility(View.VISIBLE);
                    }

                }
                // This runs even when the code is not "1", and it passes the whole accumulated
                // list each time, not only the new page.
                realMeMesListAdapter.addData(newsBeans);
                // The click listener is set again on every response. It reads newsBeans by
                // position and stores clickedPosition for onActivityResult.
                realMeMesListAdapter.onItems(new OnItem() {
                    @Override
                    public void onItemClick(int position) {
                        clickedPosition = position;
                        Intent intent = new Intent(RealMeMesList.this, ReclMeMes.class);
                        Bundle bundle = new Bundle();
                        // ReclMeMes reads this as the string extra zwcId.
                        bundle.putString("zwcId", newsBeans.get(position).getZhenwo_chat_id() + "");
                        intent.putExtras(bundle);
                        // Request code 777 pairs with the check in onActivityResult.
                        startActivityForResult(intent, 777);
                    }
                });

            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", "获取助手消息列表失败" + response.body());
                // The failed page is asked for again by the next load-more.
                if (page > 1) {
                    page--;
                }
                Toast.makeText(RealMeMesList.this, "网络连接异常", Toast.LENGTH_SHORT).show();
            }

        });
    }

}
