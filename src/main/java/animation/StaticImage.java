package animation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

// Represents a single static HUD bitmap positioned at fixed screen coordinates
public final class StaticImage {
    public Bitmap mBitmap;
    // Top-left position of the bitmap
    public int posX;
    public int posY;


    // Decodes the bitmap; the position is set by the owner before drawing
    public StaticImage(Resources res, int bitmapResourceId) {
        // BitmapFactory.decodeResource reads the asset at the given ID
        this.mBitmap = BitmapFactory.decodeResource(res, bitmapResourceId);
    }

    // Draws the bitmap at the stored position
    public final void draw(Canvas canvas) {
        // posX and posY start at 0, so drawing before the owner positions the image puts it at the
        // canvas top-left.
        canvas.drawBitmap(this.mBitmap, this.posX, this.posY, null);
    }



}
