/*
 * Follows the AppLovin banner's load result on its container: the container turns visible when an
 * ad loads and gone when loading fails. Display, hide, click and display-failure events come
 * through without any action.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

/**
 * AdManager's AppLovin banner: the container shows once the banner loads and hides if it fails.
 */
public class AppLovinBannerListener implements MaxAdViewAdListener {
    public final AdManager adManager;
    public final LinearLayout adContainer;

    public AppLovinBannerListener(AdManager adManager, LinearLayout adContainer) {
        this.adManager = adManager;
        this.adContainer = adContainer;
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
    }

    /**
     * GONE rather than INVISIBLE, so a failed banner takes no space in the layout.
     */
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
    }
}
