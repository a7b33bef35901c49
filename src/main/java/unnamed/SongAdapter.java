/*
 * Fills a RecyclerView with one row per song in the given list and shows each song's title. Each
 * bind attaches a click listener that captures that row's song. A click builds an album-art
 * content Uri from the song's album id. It then returns the path, the title and that Uri as string
 * extras with RESULT_OK through the activity passed to the constructor, and finishes that
 * activity.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer.R;

import java.util.ArrayList;

/**
 * One cell per song showing its title. A tap hands the song back to the screen that opened the
 * library (its path, title and album-art Uri) and closes the library.
 */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongHolder> {

    public interface OnSongClickListener {
    }

    public OnSongClickListener onSongClickListener;
    public final Activity activity;
    public final ArrayList<Song> songs;

    public SongAdapter(Activity activity, ArrayList<Song> songs) {
        this.activity = activity;
        this.songs = songs;
    }

    @Override
    public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself; the parent is
        // passed only so the row's layout params resolve.
        return new SongHolder(LayoutInflater.from(activity).inflate(R.layout.item_song, parent, false));
    }

    @Override
    public void onBindViewHolder(SongHolder holder, int position) {
        final Song song = songs.get(position);
        holder.titleText.setText(song.title);
        // A new listener is set on every bind because holders are reused for other positions, so
        // it must capture this position's song.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri albumArt = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), song.albumId);
                Intent intent = new Intent();
                intent.putExtra("selected_music_path", song.data);
                intent.putExtra("selected_music_name", song.title);
                intent.putExtra("selected_music_album", albumArt.toString());
                // The result is set before finish so the starting activity receives these extras
                // in onActivityResult.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public static class SongHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;

        public SongHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_song_title);
        }
    }
}
