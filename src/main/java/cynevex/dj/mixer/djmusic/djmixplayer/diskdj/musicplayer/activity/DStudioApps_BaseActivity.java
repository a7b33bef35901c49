package cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer.utils.DStudioApps_Helper;

/**
 * Base of the app's screens: readies the app's settings, which the ad code reads.
 */
public class DStudioApps_BaseActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DStudioApps_Helper.prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
    }
}
