/*
 * Shows one image per string in the list, with Glide loading each into a single ImageView per row.
 * Nothing here handles clicks.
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

import java.util.ArrayList;
import java.util.List;

public class ReclCardAdapter extends RecyclerView.Adapter<ReclCardAdapter.ViewHolder> {
    /**
     * Replaced by the caller's list, so later changes to it show up only after a notify call.
     */
    List<String> stringList = new ArrayList<>();
    Context context;
    public ReclCardAdapter( Context context,List<String> stringList ) {
        this.context=context;
        this.stringList=stringList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recl_card_adapter, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Glide loads the image asynchronously. Binding a recycled holder replaces any earlier
        // request on the same ImageView.
        Glide.with(context).load(stringList.get(i)).into(viewHolder.iv_1);
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    /**
     * Holds the row's single ImageView.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_1;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_1= itemView.findViewById(R.id.iv_1);
        }
    }
}
