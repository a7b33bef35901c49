/*
 * Wraps one reference to an empty Callback interface in an immutable holder.
 */
package unnamed;

public class CallbackHolder {
    public final Callback callback;

    public CallbackHolder(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {

    }
}
