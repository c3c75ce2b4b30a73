package com.google.android.gms.ads.initialization;

/** Initialization result of the Mobile Ads stand-in (see MobileAds). */
public class InitializationStatus {
}
