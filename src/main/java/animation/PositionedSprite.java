package animation;

import android.graphics.Canvas;

public abstract class PositionedSprite {
    public int originX;
    public int originY;

    public final int getX() {
        return this.originX;
    }

    public final int getY() {
        return this.originY;
    }

    /**
     * The shown subclasses add delta to their own timer to pace frame changes.
     */
    public abstract void draw(Canvas canvas, float delta);
}
