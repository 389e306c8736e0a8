/*
 * Shows one picture whose URL comes in the fragment's arguments, which the framework keeps across
 * recreation. Once the view exists, the host activity's fetcher loads the picture into it, and the
 * activity receives taps on it.
 */
package com.norradex.sawasdee.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.norradex.sawasdee.R;

/**
 * One page of the viewer: a picture, loaded through the activity's ImageFetcher. A tap on it goes
 * to the activity.
 */
public class ImageDetailFragment extends Fragment {
    private static final String IMAGE_DATA_EXTRA = "extra_image_data";
    private String mImageUrl;
    private ImageView mImageView;

    public static ImageDetailFragment newInstance(String imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();
        final Bundle args = new Bundle();
        // The URL travels in the arguments, not a constructor parameter, because the framework
        // rebuilds fragments with the empty constructor and then hands these arguments back.
        args.putString(IMAGE_DATA_EXTRA, imageUrl);
        f.setArguments(args);
        return f;
    }

    /**
     * Empty constructor as per the Fragment documentation
     */
    public ImageDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageUrl = getArguments().getString(IMAGE_DATA_EXTRA);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        mImageView = (ImageView) v.findViewById(R.id.imageView);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be an ImageDetailActivity, or this cast throws. It supplies both the
        // fetcher and the click listener.
        final ImageDetailActivity activity = (ImageDetailActivity) getActivity();
        activity.getImageFetcher().loadImage(mImageUrl, mImageView);
        mImageView.setOnClickListener(activity);
    }
}
