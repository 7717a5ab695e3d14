package animation;

import android.graphics.Canvas;

/**
 * Base for layers placed by originX and originY; each subclass renders itself in draw.
 */
public abstract class SpriteLayer {
    public int originX;
    public int originY;

    public final int getX() {
        return originX;
    }

    public final void setX(int x) {
        this.originX = x;
    }

    public final int getY() {
        return originY;
    }

    public final void setY(int y) {
        this.originY = y;
    }

    public abstract void draw(Canvas canvas, float elapsed);
}
