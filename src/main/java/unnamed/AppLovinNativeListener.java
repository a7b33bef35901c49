package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

/**
 * AdManager's AppLovin native ad: a loaded ad view replaces what the container held, and the
 * ad it replaces is freed through the loader; the container hides if no ad comes.
 */
public class AppLovinNativeListener extends MaxNativeAdListener {
    public final AdManager adManager;
    public final FrameLayout adContainer;

    public AppLovinNativeListener(AdManager adManager, FrameLayout adContainer) {
        this.adManager = adManager;
        this.adContainer = adContainer;
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
        if (adManager.maxAd != null) {
            adManager.nativeAdLoader.destroy(adManager.maxAd);
        }
        adManager.maxAd = ad;
        adContainer.removeAllViews();
        adContainer.addView(nativeAdView);
        adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNativeAdLoadFailed(String adUnitId, MaxError maxError) {
        adContainer.setVisibility(View.GONE);
    }
}
