/*
 * Animates a repeating flash from four drawable bitmaps loaded once in the constructor. A
 * six-entry sequence maps steps to frames so the motion goes forward and back. Each draw call
 * accumulates delta, advances at most one step once the total passes 250, and draws the current
 * frame at the inherited origin.
 */
package animation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.lannorel.adamthebunny.R;

public final class FlashAnimation3 extends SpriteLayer {
    public int frameCount;
    public float elapsed;
    public int frameIndex;
    public Bitmap[] frames;
    public int[] sequence;
    public int[] frameIds;

    public FlashAnimation3(Resources resources) {

        Bitmap[] array = new Bitmap[4];
        for (int i = 0; i < 4; ++i) {
            Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.init);
            array[i] = bitmap;
        }
        this.frames = array;
        // Plays the four frames forward and then back
        this.sequence = new int[]{0, 1, 2, 3, 2, 1};
        this.frameIds = new int[4];
        this.frameIds[0] = R.drawable.stub_flash_3a;
        this.frameIds[1] = R.drawable.stub_flash_3b;
        this.frameIds[2] = R.drawable.stub_flash_3c;
        this.frameIds[3] = R.drawable.stub_flash_3d;

        for (int i = 0; i < 4; ++i) {
            this.frames[i] = BitmapFactory.decodeResource(resources, this.frameIds[i]);
        }
        // Kept equal to sequence's length so that the wrap in draw never indexes past it.
        this.frameCount = 6;
    }

    @Override
    public void draw(Canvas canvas, float delta) {

        this.elapsed += delta;


        final float ANIM_STUB_FLASH_DELAY = 250.0f;
        // The comparison is strict, so a total of exactly 250 does not step. With 260 the index
        // advances and 10 carries into the next call.
        if (this.elapsed > ANIM_STUB_FLASH_DELAY) {
            ++this.frameIndex;
            if (this.frameIndex >= this.frameCount) {
                this.frameIndex = 0;
            }
            this.elapsed -= ANIM_STUB_FLASH_DELAY;
        }

        // The sequence value, always 0 to 3, selects one of the four decoded bitmaps.
        int index = this.sequence[this.frameIndex];

        canvas.drawBitmap(this.frames[index], this.originX, this.originY, null);
    }

}
