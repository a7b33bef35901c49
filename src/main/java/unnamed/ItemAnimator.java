package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Keeps the holders whose item animations run, and tells its listener when one finishes and
 * when none runs any more.
 */
public class ItemAnimator {
    public interface Listener {
        void onAnimationFinished(RecyclerView.ViewHolder holder);

        void onAnimationsFinished();
    }

    public final ArrayList<RecyclerView.ViewHolder> runningAnimations = new ArrayList<>();
    public final Listener listener;

    public ItemAnimator(Listener listener) {
        this.listener = listener;
    }

    public void dispatchFinished(RecyclerView.ViewHolder holder) {
        listener.onAnimationFinished(holder);
    }

    public void finishWhenDone() {
        if (runningAnimations.isEmpty()) {
            listener.onAnimationsFinished();
        }
    }
}
