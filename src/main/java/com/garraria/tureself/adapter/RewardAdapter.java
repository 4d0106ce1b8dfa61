/*
 * Binds reward records to rows of the item_reward layout through the BaseQuickAdapter library,
 * which calls convert for each row with its record. Each row shows a round-cropped avatar loaded
 * by Glide, plus a name, a proportion, a payment time and a two-decimal price.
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
import com.garraria.tureself.bean.RewardBean;

import java.text.DecimalFormat;

public class RewardAdapter extends BaseQuickAdapter<RewardBean.JiangLiJiLuBean, BaseViewHolder> {
    String title;
    Context context;

    public RewardAdapter(Context context, String title) {
        super(R.layout.item_reward, null);
        this.context = context;
        this.title = title;
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardBean.JiangLiJiLuBean item) {
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        RequestOptions requestOptions = new RequestOptions();
        // The same login image shows while the avatar loads and when loading fails.
        requestOptions.transform(new CircleCrop()).placeholder(R.mipmap.login).error(R.mipmap.login);
        Glide.with(context).load(item.getImgPath()).apply(requestOptions).into(iv_icon);
        // The pattern 0.00 always gives two decimals, so a price of 12.5 shows as ¥12.50 and a
        // price of 3 shows as ¥3.00.
        DecimalFormat df = new DecimalFormat("0.00");
        // Concatenating with an empty string turns each value into text, so a null field shows as
        // the word null instead of throwing.
        helper.setText(R.id.tv_name,""+item.getNickName())
                .setText(R.id.tv_percent,""+item.getProPortion())
                .setText(R.id.tv_date,""+item.getPaymentTime())
                .setText(R.id.tv_money,"¥"+df.format(item.getPrice()));

    }
}
