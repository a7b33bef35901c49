package cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer;

import android.media.audiofx.Equalizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

/**
 * Robolectric's Equalizer answers an unset band level with 4 bytes where 2 fit; a device starts every band at 0.
 * Its band count is fixed at 5, where devices differ.
 */
@Implements(Equalizer.class)
public class ShadowEqualizerWithLevels extends ShadowEqualizer {
    private static final int PARAM_NUM_BANDS = 0;
    private static final int PARAM_BAND_LEVEL = 2;

    /** Bands the device's equalizer reports (5 on most devices). */
    public static short bands = 5;

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
        int param = parameter.duplicate().order(ByteOrder.nativeOrder()).getInt(0);
        if (param == PARAM_NUM_BANDS) {
            return Optional.of(ByteBuffer.allocate(2).order(ByteOrder.nativeOrder()).putShort(0, bands));
        }
        if (param == PARAM_BAND_LEVEL) {
            return Optional.of(ByteBuffer.wrap(new byte[2]));
        }
        return super.getDefaultParameter(parameter);
    }
}
