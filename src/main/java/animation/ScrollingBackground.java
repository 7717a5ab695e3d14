/*
 * Scrolls the bg_play_h image by drawing it at offset and at secondOffset, moving both by the same
 * step each time the interval has passed.
 */
package animation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.lannorel.adamthebunny.R;

import util.GameUtil;

public final class ScrollingBackground extends ScrollLayer {
    public ScrollingBackground(Resources res) {
        Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.bg_play_h);
        GameUtil.checkNotNullValue(bitmap, "decodeResource(res, R.drawable.bg_play_h)");
        this.image = bitmap;
    }

    public final void scroll(Canvas canvas, float dt) {
        this.elapsed += dt;

        if (this.elapsed >= this.interval) {
            int step = GameUtil.roundFloat(this.speed / 1000 * this.elapsed);
            this.offset += step;
            this.secondOffset += step;
            this.elapsed = 0.0f;
            // Once secondOffset reaches 0 the copies trade places. With tileWidth 800, offset 795,
            // secondOffset -5 and step 8, the offsets become 803 and 3, then 3 and -797.
            if (this.secondOffset >= 0) {
                this.offset = this.secondOffset;
                this.secondOffset = this.offset - this.tileWidth;
            }
        }
        canvas.drawBitmap(getImage(), this.offset, 0.0f, null);
        canvas.drawBitmap(getImage(), this.secondOffset, 0.0f, null);
    }
}
