/*
 * Pages through a fixed list of ImageViews supplied by the caller. Each page's image comes from
 * the matching entry of the int resource array, filled to full size and center-cropped. Views are
 * reused from the list rather than created. instantiateItem adds list.get(position) and returns it
 * as the key, and destroyItem removes that same view. A tap reports the view and its position to
 * the OnItemClickListener1 set through setOnItemClickListener.
 */
package com.garraria.tureself.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garraria.tureself.listener.OnItemClickListener1;

import java.util.List;

public class GuideAdapter extends PagerAdapter {
    List<ImageView> list;
    int[] image;

    OnItemClickListener1 itemClickListener;

    public GuideAdapter(List<ImageView> list, int[] image) {
        this.list = list;
        this.image = image;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This removes the very view that instantiateItem added for this position, so it has no
        // parent and can be added again when the page returns. A view that still has a parent
        // cannot be added again.
        container.removeView(list.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView iv_image = list.get(position);
        int mCount = getCount();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Pager positions run from 0 to count - 1, so the modulo leaves the position unchanged;
        // with 3 views, position 2 gives image[2]. The array needs at least as many entries as the
        // list.
        iv_image.setImageResource(image[position % mCount]);
        iv_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv_image.setLayoutParams(params);
        container.addView(iv_image, 0);
        // The click listener is replaced each time the page is instantiated, always with the same
        // position.
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(view, position);
            }
        });
        return list.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener1 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
