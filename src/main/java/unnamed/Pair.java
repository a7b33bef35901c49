package unnamed;

public class Pair<F, S> {
    public final F first;
    public final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Only another Pair can be equal, and only when both its first and its second values are
     * equal to this one's (ObjectUtils.equals, so nulls match nulls).
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair<?, ?> pair = (Pair<?, ?>) obj;
        if (ObjectUtils.equals(pair.first, first) && ObjectUtils.equals(pair.second, second)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return ObjectUtils.hashCode(first) ^ ObjectUtils.hashCode(second);
    }

    public String toString() {
        return "Pair{" + first + " " + second + "}";
    }
}
