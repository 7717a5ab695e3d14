/*
 * Shows the stub_vanish_3 pictures once through at the position held in BaseSprite's posX and
 * posY. Each draw call paints the current picture first and then adds dt to timer. When timer
 * exceeds 125 the next picture is chosen and the excess stays, so timer 130 becomes 5. Wrapping
 * past the ninth picture zeroes index and timer and sets active false.
 */
package animation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.lannorel.adamthebunny.R;

import util.GameUtil;

public final class StubVanish3 extends BaseSprite {
    public Bitmap[] frames;
    public int[] frameIds;
    public int[] sequence;
    public int frameCount;
    public int frameIndex;
    public float timer;


    public StubVanish3(Resources res) {
        // Slots start as R.drawable.init decodes; the later loop swaps every one for the matching
        // stub_vanish_3 picture.
        Bitmap temp[] = new Bitmap[9];

        for (int i = 0; i < 9; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.init);
            GameUtil.checkNotNullValue(bitmap, "decodeResource(res, R.drawable.init)");
            temp[i] = bitmap;
        }

        frames = temp;
        sequence = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
        frameIds = new int[9];

        frameIds[0] = R.drawable.stub_vanish_3a;
        frameIds[1] = R.drawable.stub_vanish_3b;
        frameIds[2] = R.drawable.stub_vanish_3c;
        frameIds[3] = R.drawable.stub_vanish_3d;
        frameIds[4] = R.drawable.stub_vanish_3e;
        frameIds[5] = R.drawable.stub_vanish_3f;
        frameIds[6] = R.drawable.stub_vanish_3g;
        frameIds[7] = R.drawable.stub_vanish_3h;
        frameIds[8] = R.drawable.stub_vanish_3i;

        for (int i = 0; i < 9; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(res, frameIds[i]);
            GameUtil.checkNotNullValue(bitmap, "decodeResource(res, frameIds[i])");
            this.frames[i] = bitmap;
        }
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
                // Clearing active is this class's only signal that the pass is done. The index is
                // already back at 0, so another draw call would paint the first picture again.
                this.active = false;
            } else {
                this.timer = time - 125.0f;
            }
        }
    }
}
