/*
 * Shows a list of strings as rows of text in a RecyclerView, one row per list entry, and reports
 * taps on a row's text to a listener. The constructor takes the context used for inflating and the
 * list that backs both the row count and the bound text. onItems stores the listener, and the
 * click handlers call it with the tapped row's index.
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
import com.garraria.tureself.listener.OnItem;

import java.util.List;

public class ReportReclAdapter extends RecyclerView.Adapter<ReportReclAdapter.ViewHolder> {

    Context                context;
    List<String>           stringList;
    /**
     * Must be set through onItems before any row is tapped, since the click handler calls it
     * without a check.
     */
    OnItem onItem;

    public ReportReclAdapter(Context context, List<String> stringList) {
        this.context     = context;
        this.stringList  = stringList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.report_recl_adapter, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {

        String content = stringList.get(i);

        viewHolder.tv_content.setText(content);
        viewHolder.tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when the row was bound, so it names the list index
                // shown at that time.
                onItem.onItemClick(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_content;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_content = itemView.findViewById(R.id.tv_content);

        }
    }

    public void onItems(OnItem onItem){

        this.onItem = onItem;

    }

}
