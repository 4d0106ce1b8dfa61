/*
 * Lists the videos the device's media store holds in a grid, newest first, and hands the one
 * tapped back to the calling activity. onCreateView fills mList through getVideoFile before it
 * builds the adapter, so the adapter and the empty-state label both see the finished list. The
 * adapter and onItemClick index the same list, so a grid position is a list index. Picking a video
 * sets the activity's result and finishes it.
 */
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garraria.tureself.R;
import com.hyphenate.easeui.utils.VideoEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's videos in a grid; the one tapped goes back to the chat as its "path" and its length "dur"
 * (milliseconds).
 */
public class ImageGridFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Filled once per view creation and read with the same positions by the adapter and by
     * onItemClick.
     */
    private List<VideoEntity> mList;
    private ImageAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ease_image_grid_fragment, container, false);
        // A fresh list each time the view is built, so a recreated view does not append the videos
        // a second time.
        mList = new ArrayList<>();
        getVideoFile();
        GridView mGridView = view.findViewById(R.id.gridView);
        mAdapter = new ImageAdapter();
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);
        // Set only here: the label shows when the query found no rows or returned no cursor.
        view.findViewById(R.id.tv_no_video).setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VideoEntity vEntty = mList.get(position);
        // The extras are added to the intent that started the activity, and that same intent goes
        // back as the result.
        Intent intent = getActivity().getIntent().putExtra("path", vEntty.filePath).putExtra("dur", vEntty.duration);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /** Reads the videos that the device's media store knows, newest first. */
    private void getVideoFile() {
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE};
        // With no selection, every video row under the external content URI is returned.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the list empty, which shows the no-video label.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                VideoEntity entty = new VideoEntity();
                // getColumnIndexOrThrow throws when a column is missing, and the finally block
                // still closes the cursor.
                entty.ID = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                entty.title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                entty.filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                entty.duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                entty.size = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                mList.add(entty);
            }
        } finally {
            cursor.close();
        }
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The media store's _ID is the item id, not the position.
            return mList.get(position).ID;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused as it is, and every field below is rewritten so no earlier
            // item's values stay.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ease_choose_griditem, parent, false);
            }
            VideoEntity entty = mList.get(position);
            ImageView imageView = convertView.findViewById(R.id.imageView);
            // The thumbnail is loaded from the video file itself, and the placeholder stands in
            // both while loading and when loading fails.
            Glide.with(ImageGridFragment.this).load(new File(entty.filePath))
                    .apply(new RequestOptions().placeholder(R.mipmap.chat_video_thumb).error(R.mipmap.chat_video_thumb))
                    .into(imageView);
            // Whole seconds, truncated, shown as minutes:seconds with no cap on the minutes:
            // 125400 ms gives 125 s and "2:05", and 3700000 ms gives "61:40".
            int seconds = entty.duration / 1000;
            ((TextView) convertView.findViewById(R.id.chatting_length_iv)).setText(String.format("%d:%02d", seconds / 60, seconds % 60));
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(entty.title);
            return convertView;
        }
    }
}
