/*
 * Binds FriendListBean.InfoBean records to item_search_friends rows. Each row shows a circular
 * avatar, the nickname and the birth text. It also shows an optional signature, an optional
 * mingcheng text, a tv_pipei badge and a sex icon with its matching background. initData replaces
 * the list and redraws it, and a tap on ll_1 reports the row position to the OnItem listener set
 * through onItems. Each optional view is set visible or gone in both branches, so a recycled row
 * never keeps another row's state.
 */
package com.garraria.tureself.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.garraria.tureself.R;
import com.garraria.tureself.bean.FriendListBean;
import com.garraria.tureself.listener.OnItem;

import java.util.ArrayList;
import java.util.List;

public class FriendListAdapter extends RecyclerView.Adapter<FriendListAdapter.ViewHolder> {
    Context context;
    List<FriendListBean.InfoBean> msgBeanList = new ArrayList<>();
    OnItem onItem;

    public FriendListAdapter(Context context, List<FriendListBean.InfoBean> msgBeanList) {
        this.context = context;
        // This replaces the default empty list with the caller's list, held by reference.
        this.msgBeanList = msgBeanList;
    }

    public void initData(List<FriendListBean.InfoBean> msgBeanList) {
        this.msgBeanList = msgBeanList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_friends, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        // The signature appears only when getIs_signature equals "1" exactly; any other string
        // hides it.
        if (msgBeanList.get(position).getIs_signature().equals("1")) {
            viewHolder.tv_sign.setVisibility(View.VISIBLE);
            viewHolder.tv_sign.setText(msgBeanList.get(position).getSignature());
        } else {
            viewHolder.tv_sign.setVisibility(View.GONE);
        }
        RequestOptions requestOptions = new RequestOptions();
        // CircleCrop crops the avatar to a circle before it is shown.
        requestOptions.transform(new CircleCrop());

        Glide.with(context)
                .load(msgBeanList.get(position).getImgpath())
                .apply(requestOptions)
                .into(viewHolder.iv_icon);

        if (msgBeanList.get(position).getMingcheng() == null) {
            viewHolder.tv_mingge.setVisibility(View.GONE);
        } else {
            viewHolder.tv_mingge.setVisibility(View.VISIBLE);
            // A null value hides the view. Otherwise concatenating with "" turns the value into
            // text, whatever type the getter returns.
            viewHolder.tv_mingge.setText("" + msgBeanList.get(position).getMingcheng());
        }
        viewHolder.tv_name.setText(msgBeanList.get(position).getNickname());
        // The "" prefix makes setText receive a String; if an int were passed bare, setText would
        // treat it as a resource id.
        viewHolder.tv_age.setText("" + msgBeanList.get(position).getBirth());
        // The tv_pipei badge shows only when getPed is nonzero.
        if (msgBeanList.get(position).getPed() == 0) {
            viewHolder.tv_pipei.setVisibility(View.GONE);
        } else {
            viewHolder.tv_pipei.setVisibility(View.VISIBLE);
        }
        // A sex value of "0" picks nv2 and xingbie_bg, and any other value picks the nan pair.
        if (msgBeanList.get(position).getSex().equals("0")) {
            viewHolder.iv_sex.setImageResource(R.mipmap.nv2);
            viewHolder.ll_2.setBackgroundResource(R.drawable.xingbie_bg);
        } else {
            viewHolder.iv_sex.setImageResource(R.mipmap.nan);
            viewHolder.ll_2.setBackgroundResource(R.drawable.xingbie_nan_bg);
        }

        viewHolder.ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed when the row is bound, so the listener gets the index this
                // holder showed at that time.
                onItem.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return msgBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_mingge, tv_name, tv_pipei, tv_sign, tv_age;
        ImageView iv_sex, iv_icon;
        LinearLayout ll_1, ll_2;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_sex = itemView.findViewById(R.id.iv_sex);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_sign = itemView.findViewById(R.id.tv_sign);
            tv_age = itemView.findViewById(R.id.tv_age);
            tv_mingge = itemView.findViewById(R.id.tv_mingge);
            tv_pipei = itemView.findViewById(R.id.tv_pipei);
            ll_1 = itemView.findViewById(R.id.ll_1);
            ll_2 = itemView.findViewById(R.id.ll_2);
        }
    }

    public void onItems(OnItem onItem) {
        this.onItem = onItem;
    }
}
