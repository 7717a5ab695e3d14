/*
 * Loops a six-step sprite animation over four bitmaps that the constructor decodes from drawable
 * resources, and draws it at the origin kept by PositionedSprite. Draw accumulates the delta from
 * each call, moves one step through the forward-then-back sequence when more than 250 has built
 * up, and paints the matching bitmap.
 */
package animation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.lannorel.adamthebunny.R;

public final class Stub5Animation extends PositionedSprite {
    public int frameCount;
    public float elapsed;
    public int frameIndex;
    public Bitmap[] frames;
    public int[] sequence;
    public int[] frameIds;

    public Stub5Animation(Resources resources) {

        Bitmap[] array = new Bitmap[4];
        for (int i = 0; i < 4; ++i) {
            Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.init);
            array[i] = bitmap;
        }
        this.frames = array;
        // Plays the four frames forward and then back
        this.sequence = new int[]{0, 1, 2, 3, 2, 1};
        this.frameIds = new int[4];
        this.frameIds[0] = R.drawable.stub_5a;
        this.frameIds[1] = R.drawable.stub_5b;
        this.frameIds[2] = R.drawable.stub_5c;
        this.frameIds[3] = R.drawable.stub_5d;

        for (int i = 0; i < 4; ++i) {
            this.frames[i] = BitmapFactory.decodeResource(resources, this.frameIds[i]);
        }
        // Used by draw as the wrap limit for frameIndex, so it must equal sequence's length of
        // six.
        this.frameCount = 6;
    }

    @Override
    public void draw(Canvas canvas, float delta) {

        this.elapsed += delta;


        final float ANIM_STUB_5_DELAY = 250.0f;
        // Steps at most once per call, so a delta of 600 takes three calls to drain back under
        // 250: 600 to 350 to 100.
        if (this.elapsed > ANIM_STUB_5_DELAY) {
            ++this.frameIndex;
            if (this.frameIndex >= this.frameCount) {
                this.frameIndex = 0;
            }
            this.elapsed -= ANIM_STUB_5_DELAY;
        }

        // Maps the step to a frame slot from 0 to 3.
        int index = this.sequence[this.frameIndex];

        // The bitmap's top-left corner is placed at the stored origin, and the null Paint uses
        // default drawing settings.
        canvas.drawBitmap(this.frames[index], this.originX, this.originY, null);
    }

}
