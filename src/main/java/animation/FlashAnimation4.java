/*
 * Draws a looping flash animation whose four bitmaps are decoded from drawable resources when the
 * object is built. On every draw call the delta is added to a running timer; once it exceeds 250,
 * the position in the six-step forward-then-back sequence moves on by one and the matching frame
 * is painted at the inherited origin.
 */
package animation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.lannorel.adamthebunny.R;

public final class FlashAnimation4 extends SpriteLayer {
    public int frameCount;
    public float elapsed;
    public int frameIndex;
    public Bitmap[] frames;
    public int[] sequence;
    public int[] frameIds;

    public FlashAnimation4(Resources resources) {

        Bitmap[] array = new Bitmap[4];
        for (int i = 0; i < 4; ++i) {
            Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.init);
            array[i] = bitmap;
        }
        this.frames = array;
        // Plays the four frames forward and then back
        this.sequence = new int[]{0, 1, 2, 3, 2, 1};
        this.frameIds = new int[4];
        this.frameIds[0] = R.drawable.stub_flash_4a;
        this.frameIds[1] = R.drawable.stub_flash_4b;
        this.frameIds[2] = R.drawable.stub_flash_4c;
        this.frameIds[3] = R.drawable.stub_flash_4d;

        for (int i = 0; i < 4; ++i) {
            this.frames[i] = BitmapFactory.decodeResource(resources, this.frameIds[i]);
        }
        // The wrap limit in draw; it equals sequence's length of six.
        this.frameCount = 6;
    }

    @Override
    public void draw(Canvas canvas, float delta) {

        this.elapsed += delta;


        final float ANIM_STUB_FLASH_DELAY = 250.0f;
        // Only one step per call. With elapsed 200 and delta 100 the total of 300 passes,
        // frameIndex rises by one and 50 is kept for the next call.
        if (this.elapsed > ANIM_STUB_FLASH_DELAY) {
            ++this.frameIndex;
            if (this.frameIndex >= this.frameCount) {
                this.frameIndex = 0;
            }
            this.elapsed -= ANIM_STUB_FLASH_DELAY;
        }

        int index = this.sequence[this.frameIndex];

        // A null Paint draws the bitmap with default settings.
        canvas.drawBitmap(this.frames[index], this.originX, this.originY, null);
    }

}
