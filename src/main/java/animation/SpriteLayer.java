package animation;

import android.graphics.Canvas;

/**
 * Base for layers placed by x and y; each subclass renders itself in draw.
 */
public abstract class SpriteLayer {
    public int x;
    public int y;

    public abstract void draw(Canvas canvas, float elapsed);
}
