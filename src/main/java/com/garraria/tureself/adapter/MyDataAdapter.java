/*
 * Displays image slots from ImageBeans. An entry with an empty urlPath shows only the plus icon
 * and reports a tap as action 0. An entry with a path shows its picture with rounded corners and a
 * remove icon that reports action 1. It also shows a status label, visible only when isImgpath is
 * "N". setList swaps in a whole new list and redraws every row. A single OnItemClickListener set
 * through onItmes receives the position and the action code.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garraria.tureself.R;
import com.garraria.tureself.bean.ImageBeans;
import com.garraria.tureself.listener.OnItemClickListener;
import com.garraria.tureself.utils.GlideRoundedCornersTransform;

import java.util.ArrayList;
import java.util.List;

public class MyDataAdapter extends RecyclerView.Adapter<MyDataAdapter.MyHolder> {
    private Context mContext;
    /**
     * 图片集合
     */
    private List<ImageBeans> beansList = new ArrayList<>();
    OnItemClickListener onItem;

    /**
     * Built once from the constructor's context and reused for every row that is created.
     */
    private final LayoutInflater inflater;

    public MyDataAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(this.mContext);
    }

    /**
     * Keeps the caller's list object itself. notifyDataSetChanged rebinds every row because no
     * finer-grained change is known.
     */
    public void setList(List<ImageBeans> list) {
        beansList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_pic2, viewGroup, false);
        // The child views are looked up here and stored on the holder, since MyHolder's
        // constructor leaves them unset.
        MyHolder holder = new MyHolder(view);
        holder.iv_goods_pic = view.findViewById(R.id.iv_goods_pic);
        holder.remove = view.findViewById(R.id.iv_remove);
        holder.tv_status = view.findViewById(R.id.tv_status);
        holder.iv_jia = view.findViewById(R.id.iv_jia);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder viewHolder, int i) {
        // A null or empty urlPath marks an add slot.
        if (TextUtils.isEmpty(beansList.get(i).getUrlPath())) {
            viewHolder.iv_jia.setVisibility(View.VISIBLE);
            viewHolder.remove.setVisibility(View.GONE);
            viewHolder.tv_status.setVisibility(View.GONE);
            viewHolder.iv_goods_pic.setVisibility(View.GONE);
            viewHolder.iv_jia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Action code 0 means add for row i.
                    onItem.onItemClick(i, 0);
                }
            });
        } else {
            // A value other than "Y" or "N" leaves tv_status as the recycled view last had it.
            if (beansList.get(i).getIsImgpath().equals("Y")) {
                viewHolder.tv_status.setVisibility(View.GONE);
            } else if (beansList.get(i).getIsImgpath().equals("N")) {
                viewHolder.tv_status.setVisibility(View.VISIBLE);
            }
            // These three visibilities are set in both branches, so a recycled row never keeps the
            // other branch's state.
            viewHolder.iv_jia.setVisibility(View.GONE);
            viewHolder.remove.setVisibility(View.VISIBLE);
            viewHolder.iv_goods_pic.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions();
            // Passes 4 as the radius argument for all corners.
            options.transform(new GlideRoundedCornersTransform(4, GlideRoundedCornersTransform.CornerType.ALL));
            Glide.with(mContext).load(beansList.get(i).getUrlPath2()).apply(options).into(viewHolder.iv_goods_pic);
            viewHolder.remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Action code 1 means remove for row i.
                    onItem.onItemClick(i, 1);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return beansList.size();
    }

    /**
     * Stores the only listener; both click handlers call it directly, so it must be set before
     * taps arrive.
     */
    public void onItmes(OnItemClickListener onItem) {
        this.onItem = onItem;
    }

    /**
     * Its fields are filled in by onCreateViewHolder rather than by this constructor.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        ImageView iv_jia;
        ImageView iv_goods_pic;
        TextView tv_status;
        ImageView remove;

        public MyHolder(View view) {
            super(view);
        }
    }
}
