/*
 * Queries the media store for every audio entry flagged as music, in the store's default sort
 * order. Each row becomes a Song appended to the fragment's mySongs list. The list is cleared
 * first, so a rerun replaces the earlier results instead of adding to them.
 */
package unnamed;

import android.database.Cursor;
import android.provider.MediaStore;

/**
 * Reads the device's music from the media store into the fragment's song list.
 */
public class LibraryLoadTask implements Runnable {

    public final MusicLibraryFragment fragment;

    public LibraryLoadTask(MusicLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The column order here sets the cursor indexes 0 to 10 read below. Reordering a column
        // needs the same change in the Song constructor call.
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.TRACK, MediaStore.Audio.Media.YEAR, MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DATE_MODIFIED,
                MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.ARTIST};
        // The condition IS_MUSIC != 0 keeps only entries the media store marks as music.
        Cursor cursor = fragment.getActivity().getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
        // The list is cleared before the null check, so a failed query leaves an empty list rather
        // than stale songs.
        fragment.mySongs.clear();
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                // DATE_MODIFIED at index 6 is read as an int to match Song's int field.
                fragment.mySongs.add(new Song(cursor.getLong(0), cursor.getString(1), cursor.getInt(2),
                        cursor.getInt(3), cursor.getLong(4), cursor.getString(5), cursor.getInt(6),
                        cursor.getLong(7), cursor.getString(8), cursor.getLong(9), cursor.getString(10)));
            }
        } finally {
            // Runs in finally, so the cursor is closed even if reading a row throws.
            cursor.close();
        }
    }
}
