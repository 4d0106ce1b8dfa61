/*
 * Lists RealMeMesBean.NewsBean messages, showing the content, the send time and a status view. The
 * status view is visible only when is_read is "0". A tap on a row goes to an OnItem listener with
 * the bound position. Data arrives through addData, which replaces the whole list and redraws
 * every row.
 */
package com.garraria.tureself.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garraria.tureself.R;
import com.garraria.tureself.bean.RealMeMesBean;
import com.garraria.tureself.listener.OnItem;

import java.util.ArrayList;
import java.util.List;

public class RealMeMesListAdapter extends RecyclerView.Adapter<RealMeMesListAdapter.ViewHolder> {
    /**
     * Empty until addData is called, so getItemCount returns 0 before then.
     */
    List<RealMeMesBean.NewsBean> newsBeans = new ArrayList<>();
    Context context;
    OnItem onItem;
    public RealMeMesListAdapter( Context context) {
        this.context=context;
    }

    /**
     * Assigns the given list object in place of the old one instead of appending to it.
     */
    public void addData(List<RealMeMesBean.NewsBean> newsBeans ) {
        this.newsBeans=newsBeans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.real_me_mes_list_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Prefixing "" turns each value into a String, so a null prints as "null" and a number is
        // never taken as a resource id.
        holder.tv_text.setText(""+newsBeans.get(position).getMessage_content());
        holder.tv_time.setText(""+newsBeans.get(position).getSend_time());
        // Any value other than "0", such as "1", hides the status view.
        if (newsBeans.get(position).getIs_read().equals("0")){
            holder.tv_status.setVisibility(View.VISIBLE);
        }else {
            holder.tv_status.setVisibility(View.GONE);
        }

        holder.rl_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound.
                onItem.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return newsBeans.size();
    }

    /**
     * Delegates to the default, which returns 0, so every row shares one view type.
     */
    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);

    }

    /**
     * Stores the only listener, which the row click handler calls directly.
     */
    public void onItems(OnItem onItem){
        this.onItem=onItem;
    }

    /**
     * Caches the row's views once per inflation.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_text;
        TextView tv_time;
        TextView tv_status;
        RelativeLayout rl_1;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_text= itemView.findViewById(R.id.tv_text);
            tv_time= itemView.findViewById(R.id.tv_time);
            tv_status= itemView.findViewById(R.id.tv_status);
            rl_1= itemView.findViewById(R.id.rl_1);
        }
    }
}
