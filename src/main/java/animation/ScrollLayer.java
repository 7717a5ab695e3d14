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

    /**
     * Returns the image once it has been set; an unset image goes to GameUtil's failure path
     * instead of being returned as null.
     */
    public final Bitmap getImage$app_debug() {
        Bitmap bitmap = this.image;
        if (bitmap == null) {
            GameUtil.throwUninitialized("mImage");
            throw null;
        }
        return bitmap;
    }
}
