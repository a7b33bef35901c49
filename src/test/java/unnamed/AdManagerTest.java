/*
 * Robolectric tests of AdManager: start() builds a throwaway activity after writing an ad setting
 * into the app's shared preferences and optionally dropping the network, then each test checks
 * which dialogs open and close, which activity starts with which request code, whether the host
 * finishes, and what ad views land in a layout. The ad counter is reset before every test so tap
 * and call counts begin from zero, and idle() drains the main looper so work posted by the code
 * under test runs before the checks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer.R;
import cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer.ShadowMediaPlayerWithParams;
import cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer.activity.D_StudioApps_MixerActivity;
import cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer.utils.DStudioApps_Helper;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Before
    public void setUp() {
        // The counter is reached through a static method and so is shared by every test; resetting
        // it makes each test's first show the first counted one.
        DStudioApps_Helper.setAdCounter(0);
    }

    /** An activity of the run with the app's settings, the ad network and the network up or down. */
    static Activity start(String setting, boolean online) {
        Context app = RuntimeEnvironment.getApplication();
        // The helper reads its static prefs field, so it is pointed at the package-named
        // preferences before AdSetting is written there, and the code under test then picks its ad
        // network from that value.
        DStudioApps_Helper.prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        DStudioApps_Helper.prefs.edit().putString("AdSetting", setting).commit();
        // A plain Activity is enough: started intents, dialogs and finishing are all observed
        // through its shadow.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        if (!online)
            shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        return activity;
    }

    static void idle() {
        // Runs the tasks already due on the main looper; tasks posted with a delay beyond the
        // current clock still wait.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mixerTapsShowAnAdOnFirstAndSeventhTap() {
        ShadowMediaPlayerWithParams.knowAllMedia();
        Activity mixer = Robolectric.buildActivity(D_StudioApps_MixerActivity.class).setup().get();
        for (int tap = 1; tap <= 7; tap++) {
            Dialog before = ShadowDialog.getLatestDialog();
            // A bare ACTION_DOWN at (0,0) reaches the equalizer button's touch handling; no
            // ACTION_UP follows.
            mixer.findViewById(R.id.dj_iv_equalizer).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            Dialog ad = ShadowDialog.getLatestDialog();
            // A tap counts as showing an ad only when the latest dialog is a new object and is
            // showing. For example, on tap 2 the latest dialog is still the one from tap 1, so ad
            // equals before and the expected false holds; with the counter at zero, only taps 1
            // and 7 open a new one.
            assertEquals("tap " + tap, tap == 1 || tap == 7, ad != before && ad.isShowing());
            idle();
            // After idling, whatever dialog is latest must be closed, so an ad dialog never
            // outlives the posted work.
            assertEquals(false, ad != null && ad.isShowing());
        }
        // None of the seven taps starts another activity.
        assertNull(shadowOf(mixer).getNextStartedActivity());
    }

    @Test
    public void showAdEndsAsStartNextActivityDocuments() {
        // Offline lasts for the test, so it comes last.
        for (boolean online : new boolean[]{true, false})
            for (String setting : new String[]{"google", "applovin", "other"})
                for (int code : new int[]{0, 1, 3, 100, 200, 300, 500, 5000}) {
                    // Labels every assertion with its combination, such as googletrue100, so a
                    // failure names the case.
                    String at = setting + online + code;
                    Activity activity = start(setting, online);
                    AdManager adManager = new AdManager(activity);
                    // The alert that was latest before the call; an exit question shows up as a
                    // different object afterwards.
                    AlertDialog exitBefore = ShadowAlertDialog.getLatestAlertDialog();
                    Intent intent = new Intent(activity, Activity.class);
                    adManager.showAd(intent, code, true);
                    idle();
                    // A plain startActivity is recorded here too, with request code -1, which is
                    // what the -1 expectations below check.
                    IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
                    assertEquals(at, code != 3 && code != 5000, started != null);
                    if (started != null) {
                        assertEquals(at, true, intent.filterEquals(started.intent));
                        // Expected request codes: 1 becomes 518, while 100 and 500 pass through
                        // unchanged, and the other started codes (0, 200, 300) give -1. For
                        // example, code 500 expects 500, and code 200 expects -1 together with a
                        // finishing activity.
                        assertEquals(at, code == 1 ? 518 : code == 100 || code == 500 ? code : -1, started.requestCode);
                    }
                    // Exactly one start per call, never a second.
                    assertNull(at, shadowOf(activity).getNextStartedActivityForResult());
                    assertEquals(at, code == 200 || code == 300, activity.isFinishing());
                    // Only code 3 opens a new alert, the exit question, and in that case nothing
                    // is started.
                    assertEquals(at, code == 3, ShadowAlertDialog.getLatestAlertDialog() != exitBefore);
                    // For every setting and network state, the package-visible ad dialog must be
                    // closed once the looper is idle.
                    assertFalse(at, adManager.adDialog.isShowing());
                }
    }

    @Test
    public void bannerAndNativeAdFillTheLayoutOnlineHideItOffline() {
        for (boolean online : new boolean[]{true, false})
            for (String setting : new String[]{"google", "applovin"})
                for (boolean banner : new boolean[]{true, false}) {
                    String at = setting + online + banner;
                    AdManager adManager = new AdManager(start(setting, online));
                    // A fresh layout, not attached to any window, receives the ad.
                    LinearLayout layout = new LinearLayout(adManager.activity);
                    if (banner)
                        adManager.showBanner(layout);
                    else
                        adManager.showNativeAd(layout);
                    // Offline, the layout is set to GONE and left empty; online, it stays visible
                    // and gets exactly one inflated child.
                    assertEquals(at, online ? View.VISIBLE : View.GONE, layout.getVisibility());
                    assertEquals(at, online ? 1 : 0, layout.getChildCount());
                    if (online) {
                        boolean google = setting.equals("google");
                        // The container id depends on the pair: google banner uses
                        // ad_view_container, the other banner uses facebook_banner, google native
                        // uses adContainer, and the other native uses applovinadContainer.
                        ViewGroup container = layout.findViewById(banner ? (google ? R.id.ad_view_container : R.id.facebook_banner)
                                : (google ? R.id.adContainer : R.id.applovinadContainer));
                        // Before the looper runs, only a banner container already holds one child;
                        // a native container starts empty.
                        assertEquals(at, banner ? 1 : 0, container.getChildCount());
                        idle();
                        // No ad came: the container hides, the layout stays.
                        assertEquals(at, View.GONE, container.getVisibility());
                        assertEquals(at, View.VISIBLE, layout.getVisibility());
                    }
                }
    }
}
