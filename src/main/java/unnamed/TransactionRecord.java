package unnamed;

import java.util.ArrayList;

/**
 * A fragment transaction as BackStackRecordState saves it: its ops in order and its back-stack
 * settings.
 */
public class TransactionRecord {
    public final ArrayList<FragmentTransactionOps.TransactionOp> ops = new ArrayList<>();
    public boolean addToBackStack;
    public int transition;
    public String name;
    public int breadCrumbTitleRes;
    public int breadCrumbShortTitleRes;
    public CharSequence breadCrumbTitle;
    public int transitionStyle;
    public CharSequence breadCrumbShortTitle;
    public ArrayList<String> sharedElementSourceNames;
    public ArrayList<String> sharedElementTargetNames;
    public boolean reorderingAllowed;
}
