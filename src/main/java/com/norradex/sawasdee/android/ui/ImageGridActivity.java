/*
 * Shows an ImageGridFragment as the activity's whole content, adding it only when the fragment
 * manager does not already hold one under the shared tag.
 */
package com.norradex.sawasdee.android.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

public class ImageGridActivity extends FragmentActivity {
    private static final String TAG = "ImageGridActivity";
    /**
     * Static, so it is shared process-wide, starts at 1 and survives activity recreation but not
     * process restart.
     */
    public static int iItem = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Add the grid fragment only once; on recreation it is restored by the fragment manager.
        if (getSupportFragmentManager().findFragmentByTag(TAG) == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // android.R.id.content is the window's root container, so no layout is inflated here.
            fragmentTransaction.add(android.R.id.content, new ImageGridFragment(), TAG);
            fragmentTransaction.commit();
        }
    }
}
