package com.google.android.gms.ads.initialization;

/** Callback of the Mobile Ads stand-in's initialize (see MobileAds). */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
