/*
 * Loads one picture from the URL given at creation and shows it in the layout's single ImageView.
 * newInstance puts the URL into the fragment's arguments, and onCreateView reads it back to start
 * the load.
 */
package com.garraria.tureself.fragment.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garraria.tureself.R;

/***
 * 大图预览的一页：整张显示一张图片
 */
public class PhotoFragment extends Fragment {
    /**
     * Key for the URL in the arguments Bundle; newInstance writes it and onCreateView reads it, so
     * both must use this constant.
     */
    private static final String URL = "url";

    /**
     * Passes the URL through setArguments rather than a constructor, so the URL is still there
     * when the framework recreates the fragment.
     */
    public static PhotoFragment newInstance(String url) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo, container, false);
        ImageView ivPhoto = view.findViewById(R.id.iv_photo);
        // Expects the arguments set by newInstance to be present.
        String url = getArguments().getString(URL);
        RequestOptions requestOptions = new RequestOptions();
        // The placeholder stays in view until Glide finishes loading the URL.
        requestOptions.placeholder(R.mipmap.qidong);
        // Glide.with(this) ties the load to this fragment's lifecycle, so the load stops when the
        // fragment is destroyed.
        Glide.with(this).load(url).apply(requestOptions).into(ivPhoto);
        return view;
    }
}
