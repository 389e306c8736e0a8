// Stand-in for Google Mobile Ads, which no registry here serves: only what the app calls (README).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
