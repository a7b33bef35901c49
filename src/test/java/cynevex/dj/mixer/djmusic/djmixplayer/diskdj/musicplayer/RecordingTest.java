/*
 * Checks recording a mix from the mixer, the saved-mixes list and the playback notification
 * service. Recording starts only while a deck plays, counts whole seconds on the main looper,
 * saves on a second tap and ends when the screen is torn down. The mixes list reads files from the
 * app folder on external storage each time it opens, and a pick goes back to the mixer as an
 * activity result. The service keeps one notification built from both decks' titles and play
 * states, updating it on each new command and removing it when destroyed.
 */
package cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer.activity.D_StudioApps_MixerActivity;
import cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer.activity.D_StudioApps_MyAudioActivity;
import cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer.other.PlayerNotifyService;
import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
    private Application app;
    private ActivityController<D_StudioApps_MixerActivity> controller;
    private D_StudioApps_MixerActivity mixer;

    @Before
    public void setUp() {
        ShadowMediaPlayerWithParams.knowAllMedia();
        D_StudioApps_MixerActivity.hasTrackA = false;
        D_StudioApps_MixerActivity.hasTrackB = false;
        app = RuntimeEnvironment.getApplication();
        // Recording, media, storage and notification permissions are all granted, so no screen
        // stops to ask.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.POST_NOTIFICATIONS);
        controller = Robolectric.buildActivity(D_StudioApps_MixerActivity.class).setup();
        mixer = controller.get();
    }

    private void touch(int id) {
        // One ACTION_DOWN at the origin followed by an idle; these views act on the down event.
        mixer.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void play(int id) {
        // Setting both flags makes a play tap start the deck's track instead of opening the
        // library.
        D_StudioApps_MixerActivity.hasTrackA = true;
        D_StudioApps_MixerActivity.hasTrackB = true;
        touch(id);
    }

    private boolean shows(ImageView view, int drawableId) {
        // getDrawable returns a new Drawable on each call, so the check compares the shared
        // constant state rather than the instances.
        return view.getDrawable().getConstantState() == mixer.getDrawable(drawableId).getConstantState();
    }

    @Test
    public void recordsOnlyWhilePlayingCountsSecondsAndSaves() {
        ImageView button = mixer.findViewById(R.id.dj_iv_recording);
        TextView duration = mixer.findViewById(R.id.dj_tv_duration);
        // Before any deck plays, a recording tap only shows a toast.
        touch(R.id.dj_iv_recording);
        assertEquals("Start Playing a Song", ShadowToast.getTextOfLatestToast());
        assertFalse(mixer.isRecording);

        play(R.id.iv_play_musicA);
        touch(R.id.dj_iv_recording);
        assertTrue(mixer.isRecording);
        assertTrue(shows(button, R.drawable.ic_recording_started));
        // Starting a recording creates the folder under external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory() + AppConstants.FOLDER_NAME).isDirectory());
        // Each second of looper time advances the counter, shown as mm:ss.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:01", duration.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:02", duration.getText().toString());

        touch(R.id.dj_iv_recording);
        assertEquals("Recording Saved", ShadowToast.getTextOfLatestToast());
        assertFalse(mixer.isRecording);
        assertTrue(shows(button, R.drawable.ic_recording_stopped));
        assertEquals(View.GONE, duration.getVisibility());

        // Leaving the screen while recording ends the recording and its count.
        touch(R.id.dj_iv_recording);
        // The recorder is captured before teardown so its final state can still be read, and the
        // counter text is saved to show that it stops advancing.
        MediaRecorder recorder = mixer.recorder;
        String counted = duration.getText().toString();
        // Pausing, stopping and destroying the mixer mid-recording must release the recorder.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(counted, duration.getText().toString());
    }

    private D_StudioApps_MyAudioActivity openMixes() {
        mixer.findViewById(R.id.dj_iv_mixes_list).performClick();
        // Each open builds a new list activity from the intent the mixes button started, so files
        // added later appear.
        Intent intent = shadowOf(mixer).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(D_StudioApps_MyAudioActivity.class, intent).setup().get();
    }

    @Test
    public void mixesListShowsNewestFirstAndPickLoadsOntoDeck() throws Exception {
        D_StudioApps_MyAudioActivity list = openMixes();
        // With no files yet, the list is empty and the no-audio text shows.
        assertEquals(0, ((ListView) list.findViewById(R.id.lv_my_audio)).getCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_no_audio).getVisibility());

        File folder = new File(Environment.getExternalStorageDirectory() + AppConstants.FOLDER_NAME);
        folder.mkdirs();
        // The 01_30_00 file gets the larger modified time and must come first, above the file
        // whose name reads later.
        File earlier = new File(folder, "DJ Mixer 2025_06_14 11_00_00.mp3");
        File later = new File(folder, "DJ Mixer 2025_06_14 01_30_00.mp3");
        assertTrue(earlier.createNewFile() && later.createNewFile());
        assertTrue(earlier.setLastModified(1749898800000L) && later.setLastModified(1749907800000L));
        list = openMixes();
        ListView listView = list.findViewById(R.id.lv_my_audio);
        assertEquals(2, listView.getCount());
        // Rows show the file name without its .mp3 extension.
        assertEquals("DJ Mixer 2025_06_14 01_30_00", listView.getItemAtPosition(0));
        assertEquals(View.GONE, list.findViewById(R.id.tv_no_audio).getVisibility());

        D_StudioApps_MixerActivity.currentDeck = 0;
        // With deck 0 chosen, a pick finishes the list with RESULT_OK, and the mixer then shows
        // that name as deck A's title.
        listView.performItemClick(null, 0, 0);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        mixer.onActivityResult(1, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("DJ Mixer 2025_06_14 01_30_00", D_StudioApps_MixerActivity.titleTextA.getText().toString());
    }

    private String notificationText() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Exactly one notification must exist, because both decks share it.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        return shadowOf(manager).getAllNotifications().get(0).extras.getCharSequence("android.text").toString();
    }

    @Test
    public void serviceShowsAndUpdatesBothDecks() {
        D_StudioApps_MixerActivity.titleTextA.setText("Beat One");
        D_StudioApps_MixerActivity.titleTextB.setText("Beat Two");
        play(R.id.iv_play_musicA);
        // The service is built with the intent that the play tap sent, and then receives its first
        // start command with start id 1.
        ServiceController<PlayerNotifyService> service = Robolectric.buildService(PlayerNotifyService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        assertEquals("A: Beat One (Playing)   B: Beat Two (Paused)", notificationText());

        play(R.id.iv_play_musicB);
        // The update intent from deck B's play goes to the same service with start id 2 and
        // refreshes the existing notification.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertEquals("A: Beat One (Playing)   B: Beat Two (Playing)", notificationText());

        // Destroying the service removes its notification.
        service.destroy();
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }
}
