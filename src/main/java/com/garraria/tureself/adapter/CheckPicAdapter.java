/*
 * Shows images given as Integer resource ids and marks at most one of them as selected by making
 * its iv_2 visible. addDate replaces the list and redraws it. A tap on iv_1 first reports the
 * position to the OnItem listener set through onItems, then stores it in selectedPosition.
 * notifyDataSetChanged then rebinds every row, so only the row matching selectedPosition keeps
 * iv_2 shown. onItems has to be called before the first tap, because onClick calls the listener
 * directly.
 */
package com.garraria.tureself.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garraria.tureself.R;
import com.garraria.tureself.listener.OnItem;

import java.util.ArrayList;
import java.util.List;

public class CheckPicAdapter extends RecyclerView.Adapter<CheckPicAdapter.ViewHolder> {
    Context context;
    List<Integer> integerList = new ArrayList<>();
    OnItem onItem;
    /**
     * -1 matches no row because positions start at 0, so at first every row hides iv_2.
     */
    int selectedPosition = -1;

    public CheckPicAdapter(Context context) {
        this.context = context;
    }

    public void addDate(List<Integer> integerList) {
        // Stores the caller's list itself, so changes the caller makes later show up at the next
        // refresh.
        this.integerList = integerList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.checkpic_adapter, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        // Holders are recycled, so iv_2 is set in both branches; otherwise a reused holder would
        // keep the mark of the row it showed before.
        if (selectedPosition == position) {
            viewHolder.iv_2.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_2.setVisibility(View.GONE);
        }
        Glide.with(context)
                .load(integerList.get(position))
                .into(viewHolder.iv_1);
        viewHolder.iv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.onItemClick(position);
                // The position was captured at bind time. iv_2 is shown at once for immediate
                // feedback, and the full rebind then clears the mark from the previously selected
                // row.
                selectedPosition = position;
                viewHolder.iv_2.setVisibility(View.VISIBLE);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return integerList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_1;
        ImageView iv_2;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_1 = itemView.findViewById(R.id.iv_1);
            iv_2 = itemView.findViewById(R.id.iv_2);
        }
    }

    public void onItems(OnItem onItem) {
        this.onItem = onItem;
    }
}
