/*
 * Loops an idle animation from three bitmaps shown in the order 0, 1, 0, 2, so the first picture
 * appears twice in each four-step cycle. Each draw call adds dt to the timer and moves to the next
 * entry once more than 250 has built up. Only then does it paint the chosen bitmap at x, y. Width
 * and height come from the first bitmap.
 */
package animation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.lannorel.adamthebunny.R;

import util.GameUtil;

public final class BunnyIdle {

    public Bitmap[] frames;
    public int[] frameIds;
    public int[] sequence;
    public int frameCount;
    public int frameIndex;
    public float elapsed;
    public int width;
    public int height;
    public int x;
    public int y;


    public BunnyIdle(Resources res) {

        Bitmap[] temp = new Bitmap[3];
        for (int i = 0; i < 3; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.init);
            GameUtil.checkNotNullValue(bitmap, "decodeResource(res, R.drawable.init)");
            temp[i] = bitmap;
        }
        frames = temp;
        sequence = new int[]{0, 1, 0, 2};
        frameIds = new int[3];
        frameIds[0] = R.drawable.bunny_1;
        frameIds[1] = R.drawable.bunny_2;
        frameIds[2] = R.drawable.bunny_3;
        for (int i = 0; i < 3; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(res, frameIds[i]);
            GameUtil.checkNotNullValue(bitmap, "decodeResource(res, frameIds[i])");
            frames[i] = bitmap;
        }
        width = frames[0].getWidth();
        height = frames[0].getHeight();
        // frameCount counts entries of sequence, not bitmaps, which is why it is 4 while frames
        // holds 3.
        frameCount = 4;
    }

    public final void draw(Canvas canvas, float dt) {
        elapsed += dt;
        if (elapsed > 250.0f) {
            this.frameIndex++;
            if (this.frameIndex >= frameCount) {
                this.frameIndex = 0;
            }
            // Subtracting instead of zeroing keeps the remainder: 240 plus dt 20 gives 260, which
            // advances one entry and leaves 10. At most one entry is passed per call, so a long dt
            // is made up over the following calls.
            this.elapsed -= 250.0f;
        }
        canvas.drawBitmap(frames[sequence[frameIndex]], x, y, null);
    }

    public final int getX() {
        return x;
    }

    public final int getY() {
        return y;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final void setY(int y) {
        this.y = y;
    }
}
