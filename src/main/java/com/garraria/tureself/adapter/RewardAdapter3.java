/*
 * Binds exchange records to rows of the shared item_reward2 layout through BaseQuickAdapter's
 * convert callback. Each row shows a fixed type label, the account, the creation time, and the
 * price followed by an arrow and the exchanged amount. The state string then selects the status
 * line.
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

public class RewardAdapter3 extends BaseQuickAdapter<RewardBean.ChengZiJiLuBean, BaseViewHolder> {
    String title;
    Context context;

    public RewardAdapter3(Context context, String title) {
        super(R.layout.item_reward2);
        this.context = context;
        this.title = title;
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardBean.ChengZiJiLuBean item) {
        TextView tv_status = helper.getView(R.id.tv_status);
        TextView tv_liyou = helper.getView(R.id.tv_liyou);
        helper.setText(R.id.tv_style,"兑换")
                .setText(R.id.tv_account,"  ("+item.getExpenseNum()+")")
                .setText(R.id.tv_date,item.getCreateTime())
                .setText(R.id.tv_money,"¥"+item.getPrice()+"—>"+item.getCjPrice());

        // Restored first because the last branch hides the status, and a recycled row may arrive
        // still hidden.
        tv_status.setVisibility(View.VISIBLE);
        if(item.getState().equals("0")){
            helper.setText(R.id.tv_status,"成功");
            tv_status.setTextColor(Color.parseColor("#6ECE21"));
            tv_liyou.setVisibility(View.GONE);
        }else if (item.getState().equals("1")){
            helper.setText(R.id.tv_status,"失败");
            tv_status.setTextColor(Color.parseColor("#F00000"));
            tv_liyou.setVisibility(View.VISIBLE);
            tv_liyou.setText("("+item.getWeichenggongliyou()+")");
        }else {
            tv_status.setVisibility(View.GONE);
            tv_liyou.setVisibility(View.GONE);
        }
    }
}
