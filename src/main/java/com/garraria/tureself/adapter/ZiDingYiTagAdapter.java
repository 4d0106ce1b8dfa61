/*
 * Lists custom tag strings in a RecyclerView, followed by one add button. Positions below
 * list.size() show a tag's text, and the position equal to list.size() shows only the add icon.
 * Taps go to the listener set through setOnItemClickListener, with the position and a type: 0 for
 * the add icon and 1 for a tag.
 */
package com.garraria.tureself.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garraria.tureself.R;
import com.garraria.tureself.listener.OnItemClickListeners;

import java.util.List;

public class ZiDingYiTagAdapter extends RecyclerView.Adapter<ZiDingYiTagAdapter.ViewHolder> {

    List<String> list;
    Context context;

    public ZiDingYiTagAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_zidingyi_tag,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, final int position) {

        // With three tags there are four rows: positions 0 to 2 show text, and position 3, equal
        // to the list size, shows the add icon.
        if(position == list.size()){
            holder.iv_add.setVisibility(View.VISIBLE);
            holder.tv_title.setVisibility(View.GONE);
            // Clears text that a recycled tag row may still hold.
            holder.tv_title.setText("");
        }else {
            holder.iv_add.setVisibility(View.GONE);
            holder.tv_title.setVisibility(View.VISIBLE);
            holder.tv_title.setText(list.get(position));
        }

        // Both views get listeners on every row, but only the visible one can be tapped, so the
        // type argument tells the listener which case fired.
        holder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onItemClickListeners.onItemClick(position, 0);

            }
        });

        holder.tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onItemClickListeners.onItemClick(position, 1);

            }
        });

    }

    // one extra item at the end holds the add button
    @Override
    public int getItemCount() {
        return list.size()+1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout;
        ImageView    iv_add;
        TextView     tv_title;

        public ViewHolder(View itemView) {
            super(itemView);

            layout   = itemView.findViewById(R.id.layout);
            iv_add   = itemView.findViewById(R.id.iv_add);
            tv_title = itemView.findViewById(R.id.tv_title);

        }
    }

    /**
     * Must be set before the first tap, since both click handlers call it without a check.
     */
    OnItemClickListeners onItemClickListeners;

    public void setOnItemClickListener(OnItemClickListeners onItemClickListeners) {
        this.onItemClickListeners = onItemClickListeners;
    }

    /**
     * The adapter reports clicks through OnItemClickListeners, not through this nested interface.
     */
    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

}
