/*
 * Stores a fragment's class name and its who as a Parcelable pair. Both are written as two strings
 * and read back in the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The saved form of one active fragment: its class name and its who.
 */
public final class FragmentStateInfo implements Parcelable {
    /**
     * Android finds this field by name when it rebuilds instances from a Parcel.
     */
    public static final Parcelable.Creator<FragmentStateInfo> CREATOR =
            new Parcelable.Creator<FragmentStateInfo>() {
                public FragmentStateInfo createFromParcel(Parcel in) {
                    return new FragmentStateInfo(in);
                }

                public FragmentStateInfo[] newArray(int size) {
                    return new FragmentStateInfo[size];
                }
            };

    public final String className;
    public final String who;

    public FragmentStateInfo(String className, String who) {
        this.className = className;
        this.who = who;
    }

    public FragmentStateInfo(Parcel in) {
        // The read order must match writeToParcel, className first and then who. Swapping either
        // side would exchange the two values.
        className = in.readString();
        who = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeString(who);
    }
}
