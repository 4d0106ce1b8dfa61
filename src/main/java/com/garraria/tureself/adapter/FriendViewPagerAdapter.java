/*
 * Feeds a ViewPager one center-cropped ImageView per string in the list, loaded by Glide with the
 * qidong placeholder. Each page view is its own key, so isViewFromObject compares by identity and
 * destroyItem removes that view. A tap on a page reports its position to the OnItem listener set
 * through setOnItemClickListener.
 */
package com.garraria.tureself.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garraria.tureself.R;
import com.garraria.tureself.listener.OnItem;

import java.util.ArrayList;
import java.util.List;

public class FriendViewPagerAdapter extends PagerAdapter {

    Context context;
    List<String> strs = new ArrayList<>();

    OnItem itemClickListener;

    public FriendViewPagerAdapter(Context context, List<String> strs) {
        this.context = context;
        this.strs = strs;
    }

    @Override
    public int getCount() {
        return strs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // The default keeps pages that were already created as they are after
        // notifyDataSetChanged; only the page count is re-read.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.qidong);
        Glide.with(context)
                .load(strs.get(position))
                .apply(requestOptions)
                .into(imageView);
        container.addView(imageView, 0);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is fixed when the page is created. setOnItemClickListener must be
                // called before the first tap, because the listener is called directly.
                itemClickListener.onItemClick(position);
            }
        });
        return imageView;
    }

    public void setOnItemClickListener(OnItem onItem) {
        this.itemClickListener = onItem;
    }
}
