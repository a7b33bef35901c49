package unnamed;

/**
 * The transition that hands its views and names to TransitionNameRestorer.
 */
public interface TransitionCallback {
}
