/*
 * Shows interstitial, banner and native ads for one activity through either the Google Mobile Ads
 * SDK or AppLovin MAX, choosing the network from DStudioApps_Helper.getAdSetting() and skipping
 * ads when offline. An interstitial starts in showAd, which builds a non-cancelable dialog and,
 * for Google, tries the other_1 unit in showGoogleInterstitial, then the other_2 unit in
 * loadInterstitial, then an AppLovin interstitial. When a Google ad closes, cannot be shown or
 * throws, control passes to startNextActivity, which dismisses the dialog and performs the
 * navigation chosen by resultCode. The dialog field is shared by these paths, so showAd must run
 * before any of them.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAdOptions;

import cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer.R;
import cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer.utils.DStudioApps_Helper;

public class AdManager {

    /**
     * Rebuilt by every showAd call; startNextActivity and the Google interstitial listeners call
     * isShowing on it, so they throw NullPointerException if showAd has not run first.
     */
    public Dialog adDialog;
    /**
     * Context for every dialog, view, ad object and activity start made here; assigned by the
     * constructor.
     */
    public Activity activity;
    /**
     * The most recent Google banner created by showBanner; a later call replaces the reference.
     */
    public AdView bannerAdView;
    /**
     * The most recent AppLovin native loader from showNativeAd, kept on the instance after loadAd
     * returns.
     */
    public MaxNativeAdLoader nativeAdLoader;
    public MaxAd maxAd;

    /**
     * resultCode is passed through unchanged and chooses what startNextActivity does. Offline, the
     * dialog is built but not shown and no ad is loaded.
     */
    public void showAd(Intent intent, int resultCode, boolean showDialog) {
        // A new dialog replaces any earlier one, and the callbacks read the field, so a callback
        // from an older request dismisses the newest dialog.
        adDialog = new Dialog(activity);
        adDialog.setContentView(R.layout.dialog_for_ads);
        adDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so it stays up until an ad callback or startNextActivity dismisses it.
        adDialog.setCancelable(false);
        if (isNetworkAvailable()) {
            // With showDialog false the ad still loads; only the dialog stays hidden.
            if (showDialog)
                adDialog.show();

            // Any setting other than "google" or "applovin" loads no ad and goes straight on.
            switch (DStudioApps_Helper.getAdSetting()) {
                case "google":
                    showGoogleInterstitial(intent, resultCode);
                    break;
                case "applovin":
                    // Same AppLovin construction as the Google fallback in loadInterstitial, with
                    // the unit id taken from getFbInter().
                    MaxInterstitialAd interstitialAd = new MaxInterstitialAd(DStudioApps_Helper.getFbInter(), activity);
                    interstitialAd.setListener(new MaxInterstitialListener(this, interstitialAd, intent, resultCode));
                    interstitialAd.loadAd();
                    break;
                default:
                    startNextActivity(intent, resultCode);
            }
        } else {
            // Offline, navigation happens at once; the dialog was never shown, so the isShowing
            // checks inside startNextActivity skip the dismiss.
            startNextActivity(intent, resultCode);
        }
    }


    /**
     * Second Google attempt, reached from showGoogleInterstitial when the other_1 unit fails to
     * load or is set to NA; it repeats the same listener pattern with the other_2 unit.
     */
    public void loadInterstitial(final Intent intent, final int resultCode) {
        try {
            final InterstitialAd interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // A load callback with isLoaded false is handled like an ad that cannot be
                    // shown: dismiss and navigate instead of waiting.
                    if (!interstitialAd.isLoaded()) {
                        if (adDialog.isShowing())
                            adDialog.dismiss();
                        startNextActivity(intent, resultCode);
                    } else {
                        interstitialAd.show();
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // With setting google the chain moves on to AppLovin; with applovin it
                    // navigates directly.
                    if (DStudioApps_Helper.getAdSetting().equals("google")) {
                        // If loading fails, fall back to the AppLovin interstitial
                        MaxInterstitialAd interstitialAd1 = new MaxInterstitialAd(DStudioApps_Helper.getFbInter(), activity);
                        interstitialAd1.setListener(new MaxInterstitialListener(AdManager.this, interstitialAd1, intent, resultCode));
                        interstitialAd1.loadAd();
                    } else if (DStudioApps_Helper.getAdSetting().equals("applovin")) {
                        startNextActivity(intent, resultCode);
                    }
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClosed() {
                    // Closing the ad is the normal exit: dismiss the dialog, then navigate.
                    if (adDialog.isShowing())
                        adDialog.dismiss();
                    startNextActivity(intent, resultCode);
                }
            });

            // Unit id comes from the other_2 preference, falling back to a built-in default; the
            // value NA skips loading and navigates at once.
            interstitialAd.setAdUnitId(DStudioApps_Helper.prefs.getString("other_2", "ca-app-pub-3940256099942544/1033173712"));
            if (!interstitialAd.getAdUnitId().equals("NA")) {
                interstitialAd.loadAd(createAdRequest());
            } else {
                if (adDialog.isShowing())
                    adDialog.dismiss();
                startNextActivity(intent, resultCode);
            }

        } catch (Exception ex) {
            // An exception while creating or loading still navigates, and startNextActivity
            // dismisses a showing dialog in every branch, so the user is not left on the dialog.
            startNextActivity(intent, resultCode);
            ex.printStackTrace();
        }
    }

    /**
     * Each online call inflates and appends another banner_ads_layout to adsLayout, so two calls
     * give two containers; offline it only hides adsLayout.
     */
    public void showBanner(LinearLayout adsLayout) {
        if (isNetworkAvailable()) {
            adsLayout.setVisibility(View.VISIBLE);
            View view = LayoutInflater.from(activity).inflate(R.layout.banner_ads_layout, null);
            adsLayout.addView(view);

            if (DStudioApps_Helper.getAdSetting().equals("google")) {
                FrameLayout adContainerView = view.findViewById(com.applovin.sdk.R.id.ad_view_container);
                bannerAdView = new AdView(activity);
                // AdMobBanner preference, or a built-in default unit id when it is absent.
                bannerAdView.setAdUnitId(DStudioApps_Helper.prefs.getString("AdMobBanner", "ca-app-pub-3940256099942544/6300978111"));
                adContainerView.addView(bannerAdView);
                bannerAdView.setAdSize(AdSize.BANNER);
                bannerAdView.loadAd(createAdRequest());
                bannerAdView.setAdListener(new AdMobBannerListener(this, adContainerView));
            } else if (DStudioApps_Helper.getAdSetting().equals("applovin")) {
                LinearLayout adContainer = view.findViewById(R.id.facebook_banner).findViewById(R.id.facebook_banner);
                // Unit id is the empty string when the FBBanner preference is absent.
                MaxAdView adView = new MaxAdView(DStudioApps_Helper.prefs.getString("FBBanner", ""), activity);
                adView.setListener(new AppLovinBannerListener(this, adContainer));

                // Banner height on phones and tablets is 50 and 90, respectively
                boolean isTablet = AppLovinSdkUtils.isTablet(activity);
                // Example: at density 2.0 a phone gets 50 dp = 100 px and a tablet 90 dp = 180 px.
                int bannerHeightPx = AppLovinSdkUtils.dpToPx(activity, isTablet ? 90 : 50);

                // Full width with the fixed pixel height computed above.
                adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeightPx));
                adContainer.addView(adView);

                // Load the ad
                adView.loadAd();
            }
        } else adsLayout.setVisibility(View.GONE);
    }


    // For nativeAd

    public void showNativeAd(LinearLayout linearLayout) {
        // Like showBanner, each online call appends a new native_ads_layout; the Google path uses
        // an AdLoader with separate listeners for the ad and for load events, and the AppLovin
        // path uses a MaxNativeAdLoader kept in nativeAdLoader.
        if (isNetworkAvailable()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.native_ads_layout, null);
            linearLayout.addView(view);

            if (DStudioApps_Helper.getAdSetting().equals("google")) {
                FrameLayout adContainer = view.findViewById(R.id.adContainer);

                // AdMobNative preference, or a built-in default unit id when it is absent.
                AdLoader.Builder builder = new AdLoader.Builder(activity, DStudioApps_Helper.prefs.getString("AdMobNative", "ca-app-pub-3940256099942544/2247696110"));
                // UnifiedNativeAdListener receives the loaded native ad, AdMobNativeListener
                // attached below receives the load callbacks, and both get the same adContainer.
                builder.forUnifiedNativeAd(new UnifiedNativeAdListener(this, adContainer));

                AdLoader adLoader = builder.withAdListener(new AdMobNativeListener(this, adContainer)).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();

                adLoader.loadAd(createAdRequest());
            } else if (DStudioApps_Helper.getAdSetting().equals("applovin")) {
                FrameLayout adContainer = view.findViewById(R.id.applovinadContainer);
                nativeAdLoader = new MaxNativeAdLoader(DStudioApps_Helper.prefs.getString("FBNative", ""), activity);
                nativeAdLoader.setNativeAdListener(new AppLovinNativeListener(this, adContainer));
                nativeAdLoader.loadAd();
            }

            // The layout becomes visible as soon as loading starts, before any ad arrives, and
            // also when the setting matches neither network.
            linearLayout.setVisibility(View.VISIBLE);
        } else linearLayout.setVisibility(View.GONE);
    }


    /**
     * First Google attempt from showAd, using the other_1 unit; a load failure or an NA unit hands
     * over to loadInterstitial rather than navigating.
     */
    public void showGoogleInterstitial(final Intent intent, final int resultCode) {

        try {

            final InterstitialAd interstitialAd = new InterstitialAd(activity);

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                    if (!interstitialAd.isLoaded()) {
                        if (adDialog.isShowing())
                            adDialog.dismiss();
                        startNextActivity(intent, resultCode);
                    } else {
                        interstitialAd.show();
                    }
                }


                @Override
                public void onAdFailedToLoad(int i) {
                    // Failure here does not navigate; the other_2 unit gets its try first.
                    loadInterstitial(intent, resultCode);
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClosed() {
                    if (adDialog.isShowing())
                        adDialog.dismiss();
                    startNextActivity(intent, resultCode);
                }
            });


            // other_1 preference or a built-in default; NA skips straight to the second unit.
            interstitialAd.setAdUnitId(DStudioApps_Helper.prefs.getString("other_1", "ca-app-pub-3940256099942544/1033173712"));
            if (!interstitialAd.getAdUnitId().equals("NA")) {
                interstitialAd.loadAd(createAdRequest());
            } else {
                loadInterstitial(intent, resultCode);
            }
        } catch (Exception ex) {
            startNextActivity(intent, resultCode);
            ex.printStackTrace();
        }

    }



    /**
     * All four Google loads in this class (banner, native, both interstitials) build their request
     * here, so they share one extras bundle registered for AdMobAdapter under
     * max_ad_content_rating.
     */
    public AdRequest createAdRequest() {
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "MA");
        return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
    }

    /**
     * Only stores the activity; adDialog stays null until showAd runs.
     */
    public AdManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Same counter cycle as InterstitialAdHelper: an ad is due on the 1st and 7th call, one in six.
     */
    public boolean shouldShowAd() {
        // The limit is the ad_counter preference (default 5) and the cycle is limit plus one
        // calls; e.g. limit 2 gives counters 0 (true), 1, 2 (reset), 0 (true), every third call. A
        // limit of 0 resets on every call and never returns true.
        int counter = DStudioApps_Helper.getAdCounter();
        if (counter == DStudioApps_Helper.prefs.getInt("ad_counter", 5)) {
            DStudioApps_Helper.setAdCounter(0);
            return false;
        }
        DStudioApps_Helper.setAdCounter(counter + 1);
        return counter == 0;
    }

    /**
     * resultCode 0 starts the intent. 1 starts it for result with request code 518. 3 asks to exit
     * and ignores the intent. 200 and 300 start it and finish. 100 and 500 start for result with the
     * same code. Any other code only dismisses the dialog.
     */
    public void startNextActivity(Intent intent, int resultCode) {
        // Every branch first dismisses the dialog if it is showing, so it never stays over the
        // next screen or the exit prompt.
        if (resultCode == 0) {
            if (adDialog.isShowing())
                adDialog.dismiss();
            activity.startActivity(intent);
        } else if (resultCode == 1) {
            if (adDialog.isShowing())
                adDialog.dismiss();
            activity.startActivityForResult(intent, 518);
        } else if (resultCode == 3) {
            if (adDialog.isShowing())
                adDialog.dismiss();
            // The exit prompt cannot be cancelled by back or an outside tap; Yes finishes this
            // activity and No only closes the prompt.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("Are you sure you want to exit this app?");
            builder.setCancelable(false);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    activity.finish();
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.create().show();

        } else if (resultCode == 200) {
            if (adDialog.isShowing())
                adDialog.dismiss();
            activity.startActivity(intent);
            // Finishing right after the start removes this activity from the back stack, so back
            // from the new screen does not return here.
            activity.finish();

        }else if (resultCode == 300) {
            if (adDialog.isShowing())
                adDialog.dismiss();
            activity.startActivity(intent);
            activity.finish();

        } else if (resultCode == 100) {
            if (adDialog.isShowing())
                adDialog.dismiss();
            // The request code equals resultCode here, so onActivityResult receives 100 or 500;
            // code 1 instead maps to 518.
            activity.startActivityForResult(intent, 100);
        } else if (resultCode == 500) {
            if (adDialog.isShowing())
                adDialog.dismiss();
            activity.startActivityForResult(intent, 500);
        } else {

            if (adDialog.isShowing())
                adDialog.dismiss();
        }
    }

    public boolean isNetworkAvailable() {
        // A network that is still connecting counts as available; no active network returns false.
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

}
