package cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer.utils;

import android.content.SharedPreferences;

/**
 * The app's settings, which the ad code reads. prefs is readied by DStudioApps_BaseActivity.
 */
public class DStudioApps_Helper {

    public static SharedPreferences prefs;

    /** Counts the ad-eligible calls for the run of the app. */
    private static int adCounter;

    /** The ad network to use: "google" when none is stored. */
    public static String getAdSetting() {
        return prefs.getString("AdSetting", "google");
    }

    /** The AppLovin interstitial unit. */
    public static String getFbInter() {
        return prefs.getString("FBInter", "");
    }

    public static int getAdCounter() {
        return adCounter;
    }

    public static void setAdCounter(int counter) {
        adCounter = counter;
    }
}
