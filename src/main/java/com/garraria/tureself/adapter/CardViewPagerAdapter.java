/*
 * Supplies a ViewPager with one ImageView per string in the list, and Glide loads each one from
 * that string with 20-pixel rounded corners and the qidong placeholder. instantiateItem builds the
 * page, adds it to the container and returns the view itself as the page key. isViewFromObject
 * therefore matches by identity, and destroyItem removes that same view. Because getItemPosition
 * returns POSITION_NONE, every page is rebuilt after notifyDataSetChanged.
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
import com.garraria.tureself.utils.GlideRoundedCornersTransform;

import java.util.List;

public class CardViewPagerAdapter extends PagerAdapter {
    List<String> stringList;
    Context context;

    public CardViewPagerAdapter(Context context, List<String> stringList) {
        this.context = context;
        this.stringList = stringList;
    }

    @Override
    public int getCount() {
        return stringList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as stale, so after the list changes all pages
        // are destroyed and recreated rather than kept with old images.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transform(new GlideRoundedCornersTransform(20, GlideRoundedCornersTransform.CornerType.ALL));
        requestOptions.placeholder(R.mipmap.qidong);
        Glide.with(context)
                .load(stringList.get(position))
                .apply(requestOptions)
                .into(imageView);
        // The view must be in the container before it is returned, because the returned object is
        // the key later handed to isViewFromObject and destroyItem.
        container.addView(imageView);
        return imageView;
    }
}
