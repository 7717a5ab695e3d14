package animation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.lannorel.adamthebunny.R;

// Sprite animation that plays its nine frames once, 125 per frame, and then
// sets active to false.

public final class VanishAnimation extends BaseSprite {
    public Bitmap[] mFrameBmp;
    public int[] mFrameSequence;

    // Frame resource identifiers - 9 frames shown in 125 steps
    public int[] mFrameResId = {
        R.drawable.stub_vanish_5a, R.drawable.stub_vanish_5b,
        R.drawable.stub_vanish_5c, R.drawable.stub_vanish_5d,
        R.drawable.stub_vanish_5e, R.drawable.stub_vanish_5f,
        R.drawable.stub_vanish_5g, R.drawable.stub_vanish_5h,
        R.drawable.stub_vanish_5i
    };

    // Time to spend on each frame
    private static final float MS_PER_FRAME = 125.0f;

    public int   mFrameIndex; // index into mFrameSequence for the current frame
    public float mElapsed;    // elapsed time for the current frame
    public int   mFrameCount; // total number of frames in the sequence

    /**
     * Loads all nine frames when constructed. mFrameBmp and mFrameSequence must stay the same
     * length, because every sequence entry is used as an index into mFrameBmp.
     */
    public VanishAnimation(Resources rsrc) {
        mFrameBmp = new Bitmap[9];

        // Placeholder bitmaps, overwritten below
        for (int i = 0; i < mFrameBmp.length; ++i) {
            mFrameBmp[i] = BitmapFactory.decodeResource(rsrc, R.drawable.init);
        }

        // Frames are played in the order they appear in mFrameResId
        mFrameSequence = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};

        // Load the frame bitmaps
        for (int i = 0; i < mFrameBmp.length; ++i) {
            mFrameBmp[i] = BitmapFactory.decodeResource(rsrc, mFrameResId[i]);
        }

        // mFrameCount bounds mFrameIndex. It must not exceed mFrameSequence.length, or draw() reads
        // past the end of the array.
        mFrameCount = 9;
    }

    @Override
    public void draw(Canvas canvas, float interval) {
        // Draw the bitmap corresponding to the current frame
        canvas.drawBitmap(mFrameBmp[mFrameSequence[mFrameIndex]], posX, posY, null);

        // Advance the frame timer
        mElapsed += interval;

        // When this frame's time window expires move to the next frame
        if (mElapsed > MS_PER_FRAME) {
            // At most one frame advances per call, so a long interval is used up over later calls.
            // For example, a window of 130 moves on one frame and keeps 5.
            if (++mFrameIndex >= mFrameCount) {
                // All frames played - reset and deactivate
                mFrameIndex = 0;
                // Zeroed instead of carried over, so a reactivated sprite starts frame 0 with a
                // full window.
                mElapsed = 0;
                active = false;
            } else {
                // Carry over any leftover time
                mElapsed -= MS_PER_FRAME;
            }
        }
    }
}
