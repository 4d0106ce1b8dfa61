/*
 * Renders one person's profile as a swipeable card from a QueryMfInfoBean.MfListBean. getView
 * inflates item_imagecard, fills in distance, nickname, age, user class and other text, hiding
 * rows whose data is absent, and sets up a ViewPager of the person's photos with a dot indicator.
 * Taps on ll_1 and ll_2 step the photo pager back or forward. Tapping iv_jinru opens FriendMsg for
 * this user when a uid is stored and the network is up, and otherwise shows a toast or the phone
 * login screen.
 */
package com.garraria.tureself.fragment.cards;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garraria.tureself.R;
import com.garraria.tureself.activity.home.FriendMsg;
import com.garraria.tureself.adapter.CardViewPagerAdapter;
import com.garraria.tureself.bean.QueryMfInfoBean;
import com.garraria.tureself.login.LoginPhoneActivity;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.SharedPreferenceUtil;
import com.garraria.tureself.utils.UtilBox;

import java.text.DecimalFormat;

import me.relex.circleindicator.CircleIndicator;

public class ImageCardItem extends BaseCardItem {
    CardViewPagerAdapter cardViewPagerAdapter;
    private Context mContext;
    QueryMfInfoBean.MfListBean mfListBean;

    public ImageCardItem(Context context, QueryMfInfoBean.MfListBean mfListBean) {
        super(context);
        this.mfListBean = mfListBean;
        mContext = context;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        // A new layout is inflated on every call, so the convertView passed in is never reused.
        convertView = View.inflate(mContext, R.layout.item_imagecard, null);
        ImageView iv_jinru = (ImageView) convertView.findViewById(R.id.iv_jinru);
        ImageView left = (ImageView) convertView.findViewById(R.id.left);
        ImageView right = (ImageView) convertView.findViewById(R.id.right);
        ImageView up = (ImageView) convertView.findViewById(R.id.up);
        LinearLayout ll_1 = (LinearLayout) convertView.findViewById(R.id.ll_1);
        LinearLayout ll_2 = (LinearLayout) convertView.findViewById(R.id.ll_2);
        LinearLayout ll_sex = (LinearLayout) convertView.findViewById(R.id.ll_sex);
        CircleIndicator circleIndicator = (CircleIndicator) convertView.findViewById(R.id.circleindicator);
        ViewPager viewPager = (ViewPager) convertView.findViewById(R.id.viewPager);
        TextView tv_nicheng = (TextView) convertView.findViewById(R.id.tv_nicheng);
        TextView tv_xingGe = (TextView) convertView.findViewById(R.id.tv_xingGe);
        TextView tv_juli = (TextView) convertView.findViewById(R.id.tv_juli);
        TextView tv_shijian = (TextView) convertView.findViewById(R.id.tv_shijian);
        ImageView iv_xingbie = (ImageView) convertView.findViewById(R.id.iv_xingbie);
        TextView tv_nianling = (TextView) convertView.findViewById(R.id.tv_nianling);
        TextView tv_vip = (TextView) convertView.findViewById(R.id.tv_vip);
        TextView tv_zhiye = (TextView) convertView.findViewById(R.id.tv_zhiye);
        TextView tv_pipei = (TextView) convertView.findViewById(R.id.tv_pipei);
        TextView tv_heng = (TextView) convertView.findViewById(R.id.tv_heng);
        // Distance always shows two decimals: 12.3 becomes "12.30km" and 0.456 becomes "0.46km".
        DecimalFormat distanceFormat = new DecimalFormat("0.00");
        tv_juli.setText(distanceFormat.format(mfListBean.getDistance()) + "km");
        // tv_pipei is shown for any non-zero getPed() value and hidden only at 0.
        if (mfListBean.getPed() == 0) {
            tv_pipei.setVisibility(View.GONE);
        } else {
            tv_pipei.setVisibility(View.VISIBLE);
        }
        // The sex string is compared with a fixed literal: a match gets the nv2 icon and
        // xingbie_bg background, and anything else gets nan and xingbie_nan_bg.
        if (mfListBean.getSex().equals("女")) {
            iv_xingbie.setImageResource(R.mipmap.nv2);
            ll_sex.setBackgroundResource(R.drawable.xingbie_bg);
        } else {
            iv_xingbie.setImageResource(R.mipmap.nan);
            ll_sex.setBackgroundResource(R.drawable.xingbie_nan_bg);
        }
        // A null or empty occupation hides the row instead of showing blank text.
        if (mfListBean.getOccupation() == null || TextUtils.isEmpty(mfListBean.getOccupation())) {
            tv_zhiye.setVisibility(View.GONE);
        } else {
            tv_zhiye.setVisibility(View.VISIBLE);
            tv_zhiye.setText("" + mfListBean.getOccupation());
        }
        tv_nicheng.setText(mfListBean.getNickname());
        if (TextUtils.isEmpty(mfListBean.getMingcheng())) {
            tv_xingGe.setVisibility(View.GONE);
        } else {
            tv_xingGe.setVisibility(View.VISIBLE);
            tv_xingGe.setText(mfListBean.getMingcheng());
        }
        // Concatenating with "" hands setText a string whatever type getBirth returns.
        tv_nianling.setText("" + mfListBean.getBirth());
        // Any class other than the literal shown recolors the nickname to #FF7979; tv_vip shows
        // the class text in every case.
        if (!mfListBean.getUser_class().equals("普通用户")) {
            tv_nicheng.setTextColor(Color.parseColor("#FF7979"));
        }
        tv_vip.setText(mfListBean.getUser_class());
        // tv_shijian and tv_heng are hidden or shown together, so the separator never appears
        // without a login time.
        if (TextUtils.isEmpty(mfListBean.getLastlogin())) {
            tv_shijian.setVisibility(View.GONE);
            tv_heng.setVisibility(View.GONE);
        } else {
            tv_shijian.setText(mfListBean.getLastlogin());
            tv_shijian.setVisibility(View.VISIBLE);
            tv_heng.setVisibility(View.VISIBLE);
        }

        // The photo adapter is rebuilt from getYhtp() on every getView and kept in the field,
        // replacing the previous one.
        cardViewPagerAdapter = new CardViewPagerAdapter(mContext, mfListBean.getYhtp());
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.left = left;
        viewHolder.right = right;
        viewHolder.up = up;
        // The holder with the three arrow views is stored as the card's tag so they can be reached
        // from the returned view through getTag().
        convertView.setTag(viewHolder);
        viewPager.setAdapter(cardViewPagerAdapter);
        // The indicator is linked only after the pager has its adapter, so it is tied to the photo
        // pages set just above.
        circleIndicator.setViewPager(viewPager);
        iv_jinru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty stored uid counts as signed in; without one the tap goes to
                // LoginPhoneActivity, and with one but no network only a toast is shown.
                if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData(MyUrl.uid))) {
                    if (UtilBox.isNetworkConnected(mContext)) {
                        Intent intent = new Intent(mContext, FriendMsg.class);
                        Bundle b = new Bundle();
                        // The chat screen receives this card's user id under the "opponent_id"
                        // key.
                        b.putString("opponent_id", mfListBean.getUser_id());
                        intent.putExtras(b);
                        mContext.startActivity(intent);
                    } else {
                        Toast.makeText(mContext, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent intent = new Intent(mContext, LoginPhoneActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
        ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewPager clamps out-of-range indexes, so tapping back on the first photo or
                // forward on the last leaves the page unchanged.
                int current = viewPager.getCurrentItem();
                current--;
                viewPager.setCurrentItem(current);
            }
        });
        ll_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = viewPager.getCurrentItem();
                current++;
                viewPager.setCurrentItem(current);
            }
        });
        return convertView;
    }

    /**
     * Plain holder for the left, right and up arrow views of one inflated card.
     */
    public static class ViewHolder {

        ImageView left;
        ImageView right;
        ImageView up;
    }
}
