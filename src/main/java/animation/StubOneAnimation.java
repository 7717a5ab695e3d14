package animation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.lannorel.adamthebunny.R;

// Looping animation of four bitmaps played in the order 0,1,2,3,2,1,
// switching frames every 250.

public final class StubOneAnimation extends PositionedSprite {
    // Animation frames
    public Bitmap[] mFrames;

    // Sequence in which the animation frames appear
    public int[] mFrameOrder;
    // Resource IDs of the frames
    public int[] mFrameIds;

    // Width and height of the first frame
    public int mFrameWidth;
    public int mFrameHeight;

    // Current position in mFrameOrder and length of the sequence
    public int mFrame;
    public int mFrameCount;

    // Time spent on the current frame
    public float mElapsed;

    // Constructor: loads the four frame bitmaps
    public StubOneAnimation(Resources rsrc) {
        // Placeholder bitmaps
        mFrames = new Bitmap[4];
        for (int i = 0; i < mFrames.length; ++i) {
            mFrames[i] = BitmapFactory.decodeResource(rsrc, R.drawable.init);
        }

        // Plays forward and then back
        mFrameOrder = new int[]{0, 1, 2, 3, 2, 1};

        // Frame IDs corresponding to each animation frame
        this.mFrameIds = new int[4];

        mFrameIds[0] = R.drawable.stub_1a;
        mFrameIds[1] = R.drawable.stub_1b;
        mFrameIds[2] = R.drawable.stub_1c;
        mFrameIds[3] = R.drawable.stub_1d;

        // Overwrite the placeholder by loading each bitmap by its actual resource ID
        for (int i = 0; i < mFrames.length; ++i) {
            mFrames[i] = BitmapFactory.decodeResource(rsrc, mFrameIds[i]);
        }

        // Measure the first frame
        this.mFrameWidth = mFrames[0].getWidth();
        mFrameHeight = mFrames[0].getHeight();

        // mFrameCount must equal mFrameOrder.length (6). The 0,1,2,3,2,1 order shows each end
        // frame once per cycle, so a full loop takes 6 × 250 = 1500.
        mFrameCount = 6;
    }

    @Override
    public void draw(Canvas canvas, float interval) {
        // Accumulate elapsed time for this frame
        mElapsed += interval;

        // When the accumulator exceeds 250, advance to the next frame
        if (mElapsed > 250) {
            // The frame advances before drawing, so it switches on the same call the window
            // expires. There is at most one step per call.
            if (++mFrame >= mFrameCount) {
                mFrame = 0; // Loop back to the first frame
            }
            // The overshoot is kept: 240 plus 30 gives 270, which advances the frame and keeps 20.
            mElapsed -= 250;
        }

        // Draw the current frame at the sprite position
        canvas.drawBitmap(mFrames[mFrameOrder[mFrame]], originX, originY, null);
    }

    public final int getWidth() {
        return mFrameWidth;
    }

    public final int getHeight() {
        return mFrameHeight;
    }
}
