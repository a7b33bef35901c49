/*
 * Holds a Parcelable wrapper for one fragment's saved Bundle. It is written and read back as a
 * single Bundle, so it can travel inside a larger parcelled state.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class FragmentManagerImpl {
    /**
     * A fragment's saved Bundle, kept in FragmentManagerState.
     */
    public static final class SavedFragmentState implements Parcelable {
        /**
         * Android looks this field up by name to rebuild instances from a Parcel, so it must stay
         * public, static and named CREATOR.
         */
        public static final Parcelable.Creator<SavedFragmentState> CREATOR =
                new Parcelable.Creator<SavedFragmentState>() {
                    public SavedFragmentState createFromParcel(Parcel in) {
                        return new SavedFragmentState(in);
                    }

                    public SavedFragmentState[] newArray(int size) {
                        return new SavedFragmentState[size];
                    }
                };

        public final Bundle state;

        public SavedFragmentState(Bundle state) {
            this.state = state;
        }

        public SavedFragmentState(Parcel in) {
            // Reads with this class's loader so that Parcelable classes inside the Bundle can be
            // found.
            state = in.readBundle(SavedFragmentState.class.getClassLoader());
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {
            // Must match the read in the Parcel constructor: exactly one Bundle.
            dest.writeBundle(state);
        }
    }
}
