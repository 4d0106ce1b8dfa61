/*
 * Lists one group's tags as text items. A tag whose isxz is "N" gets one background and black
 * text; any other value gets another background and white text. A tap calls onTagClick on the
 * hosting ChooseTagActivity with the group position and the tag index. The outer ReclTagAdapter
 * sets the group position, and the tag index is read from the view's tag. The list is the object
 * passed in, which the outer holder refills.
 */
package com.garraria.tureself.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garraria.tureself.R;
import com.garraria.tureself.activity.my.ChooseTagActivity;
import com.garraria.tureself.bean.GoEditUserInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ReclTagAdapterNei extends RecyclerView.Adapter<ReclTagAdapterNei.ViewHolder> {
    /**
     * Index of this group in the outer list, changed through setPosition when the outer holder is
     * rebound.
     */
    private int mPosition;
    List<GoEditUserInfoBean.TagsListBean.TagListBean> tagListBeanList = new ArrayList<>();
    Context context;
    /**
     * Keeps the caller's list object, so refilling that list and calling notifyDataSetChanged
     * shows new tags.
     */
    public ReclTagAdapterNei( Context context,List<GoEditUserInfoBean.TagsListBean.TagListBean> tagListBeanList ,int position ) {
        this.context=context;
        this.tagListBeanList=tagListBeanList;
        this.mPosition = position;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recl_tag_adapter_nei, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        // Stores the index on the view, so the single listener attached in the holder can tell
        // which tag was tapped, even after recycling.
        viewHolder.tv_title.setTag(i);
        viewHolder.tv_title.setText(tagListBeanList.get(i).getTag_name());
        // Only "N" selects the black-text style; every other value selects the white-text style.
        if(tagListBeanList.get(i).getIsxz().equals("N")){
            viewHolder.tv_title.setBackgroundResource(R.drawable.shape_heikuang_corner15);
            viewHolder.tv_title.setTextColor(Color.BLACK);
        }else {
            viewHolder.tv_title.setBackgroundResource(R.drawable.shape_ju_di_corner15);
            viewHolder.tv_title.setTextColor(Color.WHITE);
        }

    }

    @Override
    public int getItemCount() {
        return tagListBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_title;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title= itemView.findViewById(R.id.tv_title);
            // The listener is attached once per holder and reads mPosition and the view tag at
            // click time, so it follows rebinding. The context given to the constructor must be a
            // ChooseTagActivity for the cast to succeed.
            tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ChooseTagActivity) context).onTagClick(mPosition , (Integer) v.getTag());
                }
            });
        }
    }
}
