// Stand-in for androidx.lifecycle.LiveData: a main-thread value with a version, sent to its observers.
package androidx.lifecycle;

import android.os.Looper;

import java.util.ArrayList;

public abstract class LiveData<T> {
    /** The value and its version, -1 until a value is set. */
    public T mData;
    public int mVersion = -1;
    private final ArrayList<Observer<? super T>> observers = new ArrayList<>();

    /** Throws unless called on the main thread; method names the caller. */
    protected static void assertMainThread(String method) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("LiveData." + method + " called off the main thread");
        }
    }

    /** Sends the value to the given observer, or to every observer when it is null. */
    protected void dispatchingValue(Observer<? super T> target) {
        if (target != null) {
            target.onChanged(mData);
            return;
        }
        for (Observer<? super T> observer : new ArrayList<>(observers)) {
            observer.onChanged(mData);
        }
    }

    protected void setValue(T value) {
        assertMainThread("setValue");
        mVersion++;
        mData = value;
        dispatchingValue(null);
    }

    /** Adds the observer; it gets the value at once if one is set. */
    public void observeForever(Observer<? super T> observer) {
        assertMainThread("observeForever");
        observers.add(observer);
        if (mVersion >= 0) {
            dispatchingValue(observer);
        }
    }
}
