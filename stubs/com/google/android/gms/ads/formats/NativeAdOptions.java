// Stand-in for the Google Mobile Ads SDK class NativeAdOptions: options of a native ad load.
package com.google.android.gms.ads.formats;

public class NativeAdOptions {

    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
