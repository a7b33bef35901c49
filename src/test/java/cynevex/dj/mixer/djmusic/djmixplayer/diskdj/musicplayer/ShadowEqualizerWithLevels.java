package cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer;

import android.media.audiofx.Equalizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

/** Host gap: Robolectric's Equalizer answers an unset band level with 4 bytes where 2 fit; a device starts every band at 0. */
@Implements(Equalizer.class)
public class ShadowEqualizerWithLevels extends ShadowEqualizer {
    private static final int PARAM_BAND_LEVEL = 2;

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
        if (parameter.duplicate().order(ByteOrder.nativeOrder()).getInt(0) == PARAM_BAND_LEVEL) {
            return Optional.of(ByteBuffer.wrap(new byte[2]));
        }
        return super.getDefaultParameter(parameter);
    }
}
