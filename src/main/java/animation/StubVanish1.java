/*
 * Plays a nine-frame vanish animation at the posX, posY inherited from BaseSprite. Each draw call
 * paints the current frame and then adds dt to its timer. A frame is held until more than 125 has
 * built up, and the remainder is kept for the next frame. After the ninth frame the index and
 * timer rewind and the inherited active flag is cleared. One pass therefore lasts more than 9 ×
 * 125 = 1125 units of dt.
 */
package animation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.lannorel.adamthebunny.R;

import util.GameUtil;

public final class StubVanish1 extends BaseSprite {
    public Bitmap[] frames;
    public int[] frameIds;
    public int[] sequence;
    public int frameCount;
    public int frameIndex;
    public float timer;


    public StubVanish1(Resources res) {
        // Every slot first holds a decode of R.drawable.init; the second loop replaces each one
        // with a stub_vanish_1 picture.
        Bitmap temp[] = new Bitmap[9];
        for (int i = 0; i < 9; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.init);
            GameUtil.checkNotNullValue(bitmap, "decodeResource(res, R.drawable.init)");
            temp[i] = bitmap;
        }
        this.frames = temp;
        this.sequence = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
        this.frameIds = new int[9];

        this.frameIds[0] = R.drawable.stub_vanish_1a;
        this.frameIds[1] = R.drawable.stub_vanish_1b;
        this.frameIds[2] = R.drawable.stub_vanish_1c;
        this.frameIds[3] = R.drawable.stub_vanish_1d;
        this.frameIds[4] = R.drawable.stub_vanish_1e;
        this.frameIds[5] = R.drawable.stub_vanish_1f;
        this.frameIds[6] = R.drawable.stub_vanish_1g;
        this.frameIds[7] = R.drawable.stub_vanish_1h;
        this.frameIds[8] = R.drawable.stub_vanish_1i;

        for (int i = 0; i < 9; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(res, this.frameIds[i]);
            GameUtil.checkNotNullValue(bitmap, "decodeResource(res, frameIds[i])");
            this.frames[i] = bitmap;
        }
        this.frameCount = 9;
    }

    @Override
    public void draw(Canvas canvas, float dt) {
        // i keeps the index of the frame painted on this call, and the next index is built from
        // it.
        int i = this.frameIndex;
        canvas.drawBitmap(this.frames[this.sequence[i]], this.posX, this.posY, null);
        this.timer += dt;
        float time = this.timer;
        if (time > 125.0f) {
            this.frameIndex = i + 1;
            if (this.frameIndex >= this.frameCount) {
                this.frameIndex = 0;
                this.timer = 0.0f;
                this.active = false;
            } else {
                this.timer = time - 125.0f;
            }
        }
    }
}
