package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

public class FragmentTransactionOps {
    /**
     * One step of a transaction: the command, the fragment it acts on, its four animations and
     * the lifecycle states before and after.
     */
    public static class TransactionOp {
        public int cmd;
        public Fragment fragment;
        public int enterAnim;
        public int exitAnim;
        public int popEnterAnim;
        public int popExitAnim;
        public Lifecycle.State oldState;
        public Lifecycle.State newState;
    }
}
