/*
 * Declares two nested-scrolling calls: a query for whether it is enabled and a stop request.
 */
package unnamed;

public interface NestedScrollable {
    boolean isNestedScrollingEnabled();
    void stopNestedScroll();
}
