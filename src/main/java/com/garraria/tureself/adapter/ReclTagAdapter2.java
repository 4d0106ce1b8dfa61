/*
 * Displays chosen tag names from checked, with a marker icon when the entry at the same index in
 * checkid has the type "用户自定义". Both lists are read at one index, so they must be in the same
 * order. The row count comes from checked, so checkid must be at least as long.
 */
package com.garraria.tureself.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garraria.tureself.R;
import com.garraria.tureself.bean.TagListBeans;

import java.util.ArrayList;
import java.util.List;

public class ReclTagAdapter2 extends RecyclerView.Adapter<ReclTagAdapter2.ViewHolder> {
    List<String> checked = new ArrayList<>();
    Context context;
    List<TagListBeans> checkid = new ArrayList<>();
    public ReclTagAdapter2(Context context, List<String> checked, List<TagListBeans> checkid) {
        this.context=context;
        this.checked=checked;
        this.checkid=checkid;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recl_tag_adapter2, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // This is an exact string match; any other type hides the icon, which also resets recycled
        // rows.
        if (checkid.get(i).getTag_type().equals("用户自定义")){
            viewHolder.iv_zidingyi.setVisibility(View.VISIBLE);
        }else {
            viewHolder.iv_zidingyi.setVisibility(View.GONE);
        }
        // The text comes from checked, while the icon decision comes from checkid at the same
        // index.
        viewHolder.tv_1.setText(checked.get(i));
    }

    @Override
    public int getItemCount() {
        // Only checked sets the row count, so checkid is never read past this size.
        return checked.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_1;
        ImageView iv_zidingyi;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_1= itemView.findViewById(R.id.tv_1);
            iv_zidingyi= itemView.findViewById(R.id.iv_zidingyi);
        }
    }
}
