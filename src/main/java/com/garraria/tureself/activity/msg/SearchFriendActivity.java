/*
 * Lets the user search their friend list by nickname and open a friend's profile from the results.
 * initView reads the stored user id, attaches the adapter to msgBeanList and wires up the search
 * box. afterTextChanged then calls getfrends with the current text, and the success callback
 * refills that same list in place before notifying the adapter. The clear and cancel controls
 * share onViewClicked, and tapping a result starts FriendMsg with that friend's opponent_id.
 */
package com.garraria.tureself.activity.msg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.garraria.tureself.R;
import com.garraria.tureself.activity.home.FriendMsg;
import com.garraria.tureself.adapter.FriendListAdapter;
import com.garraria.tureself.base.BaseActivity;
import com.garraria.tureself.bean.FriendListBean;
import com.garraria.tureself.listener.OnItem;
import com.garraria.tureself.listener.onNormalRequestListener;
import com.garraria.tureself.utils.LogUtils;
import com.garraria.tureself.utils.MyOkHttpUtils;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.OkGoUtils;
import com.garraria.tureself.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Search screen for the user's friends. Every edit of the search box sends a request, and each
 * successful reply for the text still in the box replaces the list shown.
 */
public class SearchFriendActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_no_msg)
    TextView tvNoMsg;
    /**
     * Filled in initView from shared preferences and sent as user_id with every search request.
     */
    String uid = "";
    FriendListAdapter friendListAdapter;
    FriendListBean friendListBean;
    /**
     * The one list instance the adapter was built over. Success callbacks clear and refill it
     * rather than replacing it, so the adapter and the click handler's position lookups both read
     * the rows now shown.
     */
    List<FriendListBean.InfoBean> msgBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and click handlers through SearchFriendActivity_ViewBinding
        // after the base class has run its own onCreate.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_search_friend;
    }

    @Override
    public void initView() {
        uid = SharedPreferenceUtil.getStringData(MyUrl.uid);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        friendListAdapter = new FriendListAdapter(this, msgBeanList);
        rvList.setAdapter(friendListAdapter);
        // The keyboard's search or done key sends no request and only warns when the box is empty;
        // returning false lets the editor's default handling of the action go on.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    if (TextUtils.isEmpty(etSearch.getText().toString())) {
                        showShortToast("请输入搜索内容");
                    }

                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text still sends a request with an empty nickname, so clearing the box
                // asks the server again rather than blanking the list. This includes clearing
                // through the clear icon, which is shown only while there is text.
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    ivClear.setVisibility(View.GONE);
                    getfrends(uid, "");
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                    getfrends(uid, etSearch.getText().toString());
                }
            }
        });

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_clear,R.id.tv_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Setting empty text fires afterTextChanged, which hides this icon and sends the
                // empty-key request.
                etSearch.setText("");
                break;
            case R.id.tv_cancle:
                // The keyboard is hidden using the tapped view's window token, so it is closed
                // before the screen goes back.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                onBackPressed();
                break;
        }
    }

    /**
     * Builds a three-entry map (mapping, user_id, nickname), converts it with
     * MyOkHttpUtils.stringToAscii and sends the result as the single ciphertext parameter. Suppose
     * the user types a and then ab. A late reply for a fails the key check against ab and is
     * dropped, so only the latest text's results are shown.
     */
    public void getfrends(String uid, String key) {
        Map<String, String> maps = new HashMap<>();
        maps.put("mapping", "getfrends");
        maps.put("user_id", uid);
        maps.put("nickname", key);
        String str = MyOkHttpUtils.stringToAscii(maps);
        HttpParams params = new HttpParams();
        params.put("ciphertext", str);
        OkGoUtils.normalRequest(MyUrl.url, this, params, new onNormalRequestListener() {
            @Override
            public void onUploadProgress(Progress progress) {

            }

            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "获取好友列表成功" + response.body());
                friendListBean = new Gson().fromJson(response.body(), FriendListBean.class);
                // Only code 1 for the text still in the box updates the screen. Any other reply
                // leaves the previous results and views as they were.
                if (friendListBean.getCode() == 1 && key.equals(etSearch.getText().toString())) {
                    msgBeanList.clear();
                    for (int i = 0; i < friendListBean.getInfo().size(); i++) {
                        msgBeanList.add(friendListBean.getInfo().get(i));
                    }
                    // The no-results label follows only the latest accepted reply: zero entries
                    // shows it, and one or more hides it.
                    if (msgBeanList.size() == 0) {
                        tvNoMsg.setVisibility(View.VISIBLE);
                    } else {
                        tvNoMsg.setVisibility(View.GONE);
                    }
                    friendListAdapter.initData(msgBeanList);
                    // A new listener is set on every accepted reply. It reads msgBeanList at click
                    // time, so position maps to the row now on screen.
                    friendListAdapter.onItems(new OnItem() {
                        @Override
                        public void onItemClick(int position) {
                            Intent intent = new Intent(SearchFriendActivity.this, FriendMsg.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("opponent_id", msgBeanList.get(position).getOpponent_id());
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // Finishing means Back from the profile skips this search screen.
                            finish();
                        }
                    });
                    friendListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Failures are only logged; the list and labels keep the last accepted results.
                LogUtils.d("ssssss", "获取好友列表失败" + response.body());
            }
        });
    }

}
