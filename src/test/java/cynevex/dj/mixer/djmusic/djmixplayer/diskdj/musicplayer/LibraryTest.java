/*
 * Drives the song library end to end under Robolectric. A test content provider registered under
 * the media authority serves rows that each test adds. The mixer's add buttons start the library
 * for result, and a tap in the grid returns a song that the test feeds back to the mixer. The
 * static mixer flags and the provider's static rows are reset before each test because they
 * outlive a single test. Reading and recording permissions are granted up front, except where a
 * test denies one.
 */
package cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer;

import static android.Manifest.permission.READ_MEDIA_AUDIO;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer.activity.D_StudioApps_LibraryActivity;
import cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer.activity.D_StudioApps_MixerActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /** The device's media store (host's part): the made-up songs. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Column names in the fixed order that every row array follows; query looks up each
         * requested column here to pick the matching cell.
         */
        static final List<String> COLUMNS = Arrays.asList("_id", "title", "track", "year", "duration",
                "_data", "date_modified", "album_id", "album", "artist_id", "artist");
        /**
         * Static so the registered provider instance and the test share one list; cleared in setUp
         * so songs never carry over between tests.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Selection, arguments and sort are ignored: every row comes back in insertion order,
            // with its cells reordered to match the projection. Each projected column must appear
            // in COLUMNS, because indexOf returns -1 otherwise and the array read throws. For
            // example, the projection {"title","_id"} on song 2's row yields {"Song 2", 2}.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) values[i] = row[COLUMNS.indexOf(projection[i])];
                cursor.addRow(values);
            }
            return cursor;
        }

        /**
         * Writes and type lookups return null or zero; these tests only query.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        ShadowMediaPlayerWithParams.knowAllMedia();
        // The deck flags are static and persist between tests in one process, so each test starts
        // with neither deck holding a track.
        D_StudioApps_MixerActivity.hasTrackA = false;
        D_StudioApps_MixerActivity.hasTrackB = false;
        MediaProvider.rows.clear();
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_MEDIA_AUDIO, RECORD_AUDIO);
    }

    private static void touch(Activity activity, int id) {
        // Only an ACTION_DOWN at (1,1) is sent, and the asserts expect the view to act on that
        // down event alone. Idling the main looper then runs whatever the touch posted, such as a
        // started activity or a toast.
        activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity openLibrary(Intent intent) {
        // setup() runs create, start, resume and the first layout; the extra idle lets posted work
        // finish before the grid is read.
        Activity library = Robolectric.buildActivity(D_StudioApps_LibraryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return library;
    }

    @Test
    public void addOnEitherDeckLoadsASongPickedInTheGrid() {
        // Seven songs: song i has album id 10 + i and path /music/song<i>.mp3, so song 2 maps to
        // album-art id 12.
        for (int i = 1; i <= 7; i++) {
            MediaProvider.rows.add(new Object[]{i, "Song " + i, i, 2020, 60000, "/music/song" + i + ".mp3",
                    1700000000, 10 + i, "Album " + i, 3, "Artist"});
        }
        var mixer = Robolectric.buildActivity(D_StudioApps_MixerActivity.class).setup().get();
        int[] addIds = {R.id.iv_add_musicA, R.id.iv_add_musicB};
        int[][] titleIds = {{R.id.dj_tv_musicA, R.id.dj_tv_musicAA, R.id.tv_musicAAA, R.id.tv_musicAAAA},
                {R.id.dj_tv_musicB, R.id.tv_musicBB, R.id.tv_musicBBB, R.id.tv_musicBBBB}};
        for (int deck = 0; deck < 2; deck++) {
            // Deck A is started before its add tap and deck B is not, which checks that loading a
            // song keeps each deck's playing state.
            boolean wasPlaying = deck == 0;
            if (wasPlaying) D_StudioApps_MixerActivity.players[deck].start();
            touch(mixer, addIds[deck]);
            // The add tap must start the library for result, so the pick comes back to the mixer.
            var started = shadowOf(mixer).getNextStartedActivityForResult();
            assertEquals(D_StudioApps_LibraryActivity.class.getName(), started.intent.getComponent().getClassName());

            Activity library = openLibrary(started.intent);
            RecyclerView grid = library.findViewById(R.id.recyclerView);
            assertEquals(7, grid.getChildCount());
            assertEquals(View.GONE, library.findViewById(R.id.tv_empty).getVisibility());
            // The column width is the offset between the first two cells. With seven songs, cell 4
            // sits four columns to the right and cell 5 returns to the left edge, so the grid has
            // five columns and two rows.
            int left = grid.getChildAt(0).getLeft(), column = grid.getChildAt(1).getLeft() - left;
            assertTrue(column > 0);
            assertEquals(left + 4 * column, grid.getChildAt(4).getLeft());
            assertEquals(left, grid.getChildAt(5).getLeft()); // sixth song: second row
            assertEquals("Song 2", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_song_title)).getText().toString());

            // Clicking the second cell picks Song 2, and the library must finish at once with
            // RESULT_OK and that song's extras.
            grid.getChildAt(1).performClick();
            assertTrue(library.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(library).getResultCode());
            Intent result = shadowOf(library).getResultIntent();
            assertEquals("/music/song2.mp3", result.getStringExtra("selected_music_path"));
            assertEquals("content://media/external/audio/albumart/12", result.getStringExtra("selected_music_album"));

            // The library's intent and result are handed back to the mixer, then the looper runs
            // the mixer's handling of them.
            shadowOf(mixer).receiveResult(started.intent, Activity.RESULT_OK, result);
            shadowOf(Looper.getMainLooper()).idle();
            // All four title views of the chosen deck must show the picked title.
            for (int id : titleIds[deck]) {
                assertEquals("Song 2", ((TextView) mixer.findViewById(id)).getText().toString());
            }
            assertEquals(wasPlaying, D_StudioApps_MixerActivity.players[deck].isPlaying());
        }

        // A picked file that can't be opened is reported and not played.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/music/broken.mp3"), new IOException("unreadable"));
        // onActivityResult is called directly, without an add tap, so the target deck is set by
        // hand.
        D_StudioApps_MixerActivity.currentDeck = 0;
        mixer.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("selected_music_path", "/music/broken.mp3")
                .putExtra("selected_music_name", "Broken").putExtra("selected_music_album", "content://albumart/1"));
        assertEquals("Cannot Play This Song", ShadowToast.getTextOfLatestToast());
        assertFalse(D_StudioApps_MixerActivity.players[0].isPlaying());
    }

    @Test
    public void emptyMediaStoreShowsTheEmptyText() {
        // A null intent opens the library with no extras from a caller; with no provider rows, the
        // empty text shows and the grid has no children.
        Activity library = openLibrary(null);
        assertEquals(View.VISIBLE, library.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(0, ((RecyclerView) library.findViewById(R.id.recyclerView)).getChildCount());
    }

    @Test
    public void missingPermissionIsAskedForAndNoLibraryOpens() {
        // Read access is withdrawn so that the add tap takes the permission path.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(READ_MEDIA_AUDIO);
        var mixer = Robolectric.buildActivity(D_StudioApps_MixerActivity.class).setup().get();
        touch(mixer, R.id.iv_add_musicA);
        // The one activity started is the permission dialog, not the library.
        assertNull(shadowOf(mixer).getNextStartedActivityForResult().intent.getComponent());
        // A second poll must find nothing, which proves the library was not started as well.
        assertNull(shadowOf(mixer).getNextStartedActivityForResult());
        assertArrayEquals(new String[]{READ_MEDIA_AUDIO}, shadowOf(mixer).getLastRequestedPermission().requestedPermissions);
    }
}
