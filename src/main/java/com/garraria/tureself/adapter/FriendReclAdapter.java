/*
 * Shows the module names from a ModBeans list as tappable tv_xingGe texts, one per row. A tap
 * reports the row position to the OnItem listener set through onItems, and that listener must be
 * set before the first tap. The list is only set in the constructor, which replaces the default
 * empty list with the caller's list.
 */
package com.garraria.tureself.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garraria.tureself.R;
import com.garraria.tureself.bean.ModBeans;
import com.garraria.tureself.listener.OnItem;

import java.util.ArrayList;
import java.util.List;

public class FriendReclAdapter extends RecyclerView.Adapter<FriendReclAdapter.ViewHolder> {
    Context context;
    List<ModBeans> modBeans = new ArrayList<>();
    OnItem onItem;

    public FriendReclAdapter(Context context, List<ModBeans> modBeans) {
        this.context = context;
        this.modBeans = modBeans;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.friend_recl_adapter, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        viewHolder.tv_xingGe.setText(modBeans.get(position).getModule_name());
        // The listener is set on every bind so it carries the current position. A recycled holder
        // thus gets a fresh listener for its new row.
        viewHolder.tv_xingGe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the index is passed, so the receiver must resolve it against the same list
                // this adapter was given.
                onItem.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return modBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The superclass returns 0, so every row uses the single holder type.
        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_xingGe;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_xingGe = itemView.findViewById(R.id.tv_xingGe);
        }
    }

    public void onItems(OnItem onItem) {
        this.onItem = onItem;
    }
}
