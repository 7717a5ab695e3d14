/*
 * Plays a seven-frame vanishing animation at x, y. The constructor decodes the pictures once, and
 * each draw call paints the current frame before adding dt to the timer. A frame advances once
 * more than 125 has built up, and the remainder is kept. After the seventh frame the index and
 * timer rewind and finished is cleared. Unlike the falling animation, wrapping raises no sound
 * flag.
 */
package animation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.lannorel.adamthebunny.R;

import util.GameUtil;

public final class BunnyVanish {
    public Bitmap[] frames;
    public int frameCount;
    public int frameIndex;
    public float elapsed;
    public int frameIds[];
    public int sequence[];
    public boolean finished;
    public int x;
    public int y;


    public BunnyVanish(Resources res) {
        // The init decodes only fill the array at first; the second loop overwrites every slot
        // with a bunny_vanish picture.
        Bitmap temp[] = new Bitmap[7];

        for (int i = 0; i < 7; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.init);
            GameUtil.checkNotNullValue(bitmap, "decodeResource(res, R.drawable.init)");
            temp[i] = bitmap;
        }

        frames = temp;
        sequence = new int[]{0, 1, 2, 3, 4, 5, 6};

        frameIds = new int[7];
        frameIds[0] = R.drawable.bunny_vanish_1;
        frameIds[1] = R.drawable.bunny_vanish_2;
        frameIds[2] = R.drawable.bunny_vanish_3;
        frameIds[3] = R.drawable.bunny_vanish_4;
        frameIds[4] = R.drawable.bunny_vanish_5;
        frameIds[5] = R.drawable.bunny_vanish_6;
        frameIds[6] = R.drawable.bunny_vanish_7;

        for (int i = 0; i < 7; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(res, this.frameIds[i]);
            GameUtil.checkNotNullValue(bitmap, "decodeResource(res, frameIds[i])");
            this.frames[i] = bitmap;
        }
        this.frameCount = 7;
    }

    public final void draw(Canvas canvas, float dt) {
        // Because painting comes before advancing, the frame chosen on this call first appears on
        // the next one.
        canvas.drawBitmap(this.frames[this.sequence[this.frameIndex]], this.x, this.y, null);
        this.elapsed += dt;

        float time = this.elapsed;
        if (time > 125.0f) {
            this.frameIndex++;
            if (this.frameIndex >= this.frameCount) {
                this.frameIndex = 0;
                this.elapsed = 0.0f;
                this.finished = false;
                // Returning here leaves elapsed at 0 instead of carrying over the extra time.
                return;
            }
            this.elapsed = time - 125.0f;
        }
    }

    public final boolean getFinished() {
        return finished;
    }

    public final void setFinished(boolean finished) {
        this.finished = finished;
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final void setY(int y) {
        this.y = y;
    }
}
