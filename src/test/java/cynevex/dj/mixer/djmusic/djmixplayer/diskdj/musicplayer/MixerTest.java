/*
 * Covers each control of the mixer screen: deck play and pause, opening the library from an empty
 * deck, disk scratching, and the speed, volume and crossfader sliders. It also covers equalizer
 * bands, cue points, loops, effect pads, panel switching and leaving the screen. Each test builds
 * a fresh mixer with reading and recording permission granted and the static deck flags cleared,
 * then destroys it afterwards. Player state is read from the activity's static arrays through
 * Robolectric shadows. Helpers turn view ids into touches, clicks, drawable resource ids and
 * texts.
 */
package cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer.activity.D_StudioApps_LibraryActivity;
import cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer.activity.D_StudioApps_MixerActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The mixer screen's jobs, driven through its views as a user touches them. */
@RunWith(RobolectricTestRunner.class)
public class MixerTest {

    /**
     * Kept so that closeMixer can destroy the same activity after each test.
     */
    private ActivityController<D_StudioApps_MixerActivity> controller;
    private D_StudioApps_MixerActivity mixer;
    /**
     * The activity's static player array, read once when the test object is built; index 0 is deck
     * A and index 1 is deck B.
     */
    private final MediaPlayer[] players = D_StudioApps_MixerActivity.players;

    @Before
    public void startMixer() {
        ShadowMediaPlayerWithParams.knowAllMedia();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.RECORD_AUDIO);
        // Both flags false means no deck holds a track, so a play tap opens the library unless a
        // test sets a flag.
        D_StudioApps_MixerActivity.hasTrackA = false;
        D_StudioApps_MixerActivity.hasTrackB = false;
        controller = Robolectric.buildActivity(D_StudioApps_MixerActivity.class).setup();
        mixer = controller.get();
    }

    @After
    public void closeMixer() {
        // Ends this activity's lifecycle after each test; static fields keep whatever it left,
        // which is why startMixer resets the flags.
        controller.destroy();
    }

    private void touch(int id, int action, float x, float y) {
        // Sends one raw event at (x, y) in the view's own coordinates, then idles the main looper
        // so posted work runs before the asserts.
        mixer.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int id) {
        // A tap is only an ACTION_DOWN at the view's origin; the asserts rely on these views
        // acting on the down event.
        touch(id, MotionEvent.ACTION_DOWN, 0, 0);
    }

    private void click(int id) {
        // Goes through the click listener rather than touch handling, and does not idle the
        // looper.
        mixer.findViewById(id).performClick();
    }

    private static int resOf(Drawable drawable) {
        // Identifies a drawable by the resource it was created from, so asserts compare R.drawable
        // ids rather than Drawable instances.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private int imageOf(int id) {
        return resOf(((ImageView) mixer.findViewById(id)).getDrawable());
    }

    private String text(int id) {
        return ((TextView) mixer.findViewById(id)).getText().toString();
    }

    /** Touches the disk at the given angle (degrees clockwise from the top) on a circle round its centre. */
    private void scratch(int disk, int action, double degrees) {
        View view = mixer.findViewById(disk);
        // Points lie on a circle with a radius of one third of the view's width, around its
        // centre. The y axis grows downward, so 0 degrees gives (cx, cy - r) at the top and 90
        // degrees gives (cx + r, cy) on the right.
        float r = view.getWidth() / 3f;
        touch(disk, action, (float) (view.getWidth() / 2f + r * Math.sin(Math.toRadians(degrees))),
                (float) (view.getHeight() / 2f - r * Math.cos(Math.toRadians(degrees))));
    }

    @Test
    public void opensWithBothBeatsAndTwelvePads() {
        // Both decks start out looping a track whose duration is the shadow's DURATION_MS.
        for (MediaPlayer player : players) {
            assertTrue(player.isLooping());
            assertEquals(ShadowMediaPlayerWithParams.DURATION_MS, player.getDuration());
        }
        // Deck A loads record1_beat and deck B loads record2_beat from raw resources.
        assertEquals(R.raw.record1_beat, shadowOf(players[0]).getSourceResId());
        assertEquals(R.raw.record2_beat, shadowOf(players[1]).getSourceResId());
        for (MediaPlayer pad : D_StudioApps_MixerActivity.soundEffectPlayers) {
            assertNotNull(pad);
        }
    }

    @Test
    public void playAndPauseEachDeck() {
        int[][] decks = {{R.id.iv_play_musicA, R.id.vumeterA, R.id.dj_rl_diskA, R.id.dj_iv_handle1},
                {R.id.iv_play_musicB, R.id.vumeterB, R.id.dj_rl_diskB, R.id.dj_iv_handle2}};
        // With both flags set, a play tap plays the deck's current track instead of opening the
        // library.
        D_StudioApps_MixerActivity.hasTrackA = true;
        D_StudioApps_MixerActivity.hasTrackB = true;
        for (int deck = 0; deck < 2; deck++) {
            tap(decks[deck][0]);
            assertTrue(players[deck].isPlaying());
            assertEquals(R.drawable.mic_pause, imageOf(decks[deck][0]));
            assertNotEquals(0, ((io.gresse.hugo.vumeterlibrary.VuMeterView) mixer.findViewById(decks[deck][1])).state);
            assertNotNull(mixer.findViewById(decks[deck][2]).getAnimation());
            assertNotNull(mixer.findViewById(decks[deck][3]).getAnimation());
            // The first start sends start_service; later starts and every pause send
            // update_service, as the deck B pass and the pauses check.
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertTrue(service.hasExtra(deck == 0 ? "start_service" : "update_service"));

            tap(decks[deck][0]);
            assertFalse(players[deck].isPlaying());
            assertEquals(R.drawable.mic_play, imageOf(decks[deck][0]));
            // A VU meter state of 0 means idle; while a deck plays, the state is non-zero.
            assertEquals(0, ((io.gresse.hugo.vumeterlibrary.VuMeterView) mixer.findViewById(decks[deck][1])).state);
            assertNull(mixer.findViewById(decks[deck][3]).getAnimation());
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().hasExtra("update_service"));
        }
    }

    @Test
    public void playWithNoTrackOpensTheLibraryForThatDeck() {
        int[] playIds = {R.id.iv_play_musicA, R.id.iv_play_musicB};
        for (int deck = 0; deck < 2; deck++) {
            // Both flags are false from setup, so each play tap opens the library, records the
            // asking deck in currentDeck and leaves the player stopped.
            tap(playIds[deck]);
            Intent opened = shadowOf(mixer).getNextStartedActivity();
            assertEquals(D_StudioApps_LibraryActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(deck, D_StudioApps_MixerActivity.currentDeck);
            assertFalse(players[deck].isPlaying());
        }
    }

    @Test
    public void scratchingSeeksInStepsAndResumesAtTheSetSpeed() {
        ((SeekBar) mixer.findViewById(R.id.dj_vs_speedA)).setProgress(70);
        // The speed slider at 70 should give speed 1.2 when play resumes after the scratch;
        // starting at 10000 ms leaves room to scratch both ways.
        players[0].seekTo(10000);
        // Touching down on the disk pauses the deck while the finger stays on it.
        scratch(R.id.dj_rl_diskA, MotionEvent.ACTION_DOWN, 0);
        assertFalse(players[0].isPlaying());
        // Four 10-degree moves clockwise should advance about 800 ms, roughly 200 ms per step,
        // within a 100 ms tolerance.
        for (int step = 1; step <= 4; step++) {
            scratch(R.id.dj_rl_diskA, MotionEvent.ACTION_MOVE, step * 10);
        }
        assertEquals(10800, players[0].getCurrentPosition(), 100);
        assertNotNull(mixer.findViewById(R.id.dj_rl_diskA).getAnimation());
        // Moving back through 30, 20, 10 and 0 degrees undoes the same four steps and returns near
        // 10000 ms.
        for (int step = 3; step >= 0; step--) {
            scratch(R.id.dj_rl_diskA, MotionEvent.ACTION_MOVE, step * 10);
        }
        assertEquals(10000, players[0].getCurrentPosition(), 100);
        // Lifting the finger resumes play at the slider's speed and marks deck A as holding a
        // track.
        scratch(R.id.dj_rl_diskA, MotionEvent.ACTION_UP, 0);
        assertTrue(players[0].isPlaying());
        assertEquals(1.2f, players[0].getPlaybackParams().getSpeed(), 0.001f);
        assertTrue(D_StudioApps_MixerActivity.hasTrackA);
    }

    @Test
    public void speedVolumeAndCrossfaderSlidersDriveThePlayers() {
        ((SeekBar) mixer.findViewById(R.id.dj_vs_speedB)).setProgress(100);
        // Speed slider B at 100 should set a playback speed of 1.5.
        assertEquals(1.5f, players[1].getPlaybackParams().getSpeed(), 0.001f);
        SeekBar volumeA = mixer.findViewById(R.id.dj_vs_volumeA);
        // Volume A at its maximum gives a left volume of 0.5 with the crossfader at its starting
        // position.
        volumeA.setProgress(volumeA.getMax());
        assertEquals(0.5f, shadowOf(players[0]).getLeftVolume(), 0.001f);
        ((SeekBar) mixer.findViewById(R.id.sb_both_disk_volume)).setProgress(100);
        // With the crossfader at 100, deck A is silent and deck B is at 0.8.
        assertEquals(0f, shadowOf(players[0]).getLeftVolume(), 0.001f);
        assertEquals(0.8f, shadowOf(players[1]).getRightVolume(), 0.001f);
    }

    @Test
    public void equalizerBandsAndResetSetTheLoadedTrack() {
        // Deck A gets a track through the add tap and a returned library result before its
        // equalizer is read.
        tap(R.id.iv_add_musicA);
        Intent library = shadowOf(mixer).getNextStartedActivityForResult().intent;
        shadowOf(mixer).receiveResult(library, Activity.RESULT_OK, new Intent()
                .putExtra("selected_music_path", "/sdcard/Music/song.mp3")
                .putExtra("selected_music_name", "Song").putExtra("selected_music_album", "content://albumart/1"));
        SeekBar band2 = mixer.findViewById(R.id.vs_left_band2);
        // A slider's progress is the band level plus 1500, so progress 2000 sets band index 1 to
        // 500.
        band2.setProgress(2000);
        assertEquals(500, mixer.equalizerA.getBandLevel((short) 1));
        // Reset should restore the levels 300, 0, 0, 0, 300 and move each slider to its level plus
        // 1500, e.g. 1800 for the outer bands.
        tap(R.id.iv_reset_volumeA);
        short[] expected = {300, 0, 0, 0, 300};
        for (short band = 0; band < 5; band++) {
            assertEquals(expected[band], mixer.equalizerA.getBandLevel(band));
            assertEquals(expected[band] + 1500, mixer.eqSlidersA[band].getProgress());
        }

        // A device equalizer with more bands than sliders: the five sliders drive its first five bands.
        ShadowEqualizerWithLevels.bands = 6;
        // After the second track loads, the equalizer reports six bands; slider 5 at 1000 should
        // set band index 4 to 1000 - 1500 = -500.
        try {
            shadowOf(mixer).receiveResult(library, Activity.RESULT_OK, new Intent()
                    .putExtra("selected_music_path", "/sdcard/Music/other.mp3")
                    .putExtra("selected_music_name", "Other").putExtra("selected_music_album", "content://albumart/2"));
            ((SeekBar) mixer.findViewById(R.id.vs_left_band5)).setProgress(1000);
            assertEquals(-500, mixer.equalizerA.getBandLevel((short) 4));
        } finally {
            // Restored in finally because the shadow's band count is static and would otherwise
            // reach later tests.
            ShadowEqualizerWithLevels.bands = 5;
        }
    }

    @Test
    public void cuesSetJumpAndClear() {
        D_StudioApps_MixerActivity.hasTrackA = true;
        tap(R.id.iv_play_musicA);
        // Seek then idle so that the player reports the new position before the cue is read.
        players[0].seekTo(5000);
        shadowOf(Looper.getMainLooper()).idle();
        int cue = players[0].getCurrentPosition();
        // The first click on an empty cue stores the position as milliseconds in its time text and
        // shows it as mm:ss, e.g. 5000 ms as 00:05.
        click(R.id.rl_breakpoint_A1);
        assertEquals(cue, Integer.parseInt(text(R.id.tv_breakpoint_timeA1)), 50);
        assertEquals("00:05", text(R.id.tv_display_timeA1));
        assertEquals(R.drawable.ic_rect_selected, resOf(mixer.findViewById(R.id.rl_breakpoint_A1).getBackground()));
        players[0].seekTo(20000);
        // Clicking a cue that is already set jumps back to it from 20000 ms instead of storing a
        // new one.
        click(R.id.rl_breakpoint_A1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(cue, players[0].getCurrentPosition(), 50);

        // Clear mode shows the close icon only for cues that hold a time; A2 was never set.
        click(R.id.iv_clearA);
        assertTrue(mixer.clearModeA);
        assertEquals(View.VISIBLE, mixer.findViewById(R.id.iv_closeloop_A1).getVisibility());
        assertEquals(View.GONE, mixer.findViewById(R.id.iv_closeloop_A2).getVisibility());
        // Closing cue A1 empties its time, leaves clear mode and restores the clear icon.
        click(R.id.iv_closeloop_A1);
        assertEquals("", text(R.id.tv_breakpoint_timeA1));
        assertFalse(mixer.clearModeA);
        assertEquals(R.drawable.ic_clear, imageOf(R.id.iv_clearA));
    }

    @Test
    public void loopStartsChangesLengthAndStops() throws Exception {
        D_StudioApps_MixerActivity.hasTrackA = true;
        tap(R.id.iv_play_musicA);
        players[0].seekTo(4000);
        // From 4000 ms, the third slip button starts a loop whose length label reads 1. Next
        // raises it to 2 and prev brings it back to 1. In then gives 1/2 and highlights the second
        // slip button.
        click(R.id.tv_slipA3);
        assertTrue(mixer.loopActiveA);
        assertEquals("1", text(R.id.tv_current_sliptimeA));
        click(R.id.iv_nextA);
        assertEquals("2", text(R.id.tv_current_sliptimeA));
        click(R.id.iv_prevA);
        click(R.id.tv_inA);
        assertEquals("1/2", text(R.id.tv_current_sliptimeA));
        assertEquals(R.drawable.ic_rect_selected, resOf(mixer.findViewById(R.id.tv_slipA2).getBackground()));

        // After 600 ms of looper time, the test polls with real sleeps and looper idles for at
        // most 5 seconds, until the position falls below 4500. That drop shows the short loop
        // jumped back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        long deadline = System.currentTimeMillis() + 5000;
        while (players[0].getCurrentPosition() >= 4500 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(players[0].getCurrentPosition() < 4500);

        // Out ends the loop and removes the slip button's highlight.
        click(R.id.tv_outA);
        assertFalse(mixer.loopActiveA);
        assertEquals(R.drawable.ic_rect, resOf(mixer.findViewById(R.id.tv_slipA2).getBackground()));
    }

    @Test
    public void effectPadTouchStartsAndStopsItsSound() {
        // Pad index 7 belongs to the iv_soundD2 view: a first tap starts it, and a second tap
        // stops it and rewinds it to 0.
        MediaPlayer pad = D_StudioApps_MixerActivity.soundEffectPlayers[7];
        tap(R.id.iv_soundD2);
        assertTrue(pad.isPlaying());
        tap(R.id.iv_soundD2);
        assertFalse(pad.isPlaying());
        assertEquals(0, pad.getCurrentPosition());
    }

    @Test
    public void panelButtonsSwitchPanels() {
        int[][] buttons = {{R.id.dj_iv_equalizer, R.id.dj_ly_equalizer, R.drawable.ic_equilizer_selected},
                {R.id.dj_iv_cues_sound, R.id.ly_cues_sound, R.drawable.ic_cues_selected},
                {R.id.dj_iv_loop_sound, R.id.ly_loop_sound, R.drawable.ic_loop_selected},
                {R.id.iv_other_sound, R.id.ly_other_sound, R.drawable.ic_other_sound_select}};
        View disks = mixer.findViewById(R.id.dj_rl_disk);
        // Each button shows its panel, hides the disks and switches to its selected icon; the loop
        // leaves the last panel open.
        for (int[] button : buttons) {
            tap(button[0]);
            assertEquals(View.VISIBLE, mixer.findViewById(button[1]).getVisibility());
            assertEquals(View.GONE, disks.getVisibility());
            assertEquals(button[2], imageOf(button[0]));
        }
        // Tapping the open panel's button again closes the panel and brings the disks back.
        tap(R.id.iv_other_sound);
        assertEquals(View.VISIBLE, disks.getVisibility());
        assertEquals(View.GONE, mixer.findViewById(R.id.ly_other_sound).getVisibility());
    }

    @Test
    public void backLeavesTheMixer() {
        click(R.id.iv_back);
        assertTrue(mixer.isFinishing());
    }
}
