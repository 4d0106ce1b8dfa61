/*
 * Shows up to three picked image files, plus an add tile at the end while fewer than three are
 * present. setList replaces the files and redraws them. getItemCount adds the extra slot, and
 * onBindViewHolder draws that slot as the add tile without a remove button. Every other slot loads
 * its file with 10-pixel rounded corners and has a remove button that calls the delete listener. A
 * tap on any image calls the add listener, so both listeners must be set before the user taps.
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
import com.bumptech.glide.request.RequestOptions;
import com.garraria.tureself.R;
import com.garraria.tureself.utils.GlideRoundedCornersTransform;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedBackAdapter extends RecyclerView.Adapter<FeedBackAdapter.MyHolder> {
    private List<File> list = new ArrayList<>();
    private Context mContext;
    private final LayoutInflater inflater;
    /**
     * This is the file count at which the add tile disappears.
     */
    private final int MAX_PCITURE = 3;

    private itemOnClickListener listener = null;
    private itemDeleteOnClickListener deletelistener = null;

    public FeedBackAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(this.mContext);
    }

    public void setList(List<File> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_pic, viewGroup, false);
        MyHolder holder = new MyHolder(view);
        holder.imageView = (ImageView) view.findViewById(R.id.iv_goods_pic);
        holder.remove = (ImageView) view.findViewById(R.id.iv_remove);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder viewHolder, final int position) {
        // The add tile is the single position equal to list.size(), and it only exists below the
        // cap. With 2 files, for example, positions 0 and 1 are images and position 2 is the tile.
        if (list.size() < MAX_PCITURE && position == list.size()) {
            viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.imageView.setImageResource(R.drawable.shape_shangchuan);
            // The remove button is hidden here because a recycled holder may still have it visible
            // from an image row.
            viewHolder.remove.setVisibility(View.GONE);
        } else {
            viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            viewHolder.remove.setVisibility(View.VISIBLE);
            viewHolder.remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter does not remove the file itself; the listener receives the bound
                    // position and must update the list. The redraw then recounts the items, so
                    // the add tile can come back.
                    deletelistener.onImgDeleteClick(view, position);
                    notifyDataSetChanged();
                }
            });
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.transform(new GlideRoundedCornersTransform(10, GlideRoundedCornersTransform.CornerType.ALL));
            Glide.with(mContext)
                    .load(list.get(position))
                    .apply(requestOptions)
                    .into(viewHolder.imageView);
        }
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second argument is the current file count rather than the tapped position,
                // for the tile and for images alike; with 2 files, for example, any tap passes 2.
                listener.onImgClick(view, list == null ? 0 : list.size());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Sizes trace as follows: 0 files give 1 item (only the tile), 2 files give 3, and 3 files
        // give 3 with no tile.
        int size = 0;
        if (list.size() < MAX_PCITURE) {
            size = list.size() + 1;
        } else {
            size = list.size();
        }
        return size;
    }


    public void setAddListener(itemOnClickListener listener) {
        this.listener = listener;
    }

    public void setDeleteListener(itemDeleteOnClickListener deletelistener) {
        this.deletelistener = deletelistener;
    }

    public interface itemOnClickListener {
        void onImgClick(View v, int position);
    }

    public interface itemDeleteOnClickListener {
        void onImgDeleteClick(View v, int position);
    }

    class MyHolder extends RecyclerView.ViewHolder {

        ImageView imageView, remove;

        public MyHolder(View itemView) {
            super(itemView);

        }
    }
}
