/*
 * Shows image slots backed by ImageBeans2 entries. An entry whose urlPath2 is empty becomes an add
 * slot: the picture and remove icon are hidden, and a tap on the plus icon is reported. An entry
 * with a path shows its picture with rounded corners and reports taps on the remove icon. Every
 * tap goes to the one OnItemClickListener set through onItmes, with the row position and an action
 * code. The constructor keeps the caller's list object, so the adapter reads whatever that list
 * holds.
 */
package com.garraria.tureself.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garraria.tureself.R;
import com.garraria.tureself.bean.ImageBeans2;
import com.garraria.tureself.listener.OnItemClickListener;
import com.garraria.tureself.utils.GlideRoundedCornersTransform;

import java.util.ArrayList;
import java.util.List;

public class JuBaoAdapter extends RecyclerView.Adapter<JuBaoAdapter.ViewHolder> {
    /**
     * Replaced by the constructor's list, which getItemCount and onBindViewHolder then read
     * directly.
     */
    List<ImageBeans2> imageBeans2s = new ArrayList<>();
    Context context;
    OnItemClickListener onItem;
    public JuBaoAdapter(Context context, List<ImageBeans2> imageBeans2s) {
        this.context = context;
        this.imageBeans2s = imageBeans2s;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView, not the parent, adds the row to the layout.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.jubao_adapter, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        // TextUtils.isEmpty treats null and "" alike, so either one makes this row an add slot.
        if(TextUtils.isEmpty(imageBeans2s.get(i).getUrlPath2())){
            viewHolder.iv_remove.setVisibility(View.GONE);
            Glide.with(context).load(imageBeans2s.get(i).getUrlPath2()).into(viewHolder.iv_goods_pic);
            viewHolder.iv_goods_pic.setVisibility(View.GONE);
            viewHolder.iv_jia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Action code 0 means add, reported with the position i captured when this row
                    // was bound.
                    onItem.onItemClick(i, 0);
                }
            });
        }else {
            viewHolder.iv_remove.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions();
            // Passes 10 as the radius argument and applies it to all four corners.
            options.transform(new GlideRoundedCornersTransform(10, GlideRoundedCornersTransform.CornerType.ALL));
            Glide.with(context).load(imageBeans2s.get(i).getUrlPath2()).apply(options).into(viewHolder.iv_goods_pic);
            viewHolder.iv_goods_pic.setVisibility(View.VISIBLE);
            viewHolder.iv_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Action code 1 means remove, again with the bound position i.
                    onItem.onItemClick(i, 1);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return imageBeans2s.size();
    }

    /**
     * Stores the only listener, and both click handlers call it directly. It must therefore be set
     * before the user can tap a row.
     */
    public void onItmes(OnItemClickListener onItem) {
        this.onItem = onItem;
    }

    /**
     * Looks each child view up once per inflated row, so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout rl_1;
        ImageView iv_jia;
        ImageView iv_goods_pic;
        ImageView iv_remove;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_1= itemView.findViewById(R.id.rl_1);
            iv_jia= itemView.findViewById(R.id.iv_jia);
            iv_goods_pic= itemView.findViewById(R.id.iv_goods_pic);
            iv_remove= itemView.findViewById(R.id.iv_remove);
        }
    }
}
