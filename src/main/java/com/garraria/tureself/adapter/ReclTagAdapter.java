/*
 * Shows groups of tags from GoEditUserInfoBean.TagsListBean. Each row displays the group's type
 * and hosts a nested RecyclerView in a wrapping Flexbox layout, whose ReclTagAdapterNei lists that
 * group's tags. Every holder owns a tag list that is refilled on each bind. The inner adapter is
 * created once per holder; after that it only gets the new group position and a refresh. That
 * group position is what the inner adapter's tag clicks report.
 */
package com.garraria.tureself.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.garraria.tureself.R;
import com.garraria.tureself.bean.GoEditUserInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ReclTagAdapter extends RecyclerView.Adapter<ReclTagAdapter.ViewHolder> {
    /**
     * Every row returns this one type, so any holder in the pool can be reused for any group.
     */
    public static final int ITEM_TYPE= 100;
    List<GoEditUserInfoBean.TagsListBean> tagListBeans2 = new ArrayList<>();
    Context context;
    public ReclTagAdapter(Context context, List<GoEditUserInfoBean.TagsListBean> tagListBeans2) {
        this.context=context;
        this.tagListBeans2=tagListBeans2;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recl_tag_adapter, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        viewHolder.tv_type.setText(tagListBeans2.get(i).getTag_type());
        // The list is cleared and refilled in place because the inner adapter holds this same list
        // object. Assigning a new list would leave the inner adapter showing the old tags.
        viewHolder.tagListBeanList.clear();
        // Copies this group's tags one by one into the holder's shared list.
        for (int j = 0; j < tagListBeans2.get(i).getTag_list().size(); j++) {
            viewHolder.tagListBeanList.add(tagListBeans2.get(i).getTag_list().get(j));
        }
        // On the first bind of this holder, the inner adapter and its layout manager are built
        // once.
        if (viewHolder.reclTagAdapterNei==null) {
            viewHolder.reclTagAdapterNei = new ReclTagAdapterNei(context, viewHolder.tagListBeanList, i);
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
            // ROW with WRAP lays tags out left to right and starts a new line when the width runs
            // out. STRETCH makes the items in a line fill that line's height.
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
            viewHolder.rv_1.setLayoutManager(flexboxLayoutManager);
            viewHolder.rv_1.setAdapter(viewHolder.reclTagAdapterNei);
        }else {
            // A recycled holder may now show a different group. The position is therefore updated
            // before the refresh, so tag clicks report the right group.
            viewHolder.reclTagAdapterNei.setPosition(i);
            viewHolder.reclTagAdapterNei.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return tagListBeans2.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE;
    }

    public class ViewHolder  extends RecyclerView.ViewHolder{
        TextView tv_type;
        RecyclerView rv_1;
        ReclTagAdapterNei reclTagAdapterNei;
        /**
         * Owned by this holder and shared with its inner adapter; it is refilled on every bind.
         */
        List<GoEditUserInfoBean.TagsListBean.TagListBean> tagListBeanList = new ArrayList<>();
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_type= itemView.findViewById(R.id.tv_type);
            rv_1= itemView.findViewById(R.id.rv_1);

        }
    }
}
