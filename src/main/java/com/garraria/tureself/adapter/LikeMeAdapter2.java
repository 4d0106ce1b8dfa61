/*
 * Binds LikeMeBean.ListBean rows. When isLock is "0" the avatar is both blurred and rounded; when
 * it is "1" it is only rounded. The sex field picks the icon and badge background, and likeType
 * shows or hides the star icon. A tap anywhere on the row is passed to an OnItem listener as the
 * current adapter position. The superclass starts with null data, so rows appear only from data
 * supplied later.
 */
package com.garraria.tureself.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garraria.tureself.R;
import com.garraria.tureself.bean.LikeMeBean;
import com.garraria.tureself.listener.OnItem;
import com.garraria.tureself.utils.CommentUtils;
import com.garraria.tureself.utils.GlideRoundedCornersTransform;
import com.garraria.tureself.view.BlurTransformation;

public class LikeMeAdapter2 extends BaseQuickAdapter<LikeMeBean.ListBean, BaseViewHolder> {

    Context context;
    OnItem onItem;

    public LikeMeAdapter2(Context context) {
        // The layout is item_like_me, and the initial data is null.
        super(R.layout.item_like_me, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LikeMeBean.ListBean item) {
        ImageView iv_icon_like = helper.getView(R.id.iv_icon_like);
        ImageView iv_sex = helper.getView(R.id.iv_sex);
        LinearLayout ll_sex = helper.getView(R.id.ll_sex);
        ImageView iv_xing = helper.getView(R.id.iv_xing);

        // An isLock value other than "0" or "1" loads nothing, so a recycled view keeps its
        // previous image.
        switch (item.getIsLock()) {
            case "0":
                // Blur runs first and rounding second, inside one MultiTransformation. The radius
                // argument is dip2px(context, 2), and the blur gets the arguments 10 and 1.
                MultiTransformation multi = new MultiTransformation(new BlurTransformation(10, 1), new GlideRoundedCornersTransform(CommentUtils.dip2px(context, 2), GlideRoundedCornersTransform.CornerType.ALL));
                Glide.with(context).load(item.getImgPath()).apply(RequestOptions.bitmapTransform(multi)).into(iv_icon_like);
                break;
            case "1":
                RequestOptions options = new RequestOptions();
                // This branch only rounds the corners, with radius argument 10, and applies no
                // blur.
                options.transform(new GlideRoundedCornersTransform(10, GlideRoundedCornersTransform.CornerType.ALL));
                Glide.with(context).load(item.getImgPath()).apply(options).into(iv_icon_like);
                break;
        }

        helper.setText(R.id.tv_nickName, item.getNickName());
        helper.setText(R.id.tv_level, item.getUserType());
        // Appending "" makes a String whatever getAge returns, so the text overload of setText is
        // used rather than the one taking a resource id.
        helper.setText(R.id.tv_age, item.getAge() + "");
        // Any value other than this one literal, including an empty one, takes the else branch.
        if (item.getSex().equals("男")) {
            iv_sex.setImageResource(R.mipmap.nan);
            ll_sex.setBackgroundResource(R.drawable.xingbie_nan_bg);
        } else {
            iv_sex.setImageResource(R.mipmap.nv);
            ll_sex.setBackgroundResource(R.drawable.xingbie_bg);
        }

        // Only "XH" hides the star and only "CJXH" shows it; any other value leaves iv_xing as it
        // was.
        switch (item.getLikeType()) {
            case "XH":
                iv_xing.setVisibility(View.GONE);
                break;
            case "CJXH":
                iv_xing.setVisibility(View.VISIBLE);
                break;
        }


        helper.getView(R.id.rl_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so it reflects any moves since
                // binding. It can be RecyclerView.NO_POSITION while the row is being removed.
                onItem.onItemClick(helper.getAdapterPosition());
            }
        });
    }

    /**
     * Sets the single row-tap listener that the click handler in convert calls.
     */
    public void onItem(OnItem onItem) {
        this.onItem = onItem;
    }
}
