package animation;

/**
 * Holds two swipe detectors.
 */
public final class TouchTrackers {

    public SwipeDetector mLeft;

    public SwipeDetector mRight;

    /**
     * These are separate instances, so each keeps its own start point, timestamps and direction.
     */
    public TouchTrackers() {
        this.mLeft = new SwipeDetector();
        this.mRight = new SwipeDetector();
    }

    public final SwipeDetector getLeft() {
        return this.mLeft;
    }

    public final SwipeDetector getRight() {
        return this.mRight;
    }
}
