package com.norradex.sawasdee.android.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Turns the viewer's pages as they scroll.
 */
public class ReaderViewPagerTransformer implements ViewPager.PageTransformer {
    private static final float FLOW_ROTATION = 30f;

    public enum TransformType {
        /** Each page turns about its vertical axis, 30 degrees per page away from the centre. */
        FLOW
    }

    private final TransformType mTransformType;

    public ReaderViewPagerTransformer(TransformType transformType) {
        mTransformType = transformType;
    }

    @Override
    public void transformPage(View page, float position) {
        if (mTransformType == TransformType.FLOW) {
            // Position is 0 for the centred page, -1 and 1 for its neighbours, so the page at 1
            // turns to -30 degrees. Any other type leaves pages unturned.
            page.setRotationY(position * -FLOW_ROTATION);
        }
    }
}
