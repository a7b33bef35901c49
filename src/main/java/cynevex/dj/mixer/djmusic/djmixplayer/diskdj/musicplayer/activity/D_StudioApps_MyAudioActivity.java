/*
 * Lists the regular files saved in the app's folder on external storage, newest first by
 * last-modified time, and shows each one by its name without the extension. A tap puts the chosen
 * file's path, base name and file Uri into a result Intent under the same extra keys the song
 * library uses, returns RESULT_OK and closes the screen. mixFiles and the adapter's name list are
 * built in the same order, so one list position indexes both.
 */
package cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer.R;
import unnamed.AppConstants;

/**
 * Lists the mixes saved in the app's folder, newest first; tapping one returns it to the mixer
 * with the extras the song library returns.
 */
public class D_StudioApps_MyAudioActivity extends DStudioApps_BaseActivity {
    /**
     * Kept sorted newest first; its positions match the adapter rows, and the click handler relies
     * on that.
     */
    public final List<File> mixFiles = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_audio);
        // Only regular files are kept, so subfolders are filtered out. listFiles returns null when
        // the folder is missing or can't be read.
        File[] files = new File(Environment.getExternalStorageDirectory() + AppConstants.FOLDER_NAME).listFiles(File::isFile);
        // A null result leaves the list empty, and the empty view shows instead.
        if (files != null) {
            mixFiles.addAll(Arrays.asList(files));
        }
        // Compares b before a to get descending order, so a file modified at 2000 ms sorts ahead
        // of one modified at 1000 ms.
        Collections.sort(mixFiles, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<String> names = new ArrayList<>();
        for (File file : mixFiles) {
            names.add(baseName(file));
        }
        ListView listView = findViewById(R.id.lv_my_audio);
        listView.setEmptyView(findViewById(R.id.tv_no_audio));
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            File file = mixFiles.get(position);
            Intent result = new Intent();
            result.putExtra("selected_music_path", file.getAbsolutePath());
            result.putExtra("selected_music_name", baseName(file));
            result.putExtra("selected_music_album", Uri.fromFile(file).toString());
            setResult(RESULT_OK, result);
            finish();
        });
    }

    /**
     * Strips only the last extension, so "mix.final.mp3" gives "mix.final". A dot at index 0 is
     * kept, so ".hidden" stays whole, and a name with no dot is returned unchanged.
     */
    public static String baseName(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
