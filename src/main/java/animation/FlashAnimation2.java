/*
 * Runs a looping six-step flash animation drawn from four bitmaps that the constructor decodes
 * from drawable resources. Callers feed draw a time delta on each frame; the timer it builds
 * decides when to move along the forward-then-back sequence, and the chosen bitmap is painted at
 * the inherited origin.
 */
package animation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.lannorel.adamthebunny.R;

public final class FlashAnimation2 extends SpriteLayer {
    public int frameCount;
    public float elapsed;
    public int frameIndex;
    public Bitmap[] frames;
    public int[] sequence;
    public int[] frameIds;

    public FlashAnimation2(Resources resources) {

        Bitmap[] array = new Bitmap[4];
        for (int i = 0; i < 4; ++i) {
            Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.init);
            array[i] = bitmap;
        }
        this.frames = array;
        // Plays the four frames forward and then back
        this.sequence = new int[]{0, 1, 2, 3, 2, 1};
        this.frameIds = new int[4];
        this.frameIds[0] = R.drawable.stub_flash_2a;
        this.frameIds[1] = R.drawable.stub_flash_2b;
        this.frameIds[2] = R.drawable.stub_flash_2c;
        this.frameIds[3] = R.drawable.stub_flash_2d;

        for (int i = 0; i < 4; ++i) {
            this.frames[i] = BitmapFactory.decodeResource(resources, this.frameIds[i]);
        }
        // Six is the length of sequence, and draw uses it as the wrap limit for frameIndex.
        this.frameCount = 6;
    }

    @Override
    public void draw(Canvas canvas, float delta) {

        this.elapsed += delta;


        final float ANIM_STUB_FLASH_DELAY = 250.0f;
        if (this.elapsed > ANIM_STUB_FLASH_DELAY) {
            ++this.frameIndex;
            // From index 5 the step gives 6, which resets to 0, so the shown frames run
            // 0,1,2,3,2,1,0 and repeat.
            if (this.frameIndex >= this.frameCount) {
                this.frameIndex = 0;
            }
            // Subtracting, not zeroing, keeps leftover time. After a large delta such as 600, one
            // step is taken per call until elapsed falls back to 250 or less.
            this.elapsed -= ANIM_STUB_FLASH_DELAY;
        }

        int index = this.sequence[this.frameIndex];

        canvas.drawBitmap(this.frames[index], this.originX, this.originY, null);
    }

}
