/*
 * Moves on to the next screen after one AppLovin interstitial. Once the ad is loaded and ready it
 * is shown. On every other outcome it calls adManager.startNextActivity with the Intent and result
 * code it was built with. Those outcomes are an ad that is not ready, a load failure, a display
 * failure, or the ad being closed. Displayed and clicked events do nothing, so moving on waits
 * until the ad is hidden.
 */
package unnamed;

import android.content.Intent;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

/**
 * AdManager's AppLovin interstitial: shows it once ready; when it is hidden or fails, goes on
 * through startNextActivity.
 */
public class MaxInterstitialListener implements MaxAdListener {
    public final AdManager adManager;
    public final MaxInterstitialAd interstitialAd;
    /**
     * Passed unchanged to startNextActivity.
     */
    public final Intent intent;
    public final int resultCode;

    public MaxInterstitialListener(AdManager adManager, MaxInterstitialAd interstitialAd, Intent intent, int resultCode) {
        this.adManager = adManager;
        this.interstitialAd = interstitialAd;
        this.intent = intent;
        this.resultCode = resultCode;
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        // Loaded but not ready is handled like a load failure.
        if (interstitialAd.isReady()) {
            interstitialAd.showAd();
        } else {
            adManager.startNextActivity(intent, resultCode);
        }
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        // Closing a shown ad is the normal path on to the next screen.
        adManager.startNextActivity(intent, resultCode);
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        adManager.startNextActivity(intent, resultCode);
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        // A ready ad that fails to show still moves on, so the user is not left waiting.
        adManager.startNextActivity(intent, resultCode);
    }
}
