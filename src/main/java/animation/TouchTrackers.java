/*
 * Creates two separate SwipeDetector objects, one per field, and exposes them through getters;
 * each keeps its own coordinates, timestamps and direction.
 */
package animation;

/**
 * Holds two swipe detectors.
 */
public final class TouchTrackers {

    public SwipeDetector left;

    public SwipeDetector right;

    public TouchTrackers() {
        this.left = new SwipeDetector();
        this.right = new SwipeDetector();
    }

    public final SwipeDetector getLeft() {
        return this.left;
    }

    public final SwipeDetector getRight() {
        return this.right;
    }
}
