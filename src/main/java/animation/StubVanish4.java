/*
 * Animates the nine stub_vanish_4 pictures at posX, posY from BaseSprite. A draw call paints
 * before it advances, so a newly chosen picture appears one call later. Pictures change when timer
 * goes beyond 125, and the excess is kept. The change after the last picture instead resets index
 * and timer to 0 and turns the inherited active flag off.
 */
package animation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.lannorel.adamthebunny.R;

import util.GameUtil;

public final class StubVanish4 extends BaseSprite{
    public Bitmap[] frames;
    public int[] frameIds;
    public int[] sequence;
    public int frameCount;
    public int frameIndex;
    public float timer;


    public StubVanish4(Resources res) {
        // Nine R.drawable.init decodes fill the array at first; each is replaced by its
        // stub_vanish_4 picture below.
        Bitmap temp[] = new Bitmap[9];

        for (int i = 0; i < 9; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.init);
            GameUtil.checkNotNullValue(bitmap, "decodeResource(res, R.drawable.init)");
            temp[i] = bitmap;
        }

        frames = temp;
        sequence = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
        frameIds = new int[9];

        frameIds[0] = R.drawable.stub_vanish_4a;
        frameIds[1] = R.drawable.stub_vanish_4b;
        frameIds[2] = R.drawable.stub_vanish_4c;
        frameIds[3] = R.drawable.stub_vanish_4d;
        frameIds[4] = R.drawable.stub_vanish_4e;
        frameIds[5] = R.drawable.stub_vanish_4f;
        frameIds[6] = R.drawable.stub_vanish_4g;
        frameIds[7] = R.drawable.stub_vanish_4h;
        frameIds[8] = R.drawable.stub_vanish_4i;

        for (int i = 0; i < 9; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(res, frameIds[i]);
            GameUtil.checkNotNullValue(bitmap, "decodeResource(res, frameIds[i])");
            this.frames[i] = bitmap;
        }
        // frameCount equals the nine entries of sequence, so frameIndex never goes past its end.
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
                // Zeroing timer here, instead of keeping the excess, starts any later pass from a
                // clean count.
                this.timer = 0.0f;
                this.active = false;
            } else {
                this.timer = time - 125.0f;
            }
        }
    }
}
