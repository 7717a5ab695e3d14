/*
 * Plays a repeating flash made of four bitmaps loaded from drawable resources in the constructor.
 * Draw turns the deltas passed in on each call into a timer. Once the timer passes 250 it takes
 * one step through the forward-then-back sequence, then paints the frame that step names at the
 * inherited origin.
 */
package animation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.lannorel.adamthebunny.R;

public final class FlashAnimation5 extends SpriteLayer {
    public int frameCount;
    public float elapsed;
    public int frameIndex;
    public Bitmap[] frames;
    public int[] sequence;
    public int[] frameIds;

    public FlashAnimation5(Resources resources) {

        Bitmap[] array = new Bitmap[4];
        for (int i = 0; i < 4; ++i) {
            Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.init);
            array[i] = bitmap;
        }
        this.frames = array;
        // Plays the four frames forward and then back
        this.sequence = new int[]{0, 1, 2, 3, 2, 1};
        this.frameIds = new int[4];
        this.frameIds[0] = R.drawable.stub_flash_5a;
        this.frameIds[1] = R.drawable.stub_flash_5b;
        this.frameIds[2] = R.drawable.stub_flash_5c;
        this.frameIds[3] = R.drawable.stub_flash_5d;

        for (int i = 0; i < 4; ++i) {
            this.frames[i] = BitmapFactory.decodeResource(resources, this.frameIds[i]);
        }
        // The wrap point for frameIndex in draw. It must stay equal to sequence's length, or the
        // lookup there goes out of range.
        this.frameCount = 6;
    }

    @Override
    public void draw(Canvas canvas, float delta) {

        this.elapsed += delta;


        final float ANIM_STUB_FLASH_DELAY = 250.0f;
        // Advances by one step and carries the surplus: elapsed 250 plus delta 5 gives 255, so
        // frameIndex rises and elapsed becomes 5.
        if (this.elapsed > ANIM_STUB_FLASH_DELAY) {
            ++this.frameIndex;
            if (this.frameIndex >= this.frameCount) {
                this.frameIndex = 0;
            }
            this.elapsed -= ANIM_STUB_FLASH_DELAY;
        }

        // Entries of sequence lie in 0 to 3, matching the four slots of frames.
        int index = this.sequence[this.frameIndex];

        canvas.drawBitmap(this.frames[index], this.originX, this.originY, null);
    }

}
