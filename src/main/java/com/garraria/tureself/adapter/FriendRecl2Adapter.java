/*
 * Displays each string of the list as the tv_1 text of one friend_recl2_adapter row, with no click
 * handling. The list is held by reference and only set in the constructor. A caller who changes it
 * must therefore notify the adapter itself.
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

import java.util.List;

public class FriendRecl2Adapter extends RecyclerView.Adapter<FriendRecl2Adapter.ViewHolder> {
    Context context;
    List<String> stringList;

    public FriendRecl2Adapter(Context context, List<String> stringList) {
        this.context = context;
        this.stringList = stringList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.friend_recl2_adapter, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Row i shows element i of the list unchanged.
        viewHolder.tv_1.setText(stringList.get(i));
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The superclass returns 0, so all rows share one holder type.
        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_1;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_1 = itemView.findViewById(R.id.tv_1);
        }
    }
}
