/*
 * Abstract base holding an integer drawing origin. getX and getOriginX read the same field, as do
 * getY and getOriginY. Drawing, which takes a canvas and a time delta, is left to subclasses.
 */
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

    public final int getOriginX() {
        return this.originX;
    }

    public final void setOriginX(int originX) {
        this.originX = originX;
    }

    public final int getOriginY() {
        return this.originY;
    }

    public final void setOriginY(int originY) {
        this.originY = originY;
    }

    public abstract void draw(Canvas canvas, float delta);
}
