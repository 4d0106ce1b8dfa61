/*
 * Binds withdrawal records to rows of the item_reward2 layout through BaseQuickAdapter's convert
 * callback. Each row gets a fixed type label, the account in parentheses, the creation time and a
 * two-decimal price. The record's state string then picks the status text, its colour and whether
 * the reason line shows.
 */
package com.garraria.tureself.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garraria.tureself.R;
import com.garraria.tureself.bean.RewardBean;

import java.text.DecimalFormat;

public class RewardAdapter2 extends BaseQuickAdapter<RewardBean.TiXianJiLuBean, BaseViewHolder> {
    String title;
    Context context;

    public RewardAdapter2(Context context, String title) {
        super(R.layout.item_reward2);
        this.context = context;
        this.title = title;
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardBean.TiXianJiLuBean item) {
        TextView tv_status = helper.getView(R.id.tv_status);
        TextView tv_liyou = helper.getView(R.id.tv_liyou);
        DecimalFormat df = new DecimalFormat("0.00");
        helper.setText(R.id.tv_style,"提现")
                .setText(R.id.tv_account,"  ("+item.getExpenseNum()+")")
                .setText(R.id.tv_date,item.getCreateTime())
                .setText(R.id.tv_money,"¥"+df.format(item.getPrice()));

        // State must be non-null, since equals is called on it. "0" shows green success text and
        // hides the reason, "1" shows red failure text with the record's content as the reason,
        // and any other value leaves an empty status.
        if(item.getState().equals("0")){
            helper.setText(R.id.tv_status,"成功");
            // Each branch sets the reason's visibility explicitly, because a recycled row may
            // still show a reason from an earlier failed record.
            tv_liyou.setVisibility(View.GONE);
            tv_status.setTextColor(Color.parseColor("#6ECE21"));
        }else if(item.getState().equals("1")){
            helper.setText(R.id.tv_status,"失败");
            tv_status.setTextColor(Color.parseColor("#F00000"));
            tv_liyou.setVisibility(View.VISIBLE);
            tv_liyou.setText(""+item.getContent());
        }else {
            helper.setText(R.id.tv_status,"");
            tv_liyou.setVisibility(View.GONE);
            tv_status.setTextColor(Color.parseColor("#6ECE21"));
        }
    }
}
