package cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Vertical equalizer band slider whose thumb follows a progress set from code.
 */
public class DStudioApps_CustomSeekbar extends DStudioApps_VolumeSeekbar {

    public DStudioApps_CustomSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressAndThumb(int progress) {
        setProgress(progress);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
