/*
 * Shows test result modules as ViewPager pages, one per ModBeans entry. A page is either locked,
 * showing a lock image and an unlock cost chosen by the users string, or unlocked, showing the
 * module name and contents. Taps on the lock image go to the listener set through onItems, with
 * the page index. getItemPosition makes the pager rebuild every page on notifyDataSetChanged,
 * which is how a changed lock state reaches the screen.
 */
package com.garraria.tureself.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garraria.tureself.R;
import com.garraria.tureself.bean.ModBeans;
import com.garraria.tureself.listener.OnItem;
import com.garraria.tureself.utils.GlideRoundedCornersTransform;

import java.util.ArrayList;
import java.util.List;

public class TestResult2PageAdapter extends PagerAdapter {

    Context context;
    List<ModBeans> modBeans = new ArrayList<>();
    /**
     * The constructor replaces this default. Only "0" and "1" set a cost message, and a null value
     * would throw in the switch.
     */
    String             users = "";
    OnItem             onItem;

    public TestResult2PageAdapter(Context context, List<ModBeans> modBeans, String users) {
        this.context    = context;
        this.modBeans   = modBeans;
        this.users = users;
    }

    @Override
    public int getCount() {
        return modBeans.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // A fresh view is inflated for every page. The pager keeps it as the page key, and
        // destroyItem removes it again.
        View view = View.inflate(context, R.layout.test_result2_pager_adapter, null);

        RelativeLayout    rl_no_clock = view.findViewById(R.id.rl_no_clock);
        LinearLayout      ll_content  = view.findViewById(R.id.ll_content);
        RelativeLayout    rl_content  = view.findViewById(R.id.rl_content);
        ImageView        iv_clock_bg = view.findViewById(R.id.iv_clock_bg);
        TextView         tv_type     = view.findViewById(R.id.tv_type);
        TextView         tv_num      = view.findViewById(R.id.tv_num);

        TextView         tv_type2    = view.findViewById(R.id.tv_type2);
        TextView         tv_content  = view.findViewById(R.id.tv_content);
        ImageView        iv_bg       = view.findViewById(R.id.iv_bg);

        iv_bg.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // An ismk of 0 means locked; any other value is treated as unlocked.
        if(modBeans.get(position).getIsmk() == 0){
            //未解锁
            rl_no_clock.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
            rl_content.setVisibility(View.GONE);
        }else {
            //已解锁
            rl_no_clock.setVisibility(View.GONE);
            ll_content.setVisibility(View.VISIBLE);
            rl_content.setVisibility(View.VISIBLE);
        }

        RequestOptions options = new RequestOptions();
        // Rounds all four corners of the lock image.
        options.transform(new GlideRoundedCornersTransform(3, GlideRoundedCornersTransform.CornerType.ALL));
        Glide.with(context).load(R.mipmap.no_clock).apply(options).into(iv_clock_bg);

        // Name and contents are filled on every page, locked or not, so showing and hiding the
        // layouts alone switches what the user sees.
        tv_type.setText(modBeans.get(position).getModule_name());
        tv_type2.setText(modBeans.get(position).getModule_name());
        tv_content.setText(modBeans.get(position).getContents());

        // "0" asks for 20 oranges and "1" for 10. Any other value leaves tv_num with its layout
        // text.
        switch (users){
            case "0":
                tv_num.setText("需要20个橙子解锁当前页");
                break;
            case "1":
                tv_num.setText("需要10个橙子解锁当前页");
                break;
        }

        iv_clock_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when the page was built. onItems must have run
                // before the first tap.
                onItem.onItemClick(position);
            }
        });

        container.addView(view);
        return view;

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public void onItems(OnItem onItem){

        this.onItem = onItem;

    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE marks every existing page as stale, so all pages are destroyed and
        // recreated after a data change.
        return POSITION_NONE;  //这里返回的是-2
    }
}
