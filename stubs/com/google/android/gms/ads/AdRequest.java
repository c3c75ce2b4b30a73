package com.google.android.gms.ads;

/** Ad request of the Mobile Ads stand-in (see AdView). */
public class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
