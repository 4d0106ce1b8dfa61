/*
 * Shows MdListBean entries as image tiles loaded by Glide with the items_zhanwei placeholder. A
 * lock icon appears on entries whose getIsmk is 0. Each tile rl_1 handles raw touches rather than
 * clicks. Pressing plays show_down, moving or lifting plays show_up, and lifting also reports the
 * position to the OnItem listener set through onItems. The list is held by reference from the
 * constructor and never replaced.
 */
package com.garraria.tureself.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garraria.tureself.R;
import com.garraria.tureself.bean.GetIndexInfoBean2;
import com.garraria.tureself.listener.OnItem;

import java.util.List;

public class HomeTestFrgReclAdapter extends RecyclerView.Adapter<HomeTestFrgReclAdapter.ViewHolder> {
    Context context;
    List<GetIndexInfoBean2.ImgsBean.MdListBean> mdListBeans;

    OnItem onItem;

    public HomeTestFrgReclAdapter(Context context, List<GetIndexInfoBean2.ImgsBean.MdListBean> mdListBeans) {
        this.context = context;
        this.mdListBeans = mdListBeans;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.home_test_frg_recl_adapter, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.items_zhanwei);
        Glide.with(context)
                .load(mdListBeans.get(position).getImg())
                .apply(requestOptions)
                .into(viewHolder.iv_1);
        // A value of 0 shows the lock and any other value hides it; both branches are needed
        // because holders are recycled.
        if (mdListBeans.get(position).getIsmk() == 0) {
            viewHolder.iv_lock.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_lock.setVisibility(View.GONE);
        }
        // Returning true consumes every event, so MOVE and UP keep arriving after DOWN, and the
        // tile's own click handling never runs.
        viewHolder.rl_1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Both animations are loaded again for every touch event, so each start uses a
                // fresh instance.
                Animation animationDown = AnimationUtils.loadAnimation(context, R.anim.show_down);
                Animation animationUp = AnimationUtils.loadAnimation(context, R.anim.show_up);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        viewHolder.rl_1.startAnimation(animationDown);
                        // Fill-after keeps the view at the animation's end state once it finishes,
                        // so the show_down state lasts until show_up starts.
                        animationDown.setFillAfter(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        viewHolder.rl_1.startAnimation(animationUp);
                        animationUp.setFillAfter(true);
                        // The item is reported on every UP, including after the finger has moved,
                        // because the touch point is not checked against the tile.
                        onItem.onItemClick(position);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Each MOVE event restarts show_up, so a drag replays it for every
                        // movement reported.
                        viewHolder.rl_1.startAnimation(animationUp);
                        animationUp.setFillAfter(true);
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mdListBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_lock;
        ImageView iv_1;
        RelativeLayout rl_1;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_1 = itemView.findViewById(R.id.rl_1);
            iv_1 = itemView.findViewById(R.id.iv_1);
            iv_lock = itemView.findViewById(R.id.iv_lock);
        }
    }

    public void onItems(OnItem onItem) {
        this.onItem = onItem;
    }
}
