package animation;

// Classifies a fast upward swipe by its horizontal direction
public final class SwipeDetector {

    public int mDownX;
    public int mDownY;
    public int verticalSlop;
    public int horizontalSlop;
    public int mDirection;
    public long startTime;
    public long endTime;
    public int pointerId = 444444;

    public SwipeDetector() {
    }

    // Detected direction: 0 none, 1 up and to the left, 2 up and to the right
    public final int getDirection() {
        return this.mDirection;
    }

    // Records a swipe that took less than 125, moved up by more than verticalSlop
    // and sideways by more than horizontalSlop
    public final void classifyMove(int currentX, int currentY) {
        // endTime and startTime are set outside this class. After reset() both are 0, so this
        // check passes.
        if (endTime - startTime < 125) {
            // Screen y grows downward, so a smaller y means the finger moved up.
            if (currentY < mDownY) {
                if (mDownY - currentY > this.verticalSlop) {
                    if (currentX > mDownX) {
                        if (currentX - mDownX > horizontalSlop) {
                            mDirection = 2;
                        } else {
                            return;
                        }
                    }
                    else {
                        // A move with no horizontal change, or too small a one, leaves mDirection
                        // as it was. Only reset() clears it.
                        if (currentX < mDownX) {
                            if (mDownX - currentX > horizontalSlop) {
                                mDirection = 1;
                            } else {
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    public final void setVerticalSlop(int verticalSlop) {
        this.verticalSlop = verticalSlop;
    }

    public final void setHorizontalSlop(int horizontalSlop) {
        this.horizontalSlop = horizontalSlop;
    }

    // Clears the detected direction and the timestamps
    public final void reset() {
        pointerId = 444444;
        mDirection = 0;
        endTime = 0;
        startTime = 0;
    }
}
