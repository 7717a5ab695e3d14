/*
 * Plays a six-frame falling animation at x, y. The constructor decodes the pictures once. Each
 * draw call paints the current frame and then adds dt to the timer. A frame is held until more
 * than 125 units of dt have built up. After the sixth frame the animation wraps to the first,
 * clears finished and raises Util.fallSoundPending. Both x and y start at 0 until setX and setY
 * change them.
 */
package animation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.lannorel.adamthebunny.R;

import util.GameUtil;
import util.Util;

public final class BunnyFall {
    public Bitmap[] frames;
    public int[] frameIds;
    public int[] sequence;
    public boolean finished;
    public float elapsed;
    public int frameCount;
    public int frameIndex;
    public int x;
    public int y;

    public BunnyFall(Resources res) {
        // Every slot first holds a decode of R.drawable.init, but the second loop replaces each
        // one, so only the bunny_fall pictures stay in frames.
        Bitmap temp[] = new Bitmap[6];
        int i;
        for (i = 0; i < 6; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.init);
            GameUtil.checkNotNullValue(bitmap, "decodeResource(res, R.drawable.init)");
            temp[i] = bitmap;
        }
        frames = temp;
        sequence = new int[]{0, 1, 2, 3, 4, 5};

        frameIds = new int[6];
        frameIds[0] = R.drawable.bunny_fall_1;
        frameIds[1] = R.drawable.bunny_fall_2;
        frameIds[2] = R.drawable.bunny_fall_3;
        frameIds[3] = R.drawable.bunny_fall_4;
        frameIds[4] = R.drawable.bunny_fall_5;
        frameIds[5] = R.drawable.bunny_fall_6;
        i = 0;

        while (i < 6) {
            Bitmap bitmap = BitmapFactory.decodeResource(res, this.frameIds[i]);
            GameUtil.checkNotNullValue(bitmap, "decodeResource(res, frameIds[i])");
            this.frames[i] = bitmap;
            i++;
        }
        // frameCount must not exceed sequence.length, because draw indexes sequence with
        // frameIndex up to frameCount - 1.
        this.frameCount = 6;
    }

    public final void draw(Canvas canvas, float dt) {
        canvas.drawBitmap(this.frames[this.sequence[this.frameIndex]], this.x, this.y, null);
        this.elapsed += dt;
        float time = this.elapsed;
        if (time > 125.0f) {
            this.frameIndex++;
            if (this.frameIndex >= this.frameCount) {
                this.frameIndex = 0;
                this.elapsed = 0.0f;
                // At the end the frame and timer rewind, and the shared Util.fallSoundPending flag
                // lets the next fall play its sound. The early return skips the timer carry-over.
                this.finished = false;
                Util.fallSoundPending = true;
                return;
            }
            // Keeping the remainder holds the pace steady: elapsed 120 plus dt 16 gives 136, so
            // the frame advances and 11 carries into the next frame.
            this.elapsed = time - 125.0f;
        }
    }

    public final void setFinished(boolean finished) {
        this.finished = finished;
    }

    public final boolean getFinished() {
        return finished;
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final void setY(int y) {
        this.y = y;
    }
}
