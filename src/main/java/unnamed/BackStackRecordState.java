/*
 * Flattens a back-stack transaction record into a Parcelable snapshot and restores it from a
 * Parcel. The record constructor packs each operation into parallel arrays: five ints per op in
 * ops, the fragment's mWho in fragmentWhos, and the old and new lifecycle states as enum ordinals.
 * The remaining fields are copied across as they are. writeToParcel and the Parcel constructor
 * must handle the fields in exactly the same order, because the Parcel carries no field names.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

@SuppressLint("BanParcelableUsage")
public final class BackStackRecordState implements Parcelable {
    public static final Parcelable.Creator<BackStackRecordState> CREATOR =
            new Parcelable.Creator<BackStackRecordState>() {
                public BackStackRecordState createFromParcel(Parcel in) {
                    return new BackStackRecordState(in);
                }

                public BackStackRecordState[] newArray(int size) {
                    return new BackStackRecordState[size];
                }
            };

    /**
     * Holds five ints per operation, in the order cmd, enterAnim, exitAnim, popEnterAnim,
     * popExitAnim. With 2 ops the length is 10, and the second op's cmd sits at index 5.
     */
    public final int[] ops;
    /**
     * Index i matches operation i. An entry is null when that op had no fragment.
     */
    public final ArrayList<String> fragmentWhos;
    /**
     * Holds enum ordinals, so reordering the lifecycle enum's constants changes what saved values
     * mean.
     */
    public final int[] oldLifecycleStates;
    public final int[] currentLifecycleStates;
    public final int transition;
    public final String name;
    public final int breadCrumbTitleRes;
    public final int breadCrumbShortTitleRes;
    public final CharSequence breadCrumbTitle;
    public final int transitionStyle;
    public final CharSequence breadCrumbShortTitle;
    public final ArrayList<String> sharedElementSourceNames;
    public final ArrayList<String> sharedElementTargetNames;
    public final boolean reorderingAllowed;

    public BackStackRecordState(TransactionRecord bse) {
        final int numOps = bse.ops.size();
        ops = new int[numOps * 5];

        // Only records added to the back stack can be saved. Any other record fails here with
        // IllegalStateException.
        if (!bse.addToBackStack) {
            throw new IllegalStateException("Not on back stack");
        }

        fragmentWhos = new ArrayList<>(numOps);
        oldLifecycleStates = new int[numOps];
        currentLifecycleStates = new int[numOps];

        int pos = 0;
        for (int i = 0; i < numOps; i++) {
            FragmentTransactionOps.TransactionOp op = bse.ops.get(i);

            // pos advances by exactly five per op, keeping op i at indices 5*i to 5*i+4. Adding a
            // field per op means changing the numOps * 5 size as well.
            ops[pos++] = op.cmd;
            fragmentWhos.add(op.fragment != null ? op.fragment.mWho : null);
            ops[pos++] = op.enterAnim;
            ops[pos++] = op.exitAnim;
            ops[pos++] = op.popEnterAnim;
            ops[pos++] = op.popExitAnim;
            oldLifecycleStates[i] = op.oldState.ordinal();
            currentLifecycleStates[i] = op.newState.ordinal();
        }
        transition = bse.transition;
        name = bse.name;
        breadCrumbTitleRes = bse.breadCrumbTitleRes;
        breadCrumbShortTitleRes = bse.breadCrumbShortTitleRes;
        breadCrumbTitle = bse.breadCrumbTitle;
        transitionStyle = bse.transitionStyle;
        breadCrumbShortTitle = bse.breadCrumbShortTitle;
        // The lists are assigned by reference, so later changes to the record's lists show through
        // this snapshot.
        sharedElementSourceNames = bse.sharedElementSourceNames;
        sharedElementTargetNames = bse.sharedElementTargetNames;
        reorderingAllowed = bse.reorderingAllowed;
    }

    public BackStackRecordState(Parcel in) {
        // Reads must follow the write order in writeToParcel field for field. One mismatch shifts
        // every later value.
        ops = in.createIntArray();
        fragmentWhos = in.createStringArrayList();
        oldLifecycleStates = in.createIntArray();
        currentLifecycleStates = in.createIntArray();
        transition = in.readInt();
        name = in.readString();
        breadCrumbTitleRes = in.readInt();
        breadCrumbShortTitleRes = in.readInt();
        // CharSequence fields are read through TextUtils' creator to match the
        // TextUtils.writeToParcel calls on the write side.
        breadCrumbTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        transitionStyle = in.readInt();
        breadCrumbShortTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        sharedElementSourceNames = in.createStringArrayList();
        sharedElementTargetNames = in.createStringArrayList();
        // The boolean travels as an int, written as 1 or 0.
        reorderingAllowed = in.readInt() != 0;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(ops);
        dest.writeStringList(fragmentWhos);
        dest.writeIntArray(oldLifecycleStates);
        dest.writeIntArray(currentLifecycleStates);
        dest.writeInt(transition);
        dest.writeString(name);
        dest.writeInt(breadCrumbTitleRes);
        dest.writeInt(breadCrumbShortTitleRes);
        TextUtils.writeToParcel(breadCrumbTitle, dest, 0);
        dest.writeInt(transitionStyle);
        TextUtils.writeToParcel(breadCrumbShortTitle, dest, 0);
        dest.writeStringList(sharedElementSourceNames);
        dest.writeStringList(sharedElementTargetNames);
        dest.writeInt(reorderingAllowed ? 1 : 0);
    }
}
