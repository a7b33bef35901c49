package cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Robolectric's MediaPlayer leaves get/setPlaybackParams native (get returns null). */
@Implements(MediaPlayer.class)
public class ShadowMediaPlayerWithParams extends ShadowMediaPlayer {
    private PlaybackParams params = new PlaybackParams().setSpeed(1f).setPitch(1f);

    /** Robolectric's MediaPlayer knows no media until told; call before each test: every source plays this long. */
    public static final int DURATION_MS = 60000;

    public static void knowAllMedia() {
        setMediaInfoProvider(source -> new MediaInfo(DURATION_MS, 0));
    }

    /** A device's prepare() throws IllegalStateException when no source was set; Robolectric's fails on null. */
    @Implementation
    @Override
    protected void prepare() {
        if (getState() == State.IDLE) {
            throw new IllegalStateException("prepare() with no data source");
        }
        super.prepare();
    }

    @Implementation
    protected PlaybackParams getPlaybackParams() {
        return params;
    }

    @Implementation
    protected void setPlaybackParams(PlaybackParams p) {
        params = p;
    }
}
