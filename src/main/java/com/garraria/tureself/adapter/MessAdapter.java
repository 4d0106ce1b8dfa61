/*
 * Binds MagBean.MsgBean rows into item_message: the avatar is loaded by Glide and cropped to a
 * circle, and the nickname is shown. Nothing here handles clicks.
 */
package com.garraria.tureself.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garraria.tureself.R;
import com.garraria.tureself.bean.MagBean;

public class MessAdapter extends BaseQuickAdapter<MagBean.MsgBean, BaseViewHolder> {
    Context mContext;
    public MessAdapter(Context mContext) {
        // Starts with null data, so rows come only from data supplied to the base adapter later.
        super(R.layout.item_message, null);
        this.mContext=mContext;
    }


    @Override
    protected void convert(BaseViewHolder helper, MagBean.MsgBean item) {
        ImageView iv_icon=helper.getView(R.id.iv_icon);



        RequestOptions options = new RequestOptions();
        // CircleCrop center-crops to a square and then masks it to a circle, so a non-square
        // avatar loses its outer edges.
        options.transform(new CircleCrop());
        Glide.with(mContext).load(item.getImgpath()).apply(options).into(iv_icon);


        helper.setText(R.id.tv_name,item.getNickname());
    }
}
