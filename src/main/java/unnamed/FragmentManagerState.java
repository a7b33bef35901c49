/*
 * Holds a fragment manager's saved state as public mutable fields and carries it through a Parcel.
 * The caller fills the fields before writing. The Parcel constructor reads them back in the same
 * order writeToParcel uses, and hands nested entries to the CREATORs of FragmentStateInfo,
 * BackStackRecordState, Bundle and SavedFragmentState.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

@SuppressLint("BanParcelableUsage")
public final class FragmentManagerState implements Parcelable {
    public static final Parcelable.Creator<FragmentManagerState> CREATOR =
            new Parcelable.Creator<FragmentManagerState>() {
                public FragmentManagerState createFromParcel(Parcel in) {
                    return new FragmentManagerState(in);
                }

                public FragmentManagerState[] newArray(int size) {
                    return new FragmentManagerState[size];
                }
            };

    public ArrayList<FragmentStateInfo> activeFragments;
    public ArrayList<String> addedFragmentWhos;
    public BackStackRecordState[] backStackStates;
    public int backStackIndex;

    /**
     * This starts null, and retainedWhos and savedStates start empty. The other collections stay
     * null until the caller assigns them.
     */
    public String primaryNavActiveWho = null;
    public ArrayList<String> retainedWhos = new ArrayList<>();
    public ArrayList<Bundle> savedStates = new ArrayList<>();
    public ArrayList<FragmentManagerImpl.SavedFragmentState> savedFragmentStates;

    public FragmentManagerState() {
    }

    /**
     * Each read mirrors one write in writeToParcel. Reordering either method alone breaks
     * restoring.
     */
    public FragmentManagerState(Parcel in) {
        activeFragments = in.createTypedArrayList(FragmentStateInfo.CREATOR);
        addedFragmentWhos = in.createStringArrayList();
        backStackStates = in.createTypedArray(BackStackRecordState.CREATOR);
        backStackIndex = in.readInt();
        primaryNavActiveWho = in.readString();
        retainedWhos = in.createStringArrayList();
        savedStates = in.createTypedArrayList(Bundle.CREATOR);
        savedFragmentStates = in.createTypedArrayList(FragmentManagerImpl.SavedFragmentState.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(activeFragments);
        dest.writeStringList(addedFragmentWhos);
        // flags is passed on so each BackStackRecordState is written with the caller's write
        // flags.
        dest.writeTypedArray(backStackStates, flags);
        dest.writeInt(backStackIndex);
        dest.writeString(primaryNavActiveWho);
        dest.writeStringList(retainedWhos);
        dest.writeTypedList(savedStates);
        dest.writeTypedList(savedFragmentStates);
    }
}
