package animation;

import android.graphics.Canvas;

// Base class for sprites drawn at a position that can switch themselves off.
// Any class extending this must implement draw().
public abstract class BaseSprite {
    // Cleared by a subclass once it has finished playing
    public boolean active;

    // Pixel coordinates of the top-left corner of the sprite's bounding box
    public int posX;
    /**
     * Both default to 0, so a sprite that is never positioned draws at the canvas top-left.
     */
    public int posY;

    public final boolean getActive() {
        return active;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final int getPosX() {
        return posX;
    }

    public final void setPosX(int posX) {
        this.posX = posX;
    }

    public final int getPosY() {
        return posY;
    }

    public final void setPosY(int posY) {
        this.posY = posY;
    }

    // Draw the sprite for the current frame
    // interval is the time elapsed since the last draw() call
    public abstract void draw(Canvas canvas, float interval);
}
