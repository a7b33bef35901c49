package unnamed;

import cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer.activity.D_StudioApps_MixerActivity;

/**
 * Deck A's beat loop: while the loop is on, jumps back once playback passes the loop start by the
 * chosen beat length.
 */
public class SlipSeekTaskA implements Runnable {

    public final D_StudioApps_MixerActivity activity;

    public SlipSeekTaskA(D_StudioApps_MixerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (activity.loopActiveA) {
            int selectedIdx = activity.beatLabelList.indexOf(activity.slipTimeTextA.getText().toString());
            if ((activity.loopStartA + (activity.seekStepsMs[selectedIdx])) <= D_StudioApps_MixerActivity.players[0].getCurrentPosition()) {
                D_StudioApps_MixerActivity.players[0].seekTo(activity.loopStartA - (activity.seekStepsMs[selectedIdx]));
            }
        }
    }
}
