/*
 * Shows one image from a url as a center-cropped network view: newInstance stores the url in the
 * arguments, onCreate reads it back, and onCreateView hands it to the shared Volley image loader.
 */
package com.cysarel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.cysarel.network.RequestManager;

/**
 * One gallery image, loaded from its url.
 */
public class ImageFragment extends Fragment {

    private String mImage;

    public static ImageFragment newInstance(String image) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        // Kept in the arguments so the url survives the fragment being recreated by the system.
        args.putString("IMAGE", image);
        fragment.setArguments(args);
        return fragment;
    }

    public ImageFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImage = getArguments().getString("IMAGE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NetworkImageView imageView = new NetworkImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The shared image loader must be initialised before this runs, as BaseActivity does in
        // onCreate.
        imageView.setImageUrl(mImage, RequestManager.getImageLoader());
        return imageView;
    }
}
