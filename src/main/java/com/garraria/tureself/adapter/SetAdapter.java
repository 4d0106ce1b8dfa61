/*
 * Shows purpose tags as toggleable chips in the item_choose_tag layout through BaseQuickAdapter.
 * Each tag keeps its selection in its own isxz flag, which is "Y" or something else. convert
 * styles the chip from that flag. A tap reports the row to the listener, flips the flag and
 * rebinds every row.
 */
package com.garraria.tureself.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garraria.tureself.R;
import com.garraria.tureself.bean.SetBean;
import com.garraria.tureself.listener.OnItem;

public class SetAdapter extends BaseQuickAdapter<SetBean.InfoBean.PurposeAllListBean, BaseViewHolder> {
    Context context;
    int p = -1;
    OnItem onItem;


    public SetAdapter(Context context) {
        super(R.layout.item_choose_tag, null);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SetBean.InfoBean.PurposeAllListBean item) {
        final TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(""+item.getMingcheng());


        // Only the exact string "Y" counts as selected. Any other value, including lowercase,
        // styles the chip as unselected, and a null flag throws here.
        if(item.getIsxz().equals("Y")){
            tv_title.setTextColor(Color.parseColor("#ffffff"));
            tv_title.setBackgroundResource(R.drawable.shape_ju_di_corner15);
        }else {
            tv_title.setTextColor(Color.parseColor("#000000"));
            tv_title.setBackgroundResource(R.drawable.shape_heikuang_corner15);
        }

        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before the flag flips, so it sees the item still in its
                // old state. onItems must have been called before the first tap.
                onItem.onItemClick(helper.getPosition());
                if(item.getIsxz().equals("Y")){
                    item.setIsxz("N");
                    tv_title.setTextColor(Color.parseColor("#000000"));
                    tv_title.setBackgroundResource(R.drawable.shape_ju_di_corner15);
                }else {
                    tv_title.setTextColor(Color.parseColor("#ffffff"));
                    item.setIsxz("Y");
                    tv_title.setBackgroundResource(R.drawable.shape_heikuang_corner15);
                }

                // Rebinding all rows makes convert restyle this chip from the updated flag,
                // replacing the colours set just above.
                notifyDataSetChanged();
            }
        });

    }

    public void onItems(OnItem onItem){

        this.onItem = onItem;

    }
}
