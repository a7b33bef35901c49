package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;

/**
 * AdManager's Google banner: the container shows once the banner loads and hides if it fails.
 */
public class AdMobBannerListener extends AdListener {
    public final AdManager adManager;
    public final FrameLayout adContainer;

    public AdMobBannerListener(AdManager adManager, FrameLayout adContainer) {
        this.adManager = adManager;
        this.adContainer = adContainer;
    }

    @Override
    public void onAdLoaded() {
        adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        adContainer.setVisibility(View.GONE);
    }
}
