/*
 * Full-screen image viewer. The launching intent supplies a list of image strings under "imgs" and
 * a starting index under "position". Each string becomes a PhotoFragment page in a ViewPager, and
 * a counter shows the current page as "n/total", updated whenever a page is selected.
 */
package com.garraria.tureself.activity.home;

import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.garraria.tureself.R;
import com.garraria.tureself.adapter.BaseFragmentStatePagerAdapter;
import com.garraria.tureself.base.BaseActivity;
import com.garraria.tureself.fragment.home.PhotoFragment;

import java.util.List;

/***
 * 图片预览页面
 */
public class PicWatchActivity2 extends BaseActivity {
    @BindView(R.id.vp_big_image)
    ViewPager viewPager;
    @BindView(R.id.tv_page)
    TextView tvPage;

    private int position;
    private List<String> imgs;
    private boolean isNoUrl;

    @Override
    public void initView() {
        //获取当前activity的window
        Window window = getWindow();
//需要设置这个flag才能设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // From Android 5.0, the window must draw the system bar backgrounds before
            // setStatusBarColor has any effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏的颜色 
            window.setStatusBarColor(Color.parseColor("#000000"));
        }
    }

    @Override
    public void initData() {
        position = getIntent().getIntExtra("position",0);
        isNoUrl = getIntent().getBooleanExtra("url",true);
        // The "imgs" extra is required: if it is absent, imgs is null and the size() call below
        // throws.
        imgs = (List<String>) getIntent().getSerializableExtra("imgs");
        // The index is 0-based but shown 1-based, so position 2 of 5 images shows "3/5". The text
        // is set here because moving to index 0 fires no page change.
        tvPage.setText(position+1+"/"+imgs.size());
        BaseFragmentStatePagerAdapter adapter = new BaseFragmentStatePagerAdapter(getSupportFragmentManager());
        for (int i=0;i<imgs.size();i++){
            adapter.addFragment(PhotoFragment.newInstance(imgs.get(i)),"");
        }
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                tvPage.setText(page + 1 + "/" + imgs.size());
            }
        });
        // The jump to the start page happens after the listener is added, so the counter follows
        // it whenever the page actually changes.
        viewPager.setCurrentItem(position);
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_pic_watch;
    }
}
