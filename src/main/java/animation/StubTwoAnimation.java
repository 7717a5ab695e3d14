package animation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.lannorel.adamthebunny.R;

// Looping animation of four bitmaps played in the order 0,1,2,3,2,1,
// switching frames every 250.

public final class StubTwoAnimation extends PositionedSprite {
    // Animation frames
    public Bitmap[] mFrames;

    // Sequence in which the animation frames appear
    public int[] mFrameOrder;
    // Resource IDs of the frames
    public int[] mFrameIds;

    // Current position in mFrameOrder and length of the sequence
    public int mFrame;
    public int mFrameCount;

    // Time spent on the current frame
    public float mElapsed;

    // Constructor: loads the four frame bitmaps
    public StubTwoAnimation(Resources rsrc) {

        // Placeholder bitmaps
        mFrames = new Bitmap[4];
        for (int i = 0; i < mFrames.length; ++i) {
            mFrames[i] = BitmapFactory.decodeResource(rsrc, R.drawable.init);
        }

        // Plays forward and then back
        mFrameOrder = new int[]{0, 1, 2, 3, 2, 1};

        // Frame IDs corresponding to each animation frame
        this.mFrameIds = new int[4];

        mFrameIds[0] = R.drawable.stub_2a;
        mFrameIds[1] = R.drawable.stub_2b;
        mFrameIds[2] = R.drawable.stub_2c;
        mFrameIds[3] = R.drawable.stub_2d;

        // Overwrite the placeholder by loading each bitmap by its actual resource ID
        for (int i = 0; i < mFrames.length; ++i) {
            mFrames[i] = BitmapFactory.decodeResource(rsrc, mFrameIds[i]);
        }

        // This must match mFrameOrder.length (6). One ping-pong cycle of 0,1,2,3,2,1 lasts 6 × 250
        // = 1500, with frames 0 and 3 shown once each.
        mFrameCount = 6;
    }

    @Override
    public void draw(Canvas canvas, float interval) {
        // Accumulate elapsed time for this frame
        mElapsed += interval;

        // When the accumulator exceeds 250, advance to the next frame
        if (mElapsed > 250) {
            // Advancing before the draw means the new frame appears on the call that crosses 250.
            // Only one step is taken per call.
            if (++mFrame >= mFrameCount) {
                mFrame = 0; // Loop back to the first frame
            }
            // The remainder carries over. For example, 260 advances the frame and leaves 10 toward
            // the next frame.
            mElapsed -= 250;
        }

        // Draw the current frame at the sprite position
        canvas.drawBitmap(mFrames[mFrameOrder[mFrame]], originX, originY, null);
    }
}
