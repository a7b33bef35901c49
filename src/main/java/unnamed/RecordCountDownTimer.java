package unnamed;

import android.os.CountDownTimer;

import cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer.activity.D_StudioApps_MixerActivity;

/**
 * Counts the seconds of a running recording into the mixer and shows them as mm:ss.
 * CountDownTimer ticks first at once, so each tick shows the seconds counted before it.
 */
public class RecordCountDownTimer extends CountDownTimer {
    public final D_StudioApps_MixerActivity activity;

    public RecordCountDownTimer(D_StudioApps_MixerActivity activity, long total, long interval) {
        super(total, interval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.recordDurationText.setText(TimeFormatter.formatTime(activity.recordSeconds * 1000L));
        activity.recordSeconds++;
    }

    @Override
    public void onFinish() {
    }
}
