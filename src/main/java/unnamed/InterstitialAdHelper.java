/*
 * Shows an interstitial ad from Google or AppLovin before a navigation, then runs that navigation
 * through startTargetActivity. The two entry methods build the shared loading dialog and apply a
 * counter gate kept by DStudioApps_Helper. They then pick the ad network from its ad setting, and
 * the loader methods chain into each other on failure. Closing the ad, or using up the fallbacks
 * under the "google" or "applovin" setting, leads to startTargetActivity, which maps requestCode
 * to an action. adDialog is null until an entry method runs, so loaders and startTargetActivity
 * must only be called after one.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer.R;
import cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer.utils.DStudioApps_Helper;

public class InterstitialAdHelper {

    /**
     * Used for the dialog, the ad objects, the connectivity lookup and every navigation call.
     */
    public Activity activity;

    public InterstitialAdHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaced on every entry call. Ad callbacks read this field when they fire, so they dismiss
     * whichever dialog the latest call created.
     */
    public Dialog adDialog;

    /**
     * Under the "google" setting this entry point starts with the "AppnextInter" unit via
     * loadGoogleInterstitialChained.
     */
    public void showInterstitialOrStart(Intent intent, int requestCode, boolean isShowDialog) {
        adDialog = new Dialog(activity);
        adDialog.setContentView(R.layout.dialog_for_ads);
        adDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Not cancelable, so the dialog stays until code dismisses it, usually inside
        // startTargetActivity.
        adDialog.setCancelable(false);
        boolean isNetworkAvailable = isNetworkAvailable();

        // Offline, the counter is left untouched and navigation runs at once.
        if (isNetworkAvailable) {
            // Compares the shared counter to the stored limit, which is 5 unless "ad_counter" is
            // set. With 5, a call at counter 0 shows an ad and moves it to 1, and the next four
            // calls move it to 5 without an ad. The call at 5 resets it to 0, and the call after
            // that shows an ad again, so one call in six shows one. A limit of 0 sends every call
            // to the reset branch, so no ad is ever shown.
            if (DStudioApps_Helper.getAdCounter() == DStudioApps_Helper.prefs.getInt("ad_counter", 5)) {
                DStudioApps_Helper.setAdCounter(0);
            } else if (DStudioApps_Helper.getAdCounter() == 0) {
                DStudioApps_Helper.setAdCounter(DStudioApps_Helper.getAdCounter() + 1);
                if (isShowDialog) {
                    // Ad callbacks dismiss the dialog only when it is showing, so skipping it here
                    // needs no extra handling.
                    adDialog.show();
                }
                switch (DStudioApps_Helper.getAdSetting()) {
                    case "google": {
                        loadGoogleInterstitialChained(intent, requestCode);
                    }
                    break;
                    case "applovin": {
                        loadAppLovinInterstitial(intent, requestCode);
                    }
                    break;
                    default:
                        // An unknown setting skips ads, but the counter has already advanced.
                        startTargetActivity(intent, requestCode);
                }
                // Returning here leaves navigation to the ad callbacks, so it does not run twice.
                return;
            } else {
                DStudioApps_Helper.setAdCounter(DStudioApps_Helper.getAdCounter() + 1);
            }
        }

        startTargetActivity(intent, requestCode);
    }

    /**
     * Uses the same counter gate as showInterstitialOrStart. Its Google path first tries the
     * "AppnextBanner" unit inline, falls to loadGoogleInterstitial when that unit is "NA", and
     * goes to AppLovin when loading fails.
     */
    public void showInterstitialOrStartWithFallback(Intent intent, int requestCode, boolean isShowDialog) {
        adDialog = new Dialog(activity);
        adDialog.setContentView(R.layout.dialog_for_ads);
        adDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        adDialog.setCancelable(false);
        boolean isNetworkAvailable = isNetworkAvailable();

        if (isNetworkAvailable) {
            if (DStudioApps_Helper.getAdCounter() == DStudioApps_Helper.prefs.getInt("ad_counter", 5)) {
                DStudioApps_Helper.setAdCounter(0);
            } else if (DStudioApps_Helper.getAdCounter() == 0) {
                DStudioApps_Helper.setAdCounter(DStudioApps_Helper.getAdCounter() + 1);
                if (isShowDialog) {
                    adDialog.show();
                }
                switch (DStudioApps_Helper.getAdSetting()) {
                    case "google": {
                        try {
                            final InterstitialAd ad = new InterstitialAd(activity);
                            ad.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    // The loaded callback still checks isLoaded. If the ad is not
                                    // loaded, the user is sent on instead of waiting.
                                    if (!ad.isLoaded()) {
                                        if (adDialog.isShowing()) {
                                            adDialog.dismiss();
                                        }
                                        startTargetActivity(intent, requestCode);
                                    } else {
                                        ad.show();
                                    }
                                }

                                @Override
                                public void onAdOpened() {
                                }

                                @Override
                                public void onAdClosed() {
                                    if (adDialog.isShowing()) {
                                        adDialog.dismiss();
                                    }
                                    startTargetActivity(intent, requestCode);
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    // The setting is read again when the failure arrives. Under
                                    // "google" the next try is AppLovin, whose own failure under
                                    // "google" ends in navigation.
                                    if (DStudioApps_Helper.getAdSetting().equals("google")) {
                                        loadAppLovinInterstitial(intent, requestCode);
                                    } else if (DStudioApps_Helper.getAdSetting().equals("applovin")) {
                                        startTargetActivity(intent, requestCode);
                                    }
                                }
                            });
                            // An unset key gives an empty string. A stored "NA" makes the code
                            // skip this unit.
                            ad.setAdUnitId(DStudioApps_Helper.prefs.getString("AppnextBanner", ""));
                            if (!ad.getAdUnitId().equals("NA")) {
                                ad.loadAd(createAdRequest());
                            } else {
                                loadGoogleInterstitial(intent, requestCode);
                            }
                        } catch (Exception exception) {
                            // Any exception while building or loading the ad falls back to
                            // navigation, so the user is not left behind the dialog.
                            startTargetActivity(intent, requestCode);
                            exception.printStackTrace();
                        }
                    }
                    break;
                    case "applovin": {
                        loadAppLovinInterstitial(intent, requestCode);
                    }
                    break;
                    default:
                        startTargetActivity(intent, requestCode);
                }
                return;
            } else {
                DStudioApps_Helper.setAdCounter(DStudioApps_Helper.getAdCounter() + 1);
            }
        }

        startTargetActivity(intent, requestCode);
    }

    /**
     * A load failure or an "NA" unit here moves on to loadGoogleBannerInterstitial instead of
     * navigating.
     */
    public void loadGoogleInterstitialChained(final Intent intent, final int requestCode) {
        try {
            final InterstitialAd ad = new InterstitialAd(activity);
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (!ad.isLoaded()) {
                        if (adDialog.isShowing()) {
                            adDialog.dismiss();
                        }
                        startTargetActivity(intent, requestCode);
                    } else {
                        ad.show();
                    }
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClosed() {
                    if (adDialog.isShowing()) {
                        adDialog.dismiss();
                    }
                    startTargetActivity(intent, requestCode);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    loadGoogleBannerInterstitial(intent, requestCode);
                }
            });
            ad.setAdUnitId(DStudioApps_Helper.prefs.getString("AppnextInter", ""));
            if (!ad.getAdUnitId().equals("NA")) {
                ad.loadAd(createAdRequest());
            } else {
                loadGoogleBannerInterstitial(intent, requestCode);
            }
        } catch (Exception exception) {
            startTargetActivity(intent, requestCode);
            exception.printStackTrace();
        }
    }

    /**
     * Loads an AppLovin interstitial with the unit id from DStudioApps_Helper.getFbInter(). Under
     * "google" any failure ends in navigation. Under "applovin" it falls back to
     * loadGoogleInterstitialChained, whose chain navigates once the banner unit also fails, so
     * neither setting loops.
     */
    public void loadAppLovinInterstitial(final Intent intent, final int requestCode) {
        final MaxInterstitialAd interstitialAd = new MaxInterstitialAd(DStudioApps_Helper.getFbInter(), activity);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                // onAdLoaded can arrive with the ad not ready, and that case is handled like a
                // load failure.
                if (interstitialAd.isReady()) {
                    interstitialAd.showAd();
                } else {
                    if (DStudioApps_Helper.getAdSetting().equals("google")) {
                        startTargetActivity(intent, requestCode);
                    } else if (DStudioApps_Helper.getAdSetting().equals("applovin")) {
                        loadGoogleInterstitialChained(intent, requestCode);
                    }
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                if (DStudioApps_Helper.getAdSetting().equals("google")) {
                    startTargetActivity(intent, requestCode);
                } else if (DStudioApps_Helper.getAdSetting().equals("applovin")) {
                    loadGoogleInterstitialChained(intent, requestCode);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {

            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                // The user closed the ad, so navigation continues. startTargetActivity dismisses
                // the dialog.
                startTargetActivity(intent, requestCode);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                if (DStudioApps_Helper.getAdSetting().equals("google")) {
                    startTargetActivity(intent, requestCode);
                } else if (DStudioApps_Helper.getAdSetting().equals("applovin")) {
                    loadGoogleInterstitialChained(intent, requestCode);
                }
            }
        });
        // Loading is asynchronous, and the listener above drives every later step.
        interstitialAd.loadAd();
    }

    /**
     * This is the last Google fallback, using the "AppnextBanner" unit. With an "NA" unit it
     * navigates at once instead of chaining further.
     */
    public void loadGoogleBannerInterstitial(final Intent intent, final int requestCode) {
        try {
            final InterstitialAd ad = new InterstitialAd(activity);
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (!ad.isLoaded()) {
                        if (adDialog.isShowing()) {
                            adDialog.dismiss();
                        }
                        startTargetActivity(intent, requestCode);
                    } else {
                        ad.show();
                    }
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClosed() {
                    if (adDialog.isShowing()) {
                        adDialog.dismiss();
                    }
                    startTargetActivity(intent, requestCode);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Under "google" a failure moves on to AppLovin. Under "applovin" this is the
                    // end of the chain.
                    if (DStudioApps_Helper.getAdSetting().equals("google")) {
                        loadAppLovinInterstitial(intent, requestCode);
                    } else if (DStudioApps_Helper.getAdSetting().equals("applovin")) {
                        startTargetActivity(intent, requestCode);
                    }
                }
            });
            ad.setAdUnitId(DStudioApps_Helper.prefs.getString("AppnextBanner", ""));
            if (!ad.getAdUnitId().equals("NA")) {
                ad.loadAd(createAdRequest());
            } else {
                if (adDialog.isShowing()) {
                    adDialog.dismiss();
                }
                startTargetActivity(intent, requestCode);
            }
        } catch (Exception exception) {
            startTargetActivity(intent, requestCode);
            exception.printStackTrace();
        }
    }

    /**
     * showInterstitialOrStartWithFallback calls this when its "AppnextBanner" unit is "NA". It
     * tries "AppnextInter" and navigates directly when that unit is "NA" too.
     */
    public void loadGoogleInterstitial(final Intent intent, final int requestCode) {
        try {
            final InterstitialAd ad = new InterstitialAd(activity);
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (!ad.isLoaded()) {
                        if (adDialog.isShowing()) {
                            adDialog.dismiss();
                        }
                        startTargetActivity(intent, requestCode);
                    } else {
                        ad.show();
                    }
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClosed() {
                    if (adDialog.isShowing()) {
                        adDialog.dismiss();
                    }
                    startTargetActivity(intent, requestCode);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    if (DStudioApps_Helper.getAdSetting().equals("google")) {
                        loadAppLovinInterstitial(intent, requestCode);
                    } else if (DStudioApps_Helper.getAdSetting().equals("applovin")) {
                        startTargetActivity(intent, requestCode);
                    }
                }
            });
            ad.setAdUnitId(DStudioApps_Helper.prefs.getString("AppnextInter", ""));
            if (!ad.getAdUnitId().equals("NA")) {
                ad.loadAd(createAdRequest());
            } else {
                if (adDialog.isShowing()) {
                    adDialog.dismiss();
                }
                startTargetActivity(intent, requestCode);
            }
        } catch (Exception exception) {
            startTargetActivity(intent, requestCode);
            exception.printStackTrace();
        }
    }

    /**
     * Builds the request used by every Google load, attaching a content-rating extra through the
     * AdMob adapter's network extras.
     */
    public AdRequest createAdRequest() {
        Bundle bundle = new Bundle();
        bundle.putString("max_ad_content_rating", "MA");
        return new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
    }

    /**
     * Maps requestCode to an action. Every case dismisses adDialog first.
     */
    public void startTargetActivity(Intent intent, int requestCode) {
        // 0 is a plain start, and 1 starts for result with code 518. 3 opens an exit confirmation
        // dialog, and 200 and 300 start and then finish this activity. 100 and 500 start for
        // result, reusing requestCode as the result code. Any other value drops the intent.
        switch (requestCode) {
            case 0: {
                if (adDialog.isShowing()) {
                    adDialog.dismiss();
                }
                activity.startActivity(intent);
            }
            break;
            case 1: {
                if (adDialog.isShowing()) {
                    adDialog.dismiss();
                }
                activity.startActivityForResult(intent, 518);
            }
            break;
            case 3: {
                if (adDialog.isShowing()) {
                    adDialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("Are you sure you want to exit this app?");
                builder.setCancelable(false);
                builder.setPositiveButton("Yes", new ExitConfirmListener(this));
                builder.setNegativeButton("No", DialogDismissListener.INSTANCE);
                builder.create().show();
            }
            break;

            case 200: {
                if (adDialog.isShowing()) {
                    adDialog.dismiss();
                }
                activity.startActivity(intent);
                activity.finish();
            }
            break;

            case 300: {
                if (adDialog.isShowing()) {
                    adDialog.dismiss();
                }
                activity.startActivity(intent);
                activity.finish();
            }
            break;

            case 100:
            case 500: {
                if (adDialog.isShowing()) {
                    adDialog.dismiss();
                }
                activity.startActivityForResult(intent, requestCode);
            }
            break;

            default: {
                if (adDialog.isShowing()) {
                    adDialog.dismiss();
                }
            }
        }
    }

    /**
     * Returns true while a network is connected or still connecting. No active network gives
     * false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager mgr = (ConnectivityManager) activity.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = mgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }
}
