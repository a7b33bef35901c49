// Stand-in for the Google Mobile Ads SDK class AdRequest: the request an ad load sends.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    /** Error code the loads report: the ad server had no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
