/*
 * Robolectric tests of InterstitialAdHelper's two entry points, both reached through show(). They
 * count on which calls an ad is tried, using the shared ad counter. They replay the fallback order
 * across ad networks and keys by stepping the main looper one task at a time. They also check the
 * exit question for request code 3. Activities and looper draining come from AdManagerTest's
 * start() and idle(), so settings and network state are set the same way.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AdManagerTest.idle;
import static unnamed.AdManagerTest.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer.utils.DStudioApps_Helper;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdHelperTest {

    @Before
    public void setUp() {
        DStudioApps_Helper.setAdCounter(0);
    }

    /**
     * Picks showInterstitialOrStartWithFallback or showInterstitialOrStart and gives it a fresh
     * intent to a plain Activity, so one loop covers both.
     */
    static void show(InterstitialAdHelper helper, boolean withFallback, int requestCode, boolean isShowDialog) {
        Intent intent = new Intent(helper.activity, Activity.class);
        if (withFallback)
            helper.showInterstitialOrStartWithFallback(intent, requestCode, isShowDialog);
        else
            helper.showInterstitialOrStart(intent, requestCode, isShowDialog);
    }

    @Test
    public void adIsTriedOnFirstAndSeventhCallAndTargetStartsEachTime() {
        for (String setting : new String[]{"google", "applovin", "other"})
            for (boolean withFallback : new boolean[]{false, true}) {
                Activity activity = start(setting, true);
                InterstitialAdHelper helper = new InterstitialAdHelper(activity);
                for (int call = 1; call <= 7; call++) {
                    String at = setting + withFallback + call;
                    show(helper, withFallback, 0, true);
                    // An ad is tried on calls 1 and 7 only, and never for setting other. A tried
                    // call holds back the start and shows the ad dialog, and the target starts
                    // only after idling. For example, google call 2 starts the target at once with
                    // no dialog.
                    boolean tried = (call == 1 || call == 7) && !setting.equals("other");
                    Intent now = shadowOf(activity).getNextStartedActivity();
                    assertEquals(at, tried, now == null);
                    assertEquals(at, tried, helper.adDialog.isShowing());
                    idle();
                    assertEquals(at, tried, shadowOf(activity).getNextStartedActivity() != null);
                    assertEquals(at, false, helper.adDialog.isShowing());
                }
                // Reset between combinations so that each new activity counts again from call 1.
                DStudioApps_Helper.setAdCounter(0);
            }
        // Offline the counter stays and the target starts at once.
        Activity offline = start("google", false);
        show(new InterstitialAdHelper(offline), false, 0, true);
        assertEquals(0, DStudioApps_Helper.getAdCounter());
        assertEquals(true, shadowOf(offline).getNextStartedActivity() != null);
    }

    @Test
    public void fallbackTriesEachNetworkInOrderThenStarts() {
        // setting, with fallback, AppnextInter, AppnextBanner, ad loads before the start
        Object[][] cases = {
                {"google", false, "", "", 3}, // Google interstitial key, banner key, AppLovin
                {"google", false, "", "NA", 1}, // a disabled banner key ends the chain
                {"applovin", false, "", "", 3}, // AppLovin, Google interstitial key, banner key
                {"applovin", false, "NA", "NA", 1},
                {"google", true, "", "", 2}, // Google banner key, AppLovin
                {"google", true, "", "NA", 2}, // Google interstitial key, AppLovin
                {"google", true, "NA", "NA", 0},
        };
        // The last column is how many main-looper tasks run before the target starts, with
        // AppnextInter and AppnextBanner written per case. For example, the first case runs 3
        // tasks, one per network its comment names.
        for (Object[] c : cases) {
            DStudioApps_Helper.setAdCounter(0);
            Activity activity = start((String) c[0], true);
            DStudioApps_Helper.prefs.edit().putString("AppnextInter", (String) c[2]).putString("AppnextBanner", (String) c[3]).commit();
            show(new InterstitialAdHelper(activity), (Boolean) c[1], 0, false);
            int loads = 0;
            // runOneTask runs a single queued task per step, so loads counts the steps. The cap of
            // 9 ends the loop if nothing ever starts, and the count assertion then fails.
            while (shadowOf(activity).getNextStartedActivity() == null && loads < 9) {
                shadowOf(Looper.getMainLooper()).runOneTask();
                loads++;
            }
            assertEquals(java.util.Arrays.toString(c), c[4], loads);
        }
    }

    @Test
    public void requestCodeThreeAsksBeforeExit() {
        Activity activity = start("google", true);
        InterstitialAdHelper helper = new InterstitialAdHelper(activity);
        // Negative is tried first so the activity is still alive for the positive pass; only
        // positive finishes it.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            // Code 3 shows an exit alert once the looper idles, instead of starting the target.
            show(helper, false, 3, true);
            idle();
            AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(true, exit.isShowing());
            exit.getButton(button).performClick();
            idle();
            assertEquals(false, exit.isShowing());
            assertEquals(button == DialogInterface.BUTTON_POSITIVE, activity.isFinishing());
        }
        // Neither button starts the target.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
