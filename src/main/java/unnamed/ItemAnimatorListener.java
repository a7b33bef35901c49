/*
 * Listener for one RecyclerView item animation: on end it detaches itself, reports the holder
 * finished, drops it from the animator's running set and lets the animator check completion; on
 * cancel it restores full opacity.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class ItemAnimatorListener extends AnimatorListenerAdapter {

    public final RecyclerView.ViewHolder holder;
    public final View itemView;
    public final ViewPropertyAnimator animation;
    public final ItemAnimator itemAnimator;

    public ItemAnimatorListener(ItemAnimator itemAnimator, RecyclerView.ViewHolder holder, View itemView, ViewPropertyAnimator animation) {
        this.itemAnimator = itemAnimator;
        this.holder = holder;
        this.itemView = itemView;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        itemAnimator.getClass();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // A view's ViewPropertyAnimator keeps its listener, so clearing it stops later animations
        // on that view calling back here.
        animation.setListener(null);
        itemAnimator.dispatchFinished(holder);
        itemAnimator.runningAnimations.remove(holder);
        itemAnimator.finishWhenDone();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Cancel is followed by onAnimationEnd, so the end bookkeeping still runs after alpha is
        // reset.
        itemView.setAlpha(1);
    }
}
