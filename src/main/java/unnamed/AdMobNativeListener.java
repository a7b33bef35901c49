package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;

/**
 * AdManager's Google native ad load: the container hides if no ad comes.
 */
public class AdMobNativeListener extends AdListener {
    public final AdManager adManager;
    public final FrameLayout adContainer;

    public AdMobNativeListener(AdManager adManager, FrameLayout adContainer) {
        this.adManager = adManager;
        this.adContainer = adContainer;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        adContainer.setVisibility(View.GONE);
    }
}
