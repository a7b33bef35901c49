package unnamed;

public class ObjectUtils {
    /**
     * Null-safe equality: two nulls are equal, a null never equals a value.
     */
    public static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * The object's hash, or 0 for null.
     */
    public static int hashCode(Object o) {
        return o != null ? o.hashCode() : 0;
    }
}
