package cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer.activity;

import android.os.Bundle;

import cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer.R;

import unnamed.MusicLibraryFragment;

/**
 * Song library screen: hosts the song grid, which returns the picked song to the mixer.
 */
public class D_StudioApps_LibraryActivity extends DStudioApps_BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);
        getSupportFragmentManager().beginTransaction().replace(R.id.library_container, new MusicLibraryFragment()).commit();
    }
}
