package animation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.lannorel.adamthebunny.R;

// Looping animation of four bitmaps played in the order 0,1,2,3,2,1,
// switching frames every 250.

public final class StubThreeAnimation extends PositionedSprite{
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
    public StubThreeAnimation(Resources rsrc) {

        // Placeholder bitmaps
        mFrames = new Bitmap[4];
        for (int i = 0; i < mFrames.length; ++i) {
            mFrames[i] = BitmapFactory.decodeResource(rsrc, R.drawable.init);
        }

        // Plays forward and then back
        mFrameOrder = new int[]{0,1,2,3,2,1};

        // Frame IDs corresponding to each animation frame
        this.mFrameIds = new int[4];

        mFrameIds[0] = R.drawable.stub_3a;
        mFrameIds[1] = R.drawable.stub_3b;
        mFrameIds[2] = R.drawable.stub_3c;
        mFrameIds[3] = R.drawable.stub_3d;

        // Overwrite the placeholder by loading each bitmap by its actual resource ID
        for (int i = 0; i < mFrames.length; ++i) {
            mFrames[i] = BitmapFactory.decodeResource(rsrc, mFrameIds[i]);
        }

        // This must match mFrameOrder.length (6), or mFrameOrder is read past its end. The
        // sequence repeats every 6 × 250 = 1500, showing frames 0 and 3 once per cycle.
        mFrameCount = 6;
    }

    @Override
    public void draw(Canvas canvas, float interval) {
        // Accumulate elapsed time for this frame
        mElapsed += interval;

        // When the accumulator exceeds 250, advance to the next frame
        if (mElapsed > 250) {
            // The frame advances before drawing, so the switch shows on the call that crosses 250.
            // A long interval still moves only one step.
            if (++mFrame >= mFrameCount) {
                mFrame = 0; // Loop back to the first frame
            }
            // The overshoot stays in mElapsed. For example, 255 advances the frame and leaves 5.
            mElapsed -= 250;
        }

        // Draw the current frame at the sprite position
        canvas.drawBitmap(mFrames[mFrameOrder[mFrame]], originX, originY, null);
    }
}
