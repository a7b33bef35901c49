// Stand-in for androidx.lifecycle.LiveData: a main-thread value with a version, sent to its observers.
package androidx.lifecycle;

import android.os.Looper;

import java.util.ArrayList;

public abstract class LiveData<T> {
    /** The value; b_5 is its version, -1 until a value is set. */
    public T b_4;
    public int b_5 = -1;
    private final ArrayList<Observer<? super T>> observers = new ArrayList<>();

    /** Throws unless called on the main thread; method names the caller. */
    protected static void a(String method) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("LiveData." + method + " called off the main thread");
        }
    }

    /** Sends the value to the given observer, or to every observer when it is null. */
    protected void c(Observer<? super T> target) {
        if (target != null) {
            target.onChanged(b_4);
            return;
        }
        for (Observer<? super T> observer : new ArrayList<>(observers)) {
            observer.onChanged(b_4);
        }
    }

    protected void g(T value) {
        a("setValue");
        b_5++;
        b_4 = value;
        c(null);
    }

    /** Adds the observer; it gets the value at once if one is set. */
    public void observeForever(Observer<? super T> observer) {
        a("observeForever");
        observers.add(observer);
        if (b_5 >= 0) {
            c(observer);
        }
    }
}
