/*
 * Runs a nine-picture stub_vanish_2 animation. Each draw call paints sequence[frameIndex] at posX,
 * posY from BaseSprite, then adds dt to timer. Once timer passes 125 the index moves up by one and
 * the overshoot is kept, so 120 plus dt 16 leaves 11. After the last picture, the index and timer
 * go back to 0 and active, also from BaseSprite, becomes false.
 */
package animation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.lannorel.adamthebunny.R;

import util.GameUtil;

public final class StubVanish2 extends BaseSprite {
    public Bitmap[] frames;
    public int[] frameIds;
    public int[] sequence;
    public int frameCount;
    public int frameIndex;
    public float timer;


    public StubVanish2(Resources res) {
        // The array is filled with R.drawable.init decodes and then overwritten slot by slot with
        // the stub_vanish_2 pictures, which are the ones draw uses.
        Bitmap temp[] = new Bitmap[9];

        for (int i = 0; i < 9; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.init);
            GameUtil.checkNotNullValue(bitmap, "decodeResource(res, R.drawable.init)");
            temp[i] = bitmap;
        }

        frames = temp;
        sequence = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
        frameIds = new int[9];

        frameIds[0] =   R.drawable.stub_vanish_2a;
        frameIds[1] =   R.drawable.stub_vanish_2b;
        frameIds[2] =   R.drawable.stub_vanish_2c;
        frameIds[3] =   R.drawable.stub_vanish_2d;
        frameIds[4] =   R.drawable.stub_vanish_2e;
        frameIds[5] =   R.drawable.stub_vanish_2f;
        frameIds[6] =   R.drawable.stub_vanish_2g;
        frameIds[7] =   R.drawable.stub_vanish_2h;
        frameIds[8] =   R.drawable.stub_vanish_2i;

        for (int i = 0; i < 9; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(res, frameIds[i]);
            GameUtil.checkNotNullValue(bitmap, "decodeResource(res, frameIds[i])");
            this.frames[i] = bitmap;
        }
        // frameCount must stay within the length of sequence, which draw indexes by frameIndex.
        frameCount = 9;
    }

    @Override
    public void draw(Canvas canvas, float dt) {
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
