/*
 * Round-trip tests for the app's Parcelable classes: roundTrip writes an object to a Parcel,
 * rewinds it and rebuilds it through the class's CREATOR, so each test compares fields before and
 * after. op and record build a back-stack transaction with two ops whose numbers are all distinct,
 * so a field written into the wrong slot shows in the flattened arrays.
 */
package unnamed;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle.State;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelablesTest {
    static <T> T roundTrip(Parcelable p, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        p.writeToParcel(parcel, 0);
        // Without rewinding, createFromParcel would start reading at the end of the written data.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @SafeVarargs
    static <T> ArrayList<T> list(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    static FragmentTransactionOps.TransactionOp op(int cmd, Fragment f, State old, State now) {
        FragmentTransactionOps.TransactionOp op = new FragmentTransactionOps.TransactionOp();
        op.cmd = cmd;
        op.fragment = f;
        // The animation ids are cmd+1 to cmd+4, so each op flattens to five distinct numbers. For
        // cmd 1 that gives 1 to 5 and for cmd 6 it gives 6 to 10, the array statesSurviveParcel
        // expects.
        op.enterAnim = cmd + 1;
        op.exitAnim = cmd + 2;
        op.popEnterAnim = cmd + 3;
        op.popExitAnim = cmd + 4;
        op.oldState = old;
        op.newState = now;
        return op;
    }

    static TransactionRecord record(Fragment f) {
        TransactionRecord r = new TransactionRecord();
        r.ops.add(op(1, f, State.CREATED, State.RESUMED));
        // This op has no fragment, so its saved who is null.
        r.ops.add(op(6, null, State.STARTED, State.DESTROYED));
        // Must be true, because recordOffBackStackIsNotSaved shows that the state constructor
        // throws otherwise.
        r.addToBackStack = true;
        r.transition = 4097;
        r.name = "deck";
        r.breadCrumbTitleRes = 2;
        r.breadCrumbShortTitleRes = 3;
        r.breadCrumbTitle = "Title";
        r.transitionStyle = 4;
        r.breadCrumbShortTitle = "T";
        r.sharedElementSourceNames = list("a");
        r.sharedElementTargetNames = list("b");
        r.reorderingAllowed = true;
        return r;
    }

    @Test
    public void playlistSongSurvivesParcel() {
        // The last two arguments, 8 and 9, are the playlist id and the id in the playlist, as the
        // toString check shows; swapping them makes the songs unequal.
        PlaylistSong song = new PlaylistSong(1, "Beat", 2, 2020, 3000, "/m/beat.mp3", 5, 6, "Album", 7, "Artist", 8, 9);
        PlaylistSong copy = roundTrip(song, PlaylistSong.CREATOR);
        assertEquals(song, copy);
        assertEquals(song.hashCode(), copy.hashCode());
        assertTrue(copy.toString().endsWith("PlaylistSong{playlistId=8, idInPlayList=9}"));
        assertNotEquals(song, new PlaylistSong(1, "Beat", 2, 2020, 3000, "/m/beat.mp3", 5, 6, "Album", 7, "Artist", 9, 8));
    }

    @Test
    public void statesSurviveParcel() {
        Fragment f = new Fragment();
        BackStackRecordState s = roundTrip(new BackStackRecordState(record(f)), BackStackRecordState.CREATOR);
        assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, s.ops);
        // The null fragment of the second op is saved as a null who, which keeps the list aligned
        // with the ops.
        assertEquals(Arrays.asList(f.mWho, null), s.fragmentWhos);
        // Lifecycle states are kept as enum ordinals, one per op, in op order.
        assertArrayEquals(new int[] {State.CREATED.ordinal(), State.STARTED.ordinal()}, s.oldLifecycleStates);
        assertArrayEquals(new int[] {State.RESUMED.ordinal(), State.DESTROYED.ordinal()}, s.currentLifecycleStates);
        // All scalar fields are compared in one string, so a failure shows every value at once.
        assertEquals("4097 deck 2 3 Title 4 T [a] [b] true", s.transition + " " + s.name + " " + s.breadCrumbTitleRes + " "
                + s.breadCrumbShortTitleRes + " " + s.breadCrumbTitle + " " + s.transitionStyle + " " + s.breadCrumbShortTitle
                + " " + s.sharedElementSourceNames + " " + s.sharedElementTargetNames + " " + s.reorderingAllowed);

        FragmentManagerState m = new FragmentManagerState();
        m.activeFragments = list(new FragmentStateInfo("unnamed.MusicLibraryFragment", "w"));
        m.addedFragmentWhos = list("w");
        m.backStackStates = new BackStackRecordState[] {s};
        m.backStackIndex = 5;
        m.primaryNavActiveWho = "p";
        m.retainedWhos.add("r");
        Bundle b = new Bundle();
        b.putInt("pos", 12);
        m.savedStates.add(b);
        // The same bundle is saved twice, so both reads after the round trip should give 12.
        m.savedFragmentStates = list(new FragmentManagerImpl.SavedFragmentState(b));
        FragmentManagerState c = roundTrip(m, FragmentManagerState.CREATOR);
        FragmentStateInfo a = c.activeFragments.get(0);
        assertEquals("unnamed.MusicLibraryFragment w [w] deck 5 p [r] 12 12", a.className + " " + a.who + " "
                + c.addedFragmentWhos + " " + c.backStackStates[0].name + " " + c.backStackIndex + " " + c.primaryNavActiveWho
                + " " + c.retainedWhos + " " + c.savedStates.get(0).getInt("pos") + " " + c.savedFragmentStates.get(0).state.getInt("pos"));
    }

    @Test(expected = IllegalStateException.class)
    public void recordOffBackStackIsNotSaved() {
        TransactionRecord r = record(new Fragment());
        r.addToBackStack = false;
        new BackStackRecordState(r);
    }
}
