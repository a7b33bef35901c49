/*
 * Posts one ongoing, low-importance notification with each deck's title tagged Playing or Paused.
 * It reads the titles and players directly from the mixer's static title views and players array.
 * onStartCommand reposts it for the "start_service" or "update_service" extras, and onDestroy
 * cancels it. Because every post uses NOTIFICATION_ID, each new post replaces the last one.
 * Tapping it returns to the mixer, and START_NOT_STICKY keeps the system from restarting the
 * service after killing it.
 */
package cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer.other;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer.R;
import cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer.activity.D_StudioApps_MixerActivity;

/**
 * Shows the now-playing notification of the mixer's two decks; the mixer starts it with
 * "start_service", refreshes it with "update_service" and stops it when it is destroyed.
 */
public class PlayerNotifyService extends Service {
    public static final String CHANNEL_ID = "dj_mixer_player";
    /**
     * The same id is used for every post, so notify replaces the notification instead of stacking
     * a new one.
     */
    public static final int NOTIFICATION_ID = 1;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one that lacks both extras, posts nothing.
        if (intent != null && (intent.hasExtra("start_service") || intent.hasExtra("update_service"))) {
            showNotification();
        }
        return START_NOT_STICKY;
    }

    public void showNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Notification channels exist from Android 8.0 on. Creating a channel again with the same
        // id does no harm, so it is done on every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Intent mixerIntent = new Intent(this, D_StudioApps_MixerActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String text = "A: " + deckText(D_StudioApps_MixerActivity.titleTextA.getText(), 0)
                + "   B: " + deckText(D_StudioApps_MixerActivity.titleTextB.getText(), 1);
        builder.setSmallIcon(R.drawable.mic_play)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(text)
                .setOngoing(true)
                .setContentIntent(PendingIntent.getActivity(this, 0, mixerIntent, PendingIntent.FLAG_IMMUTABLE));
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public String deckText(CharSequence title, int deck) {
        // A deck whose player is null counts as Paused. For example, a deck A titled "Intro" that
        // is playing reads "A: Intro (Playing)".
        boolean playing = D_StudioApps_MixerActivity.players[deck] != null && D_StudioApps_MixerActivity.players[deck].isPlaying();
        return title + (playing ? " (Playing)" : " (Paused)");
    }

    @Override
    public void onDestroy() {
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        super.onDestroy();
    }
}
