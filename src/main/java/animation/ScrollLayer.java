/*
 * Holds the state of a horizontally scrolling image drawn twice side by side. That state is two x
 * offsets, the tile width between them, a speed in pixels per 1000 units of time, a step interval,
 * and the time gathered since the last step. ScrollingBackground supplies the image and updates
 * these fields in scroll.
 */
package animation;

import android.graphics.Bitmap;

import util.GameUtil;

public class ScrollLayer {

    public float elapsed;
    public int tileWidth;
    public int secondOffset;
    public float interval;
    public float speed;
    public Bitmap image;
    public int offset;

    public final Bitmap getImage() {
        Bitmap bitmap = this.image;
        if (bitmap == null) {
            GameUtil.throwUninitialized("mImage");
            // If throwUninitialized returns, throw null raises a NullPointerException, so getImage
            // never returns null.
            throw null;
        }
        return bitmap;
    }

    public final void setImage(Bitmap image) {
        this.image = image;
    }

    public final int getOffset() {
        return offset;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    public final int getSecondOffset() {
        return secondOffset;
    }

    public final void setSecondOffset(int secondOffset) {
        this.secondOffset = secondOffset;
    }

    public final float getElapsed() {
        return elapsed;
    }

    public final void setElapsed(float elapsed) {
        this.elapsed = elapsed;
    }

    public final void setTileWidth(int tileWidth) {
        this.tileWidth = tileWidth;
    }

    public final float getSpeed() {
        return speed;
    }

    public final void setSpeed(float speed) {
        this.speed = speed;
    }

    public final void setInterval(float interval) {
        this.interval = interval;
    }
}
