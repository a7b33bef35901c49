// Small stand-in for androidx.fragment.app.FragmentTransaction: replace, run at once on commit.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private final FragmentManager manager;
    private final List<Integer> containerIds = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    /** Puts the fragment's view in the container in place of the views of the fragments there. */
    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        containerIds.add(containerViewId);
        fragments.add(fragment);
        return this;
    }

    /**
     * Runs the replaces at once and returns 0; the library's commit schedules them on the main
     * thread and returns -1 off the back stack.
     */
    public int commit() {
        FragmentActivity host = manager.mHost;
        for (int i = 0; i < fragments.size(); i++) {
            ViewGroup container = host.findViewById(containerIds.get(i));
            Fragment fragment = fragments.get(i);
            for (Fragment old : new ArrayList<>(manager.mAdded)) {
                if (old.mView != null && old.mView.getParent() == container) {
                    container.removeView(old.mView);
                    manager.mAdded.remove(old);
                }
            }
            fragment.mHost = host;
            manager.mAdded.add(fragment);
            View view = fragment.onCreateView(host.getLayoutInflater(), container, null);
            fragment.mView = view;
            if (view != null) {
                fragment.onViewCreated(view, null);
                container.addView(view);
            }
        }
        fragments.clear();
        containerIds.clear();
        return 0;
    }
}
