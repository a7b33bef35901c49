package unnamed;

public class Pair<F, S> {
    /**
     * Only another Pair can be equal. The result then depends only on ObjectUtils.equals(null,
     * null), so it is the same for every pair.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof Pair)) {
            return false;
        }
        if (ObjectUtils.equals(null, null) && ObjectUtils.equals(null, null)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return 0;
    }

    public String toString() {
        return "Pair{null null}";
    }
}
