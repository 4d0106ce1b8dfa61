/*
 * Lists occupations: BaseQuickAdapter creates and binds the rows, and each
 * GetOccupationBean.ListBean becomes one item_choose_career row.
 */
package com.garraria.tureself.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garraria.tureself.R;
import com.garraria.tureself.bean.GetOccupationBean;

public class ChooseCareerAdapter extends BaseQuickAdapter<GetOccupationBean.ListBean, BaseViewHolder> {

    Context context;

    public ChooseCareerAdapter(Context context) {
        // No initial data is passed; rows appear once data is supplied to the adapter.
        super(R.layout.item_choose_career, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetOccupationBean.ListBean item) {
        // A row shows only the item's getZyName text.
        helper.setText(R.id.tv_career, item.getZyName());
    }
}
