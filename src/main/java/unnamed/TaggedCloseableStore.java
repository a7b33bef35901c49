/*
 * Keeps string-keyed tags and closes any Closeable among them once the store is cleared.
 * setTagIfAbsent stores a value only when its key has none and returns whichever value is held.
 * Any Closeable returned after clear has already been closed. The map is guarded by locking on
 * itself, while cleared is volatile and read without the lock.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public abstract class TaggedCloseableStore {
    public final Map<String, Object> tags = new HashMap<>();
    public volatile boolean cleared = false;

    public <T> T setTagIfAbsent(String key, T newValue) {
        Object previous;
        synchronized (this.tags) {
            previous = this.tags.get(key);
            if (previous == null) {
                this.tags.put(key, newValue);
            }
        }
        if (previous != null) {
            newValue = (T) previous;
        }
        // Closing happens outside the lock, so a value handed back after clear is already closed.
        if (cleared && newValue instanceof Closeable) {
            try {
                ((Closeable) newValue).close();
            }
            catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return newValue;
    }

    /**
     * Marks the store cleared and closes every stored Closeable.
     */
    public void clear() {
        cleared = true;
        synchronized (this.tags) {
            for (Object value : this.tags.values()) {
                if (value instanceof Closeable) {
                    try {
                        ((Closeable) value).close();
                    }
                    catch (IOException e) {
                        // The first failing close ends the loop, so later values stay open.
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }
}
