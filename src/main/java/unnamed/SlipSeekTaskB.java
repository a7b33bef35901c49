package unnamed;

import cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer.activity.D_StudioApps_MixerActivity;

/**
 * Deck B's beat loop: while the loop is on, jumps back once playback passes the loop start by the
 * chosen beat length.
 */
public class SlipSeekTaskB implements Runnable {

    public final D_StudioApps_MixerActivity activity;

    public SlipSeekTaskB(D_StudioApps_MixerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (activity.loopActiveB) {
            int selectedIdx = activity.beatLabelList.indexOf(activity.slipTimeTextB.getText().toString());
            if ((activity.loopStartB + (activity.seekStepsMs[selectedIdx])) <= D_StudioApps_MixerActivity.players[1].getCurrentPosition()) {
                D_StudioApps_MixerActivity.players[1].seekTo(activity.loopStartB - (activity.seekStepsMs[selectedIdx]));
            }
        }
    }
}
