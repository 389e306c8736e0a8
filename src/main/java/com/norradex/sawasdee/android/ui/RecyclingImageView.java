package com.norradex.sawasdee.android.ui;

import android.content.Context;
import android.widget.ImageView;

/**
 * A grid cell's ImageView that lets go of its picture once it leaves the window, so the bitmap is
 * held only by the caches.
 */
public class RecyclingImageView extends ImageView {

    public RecyclingImageView(Context context) {
        super(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Once detached, the view no longer references the bitmap. If reattached, it shows nothing
        // until a load sets it again.
        setImageDrawable(null);
        super.onDetachedFromWindow();
    }
}
