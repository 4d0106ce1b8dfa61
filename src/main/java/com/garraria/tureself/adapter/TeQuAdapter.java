/*
 * Pages through cards in a ViewPager, each built from three parallel lists: an image resource, a
 * first line and a second line. The page count comes from the image list, so both text lists need
 * at least as many entries. instantiateItem inflates a page, fills it, adds it to the container
 * and returns the view itself as the page key. isViewFromObject matches on that identity, and
 * destroyItem removes the view again.
 */
package com.garraria.tureself.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garraria.tureself.R;

import java.util.ArrayList;
import java.util.List;

public class TeQuAdapter extends PagerAdapter {

    List<Integer> mImageList = new ArrayList<>();
    List<String> stringList1 = new ArrayList<>();
    List<String> stringList2 = new ArrayList<>();
    Context context;
    public TeQuAdapter(Context context, List<Integer> mImageList, List<String> stringList1, List<String> stringList2) {
        this.context = context;
        this.mImageList = mImageList;
        this.stringList1 = stringList1;
        this.stringList2 = stringList2;
    }

    @Override
    public int getCount() {
        return mImageList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }



    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context,R.layout.tequan_adapter,null);
        ImageView iv_bg = view.findViewById(R.id.iv_bg);
        TextView tv_1 = view.findViewById(R.id.tv_1);
        TextView tv_2 = view.findViewById(R.id.tv_2);
        tv_1.setText(stringList1.get(position));
        tv_2.setText(stringList2.get(position));

        // Glide loads the image by its resource id from mImageList, at the same index as the two
        // texts.
        Glide.with(context).load(mImageList.get(position)).into(iv_bg);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,Object object) {
        container.removeView((View)object);
    }
}
