/*
 * Robolectric tests of small helpers, each built directly and checked through its visible result:
 * restoring transition names, the item animation listener, LiveData delivery, a store of closeable
 * tags, and Pair equality. Where animations need time, the paused main looper is advanced with
 * ShadowLooper.
 */
package unnamed;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SmallPiecesTest {
    @Test
    public void transitionNamesSwappedThroughMap() {
        View a = new View(RuntimeEnvironment.getApplication());
        View b = new View(RuntimeEnvironment.getApplication());
        a.setTransitionName("shared_a");
        b.setTransitionName("stray");
        Map<String, String> names = new LinkedHashMap<>();
        names.put("deck", "shared_a");
        // The map goes from the new name to the name a view has now, so a becomes deck, while b,
        // whose name matches no value, ends with null.
        new TransitionNameRestorer(null, new ArrayList<>(Arrays.asList(a, b)), names).run();
        assertEquals("deck", a.getTransitionName());
        assertNull(b.getTransitionName());
    }

    @Test
    public void itemAnimationEndsAndCancels() {
        View item = new View(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(item) {};
        List<Object> events = new ArrayList<>();
        ItemAnimator animator = new ItemAnimator(new ItemAnimator.Listener() {
            public void onAnimationFinished(RecyclerView.ViewHolder h) {
                events.add(h);
            }

            public void onAnimationsFinished() {
                events.add("all");
            }
        });
        ViewPropertyAnimator anim = item.animate();
        // The holder must already be registered as running; the listener's end removes it, which
        // leaves the list empty.
        animator.runningAnimations.add(holder);
        anim.alpha(0).setListener(new ItemAnimatorListener(animator, holder, item, anim)).start();
        // 500 ms is longer than the animator's default 300 ms duration, so the animation ends
        // within this idle.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // Ending reports the holder and then the all-done callback, in that order, once no
        // animation is left running.
        assertEquals(Arrays.asList(holder, "all"), events);
        assertTrue(animator.runningAnimations.isEmpty());
        // The listener is cleared: a later animation of the view reports nothing.
        anim.alpha(1).start();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(2, events.size());

        animator.runningAnimations.add(holder);
        item.setAlpha(0);
        // Cancelling right after start must still report the holder and all-done, for 4 events in
        // total, and must leave alpha at 1 rather than 0 or 0.5.
        anim.alpha(0.5f).setListener(new ItemAnimatorListener(animator, holder, item, anim)).start();
        anim.cancel();
        assertEquals(1f, item.getAlpha(), 0);
        assertEquals(4, events.size());
    }

    @Test
    public void liveDataSetReachesObserver() {
        MutableLiveData<String> data = new MutableLiveData<>();
        List<String> seen = new ArrayList<>();
        data.observeForever(seen::add);
        data.setValue("A");
        data.setValue("B");
        // mVersion starts at -1, so two setValue calls leave it at 1, and the observer sees each
        // value in order.
        assertEquals("B", data.mData);
        assertEquals(1, data.mVersion);
        assertEquals(Arrays.asList("A", "B"), seen);
    }

    @Test
    public void storeKeepsFirstAndClosesAfterClear() {
        // An empty anonymous subclass is enough to create the store.
        TaggedCloseableStore store = new TaggedCloseableStore() {};
        List<String> closed = new ArrayList<>();
        Closeable first = () -> closed.add("first");
        Closeable later = () -> closed.add("later");
        Closeable bad = () -> {
            throw new IOException();
        };
        store.setTagIfAbsent("k", first);
        // A second value under the same key is not stored: the first is returned and later is not
        // closed.
        assertSame(first, store.setTagIfAbsent("k", later));
        store.clear();
        // After clear, a newly tagged closeable is closed at once instead of kept, which gives the
        // second entry in closed.
        store.setTagIfAbsent("late", later);
        assertEquals(Arrays.asList("first", "later"), closed);
        // The checked IOException from close comes back wrapped in a RuntimeException.
        assertThrows(RuntimeException.class, () -> store.setTagIfAbsent("bad", bad));
    }

    @Test
    public void pairsEqualExactlyWhenBothValuesAre() {
        assertEquals(new Pair<>("a", 1), new Pair<>("a", 1));
        assertEquals(new Pair<>("a", 1).hashCode(), new Pair<>("a", 1).hashCode());
        // Two null pairs compare equal, while null against a non-null value does not.
        assertEquals(new Pair<>(null, null), new Pair<>(null, null));
        assertNotEquals(new Pair<>("a", 1), new Pair<>("a", 2));
        assertNotEquals(new Pair<>("a", 1), new Pair<>("b", 1));
        assertNotEquals(new Pair<>(null, 1), new Pair<>("a", 1));
        // toString puts the two values in braces, separated by a single space.
        assertEquals("Pair{a 1}", new Pair<>("a", 1).toString());
    }
}
