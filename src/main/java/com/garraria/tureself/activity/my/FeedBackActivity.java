/*
 * Collects the feedback in two stages. Picking a picture opens the gallery; onActivityResult
 * copies the result into the cache and upImage sends that file. Only on a success reply is the
 * file added to files and its server path to urlPaths. Submitting checks for non-empty text, then
 * sends it with the comma-joined urlPaths. files and urlPaths must stay index-aligned: they grow
 * together on upload and shrink together on delete.
 */
package com.garraria.tureself.activity.my;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.garraria.tureself.R;
import com.garraria.tureself.adapter.FeedBackAdapter;
import com.garraria.tureself.base.BaseActivity;
import com.garraria.tureself.bean.FeedBackBean;
import com.garraria.tureself.bean.UpBaseImageBean;
import com.garraria.tureself.listener.onNormalRequestListener;
import com.garraria.tureself.listener.onUploadFileListener;
import com.garraria.tureself.utils.LogUtils;
import com.garraria.tureself.utils.MyOkHttpUtils;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.OkGoUtils;
import com.garraria.tureself.utils.SharedPreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 意见反馈: a text of up to 200 characters and up to three pictures from the gallery. Each picture
 * goes up when it is picked; the feedback then names the uploaded paths.
 */
public class FeedBackActivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult to recognise the gallery's reply.
     */
    private static final int REQUEST_PICK = 100;

    @BindView(R.id.rl_back)
    ImageView rlBack;
    @BindView(R.id.et_me_feedback)
    EditText etFeedback;
    @BindView(R.id.tv_me_feedback_num)
    TextView tvNum;
    @BindView(R.id.rv_me_feedback_pic)
    RecyclerView rvPic;
    @BindView(R.id.btn_me_feedback_submit)
    Button btnSubmit;

    /**
     * Read from shared preferences in initView and sent as userId with the feedback.
     */
    String uid = "";
    FeedBackAdapter feedBackAdapter;
    /** The pictures shown, and at the same index the path the server gave each one. */
    List<File> files = new ArrayList<>();
    /**
     * Filled only from successful upload replies, never from the picked files directly.
     */
    List<String> urlPaths = new ArrayList<>();

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initView() {
        mImmersionBar.statusBarColor(R.color.colorWhite)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.colorWhite)
                .fullScreen(false)
                .init();
        // Read once when the screen is set up, not again before submitting.
        uid = SharedPreferenceUtil.getStringData(MyUrl.uid);

        etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 200 after each edit, for example "12/200". It
                // only displays the count; nothing here enforces the limit.
                tvNum.setText(s.length() + "/200");
            }
        });

        // Three columns, matching the three-picture cap.
        rvPic.setLayoutManager(new GridLayoutManager(this, 3));
        feedBackAdapter = new FeedBackAdapter(this);
        feedBackAdapter.setAddListener(new FeedBackAdapter.itemOnClickListener() {
            @Override
            public void onImgClick(View v, int position) {
                // position is the number of pictures held: a fourth is not taken.
                if (position < 3) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_PICK);
                }
            }
        });
        feedBackAdapter.setDeleteListener(new FeedBackAdapter.itemDeleteOnClickListener() {
            @Override
            public void onImgDeleteClick(View v, int position) {
                // Removes the same index from both lists, keeping each file paired with its server
                // path; removing from only one would send the wrong paths on submit.
                files.remove(position);
                urlPaths.remove(position);
            }
        });
        rvPic.setAdapter(feedBackAdapter);
        feedBackAdapter.setList(files);
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.rl_back, R.id.btn_me_feedback_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.btn_me_feedback_submit:
                // Trimmed first, so text of only spaces counts as empty and is refused with a
                // toast.
                String content = etFeedback.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showShortToast("请输入反馈内容");
                } else {
                    addFeedBack(content);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code, or a reply without a Uri is ignored.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            File file = copyToFile(data.getData());
            if (file != null) {
                upImage(file);
            }
        }
    }

    /** The picked picture as a file of this app's own, for the upload. */
    private File copyToFile(Uri uri) {
        // The timestamp in the name gives each pick its own cache file, so earlier pictures are
        // not overwritten.
        File file = new File(getCacheDir(), "feedback_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read stops returning a positive count; a 20000-byte
            // image, for example, is written as 8192, 8192 and 3616 bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException | NullPointerException e) {
            LogUtils.d("ssssss", "读取图片失败" + e.getMessage());
            showShortToast("图片读取失败");
            return null;
        }
    }

    //上传图片
    public void upImage(final File file) {
        HttpParams params = new HttpParams();
        // These two values go with every picture, and the file is passed under the key "file".
        params.put("style", "8");
        params.put("state", "1");
        OkGoUtils.upLoadFile(MyUrl.upImage, this, params, "file", file, new onUploadFileListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "上传成功" + response.body());
                UpBaseImageBean upBaseImageBean = new Gson().fromJson(response.body(), UpBaseImageBean.class);
                // A picture counts only when the reply code is 1 and fewer than three are held. A
                // reply that arrives when three are already held is reported as a failure, and its
                // file is not added.
                if (upBaseImageBean.getCode() == 1 && files.size() < 3) {
                    files.add(file);
                    urlPaths.add(upBaseImageBean.getUrlPath());
                    feedBackAdapter.setList(files);
                } else {
                    showShortToast("图片上传失败");
                }
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", "上传失败" + response.body());
                // Nothing is added on a failed upload, so the two lists stay aligned.
                showShortToast("图片上传失败");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 提交反馈
     */
    public void addFeedBack(String content) {
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "addFeedBack");
        map.put("userId", uid);
        map.put("content", content);
        // Joins the server paths with commas: two paths a and b become "a,b". With no pictures the
        // value is empty.
        map.put("imgs", TextUtils.join(",", urlPaths));
        // The whole map, mapping key included, reaches the server only as this one ciphertext
        // value.
        String ciphertext = MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, this, params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "提交反馈" + response.body());
                FeedBackBean feedBackBean = new Gson().fromJson(response.body(), FeedBackBean.class);
                // The feedback reply's code is compared as the string "1", unlike the numeric code
                // of the upload reply.
                if (feedBackBean.getCode().equals("1")) {
                    showShortToast("提交成功，感谢你的反馈");
                    // The screen closes only on success. On a refusal it stays open with the
                    // server's message, so the user can submit again.
                    finish();
                } else {
                    showShortToast(feedBackBean.getMsg());
                }
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", "提交反馈失败" + response.body());
                showShortToast("网络连接异常");
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });
    }
}
