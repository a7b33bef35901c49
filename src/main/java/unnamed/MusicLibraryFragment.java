/*
 * Fragment listing songs in a five-column grid. On view creation it may start an interstitial
 * leading to D_StudioApps_LibraryActivity via InterstitialAdHelper, then runs LibraryLoadTask;
 * once the view exists it attaches a SongAdapter when mySongs has entries, or shows the empty
 * label otherwise.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer.R;
import cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer.activity.D_StudioApps_LibraryActivity;

import java.util.ArrayList;

public class MusicLibraryFragment extends Fragment {

    public RecyclerView recyclerView;
    public TextView emptyView;

    public ArrayList<Song> mySongs = new ArrayList<>();
    public Song oS;

    public SongAdapter myAdapter;

    @Nullable
    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_musiclibrary, container, false);

        InterstitialAdHelper interstitialAdHelper = new InterstitialAdHelper(getActivity());
        if (interstitialAdHelper.isNetworkAvailable()) {
            Intent intent = new Intent(getContext(), D_StudioApps_LibraryActivity.class);
            // Only attempted when online; offline no interstitial or activity start happens here.
            interstitialAdHelper.showInterstitialOrStartWithFallback(intent, 5000, true);
        }

        // Both views are looked up before the task runs, so they are set when it executes.
        recyclerView = rootView.findViewById(R.id.recyclerView);
        emptyView = rootView.findViewById(R.id.tv_empty);
        // onCreateView runs on the main thread, where runOnUiThread executes the task at once,
        // before rootView is returned and before onViewCreated reads mySongs.
        getActivity().runOnUiThread(new LibraryLoadTask(this));
        return rootView;
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // mySongs starts as an empty list; with no songs only the empty label shows and
        // recyclerView gets no adapter.
        if (mySongs != null) {
            emptyView.setVisibility(mySongs.size() > 0 ? View.GONE : View.VISIBLE);
            if (mySongs.size() > 0) {
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager( new GridLayoutManager(getActivity() , 5 , GridLayoutManager.VERTICAL, false));
                myAdapter = new SongAdapter(getActivity(), mySongs);
                recyclerView.setAdapter(myAdapter);
                // Anonymous listener with no overrides.
                myAdapter.onSongClickListener = new SongAdapter.OnSongClickListener() {
                };

            }
        }
    }
}
