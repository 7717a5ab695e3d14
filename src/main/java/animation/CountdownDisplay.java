package animation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import util.Util;

import com.lannorel.adamthebunny.R;

// Renders a countdown as five cells: two digits of the remaining count, a colon,
// a digit that counts down from 9 to 0 on every tick, and a fixed trailing digit.
//   - Digits are stored in mBitmap[0..9]
//   - mBitmap[10] holds the 0 digit as well
//   - The colon separator is stored in mBitmap[11]
// Cell positions are computed by layoutDigits() from the shared origin and the
// widths of the digit and colon bitmaps.
//
// Timing:
//   updateAndDraw() adds the frame interval to an accumulator and subtracts only
//   the threshold of 100 on each tick, so the remainder carries over to the next tick.

public final class CountdownDisplay {

    // Bitmap resources: digits 0-9, the 0 digit again (10), colon (11)
    public Bitmap[] mBitmap;
    public int[] mDigitResId = {
        R.drawable.no_0, R.drawable.no_1, R.drawable.no_2, R.drawable.no_3,
        R.drawable.no_4, R.drawable.no_5, R.drawable.no_6, R.drawable.no_7,
        R.drawable.no_8, R.drawable.no_9, R.drawable.no_0, R.drawable.colon
    };

    // Current rendered bitmap indices
    public int mTensDigit;      // tens of the remaining count
    public int mOnesDigit;      // ones of the remaining count
    public int mLastDigitIndex; // digit after the colon, counts down every tick
    public int mColonIndex;                    // Colon bitmap (11)
    public int mSpareIndex;                    // trailing digit (10)

    // Current remaining count
    public int mRemaining;

    // Initial value; the first tick compares the remaining count against it
    public int mStartValue;

    public int mDigitWidth;   // pixel width of a normal digit bitmap
    public int mColonWidth;   // pixel width of the colon bitmap

    // Pixel position of each of the five cells (two digits, colon, two digits)
    // Positions are set by layoutDigits() and read by updateAndDraw()
    public int mX1, mX2, mX3, mX4, mX5;
    public int mY1, mY2, mY3, mY4, mY5;

    // Whether the countdown is still ticking (false once it runs out)
    public boolean mRunning;

    // Elapsed time since the last tick
    public float mElapsed;

    /**
     * Only a seconds value of 1 to 99 keeps every drawn index valid through the first tick,
     * because each index must land on a digit (0-9) or on the 0 at index 10.
     */
    public CountdownDisplay(Resources rsrc, int seconds) {
        // Allocate bitmap array
        mBitmap = new Bitmap[mDigitResId.length];
        mRunning = true;

        // Placeholder bitmaps - replaced below
        for (int i = 0; i < mBitmap.length; ++i) {
            mBitmap[i] = BitmapFactory.decodeResource(rsrc, R.drawable.init);
        }

        // Load each bitmap from its actual resource identifier
        for (int i = 0; i < mBitmap.length; ++i) {
            mBitmap[i] = BitmapFactory.decodeResource(rsrc, mDigitResId[i]);
        }

        // Record the bitmap widths for layoutDigits()
        mDigitWidth = mBitmap[0].getWidth();
        // This must come after the loading loop. Before that loop, indices 0 and 11 still hold the
        // placeholder.
        mColonWidth = mBitmap[11].getWidth();

        // Split the initial value into its two digit indices
        if (seconds > 9) {
            mOnesDigit = seconds % 10;
            mTensDigit = seconds / 10;
        } else {
            mOnesDigit = seconds;
            mTensDigit = 10; // index 10 draws a 0
        }

        mStartValue = seconds;
        mRemaining = seconds;

        // The colon and two 0 digits after it
        mColonIndex = 11;
        // Starting at index 10 instead of 0 lets the first decrement land on 9 without wrapping.
        // That way mRemaining drops only once on the first tick.
        mLastDigitIndex = 10;
        mSpareIndex = 10;
    }

    // Computes pixel positions for each of the five display cells.
    // Layout: [tens] [ones] [colon] [digit] [spare]
    // each cell (except colon) is mDigitWidth pixels wide,
    // the colon is mColonWidth pixels
    public final void layoutDigits() {
        int pos;

        // With origin x 0, digit width 40 and colon width 20, the cells sit at 0, 40, 80, 100 and
        // 140. Until this runs, every cell sits at 0.
        pos = Util.countdownX;
        mX1 = pos;
        pos += mDigitWidth;
        mX2 = pos;
        pos += mDigitWidth;
        mX3 = pos;
        pos += mColonWidth; // colon uses its own width
        mX4 = pos;
        pos += mDigitWidth;
        mX5 = pos;

        // All cells sit on the same row, separated only by pixel x-position
        mY1 = Util.countdownY;
        mY2 = Util.countdownY;
        mY3 = Util.countdownY;
        mY4 = Util.countdownY;
        mY5 = Util.countdownY;
    }

    // Called every frame with the time elapsed since the previous frame
    public final void updateAndDraw(Canvas canvas, float interval) {
        // Add the per-frame interval to the elapsed accumulator
        mElapsed += interval;

        // Tick once the accumulator passes 100
        if (mElapsed > 100) {
            // Subtract the threshold (remainder carries over)
            mElapsed -= 100;

            // On the first tick the count drops by one while the digit after
            // the colon starts counting down from 9
            if (mRemaining == mStartValue) {
                // This only happens while mRemaining still equals mStartValue. For example, a
                // start of 12 shows 12:0, the first tick shows 11:9, and ten more ticks wrap the
                // digit and show 10:9.
                --mRemaining;

                // Recompute the digit indices of the count
                if (mRemaining > 9) {
                    mOnesDigit = mRemaining % 10;
                    mTensDigit = mRemaining / 10;
                } else {
                    mOnesDigit = mRemaining;
                    mTensDigit = 10; // index 10 draws a 0
                }
            }

            // Count the digit after the colon down; below 0 it wraps to 9
            mLastDigitIndex--;
            // At most one tick happens per call, so an interval above 100 spreads its extra time
            // over the following calls.
            if (mLastDigitIndex < 0) {
                mLastDigitIndex = 9;
                mRemaining--;

                // The countdown runs out when the count goes below 0. The ones cell then shows
                // index 10 (a 0), and the tens cell keeps its 0 from the last single-digit value,
                // giving 00:0.
                if (mRemaining < 0) {
                    // Countdown finished
                    mLastDigitIndex = 10;
                    mOnesDigit = 10;
                    mRunning = false;
                    // Reset the accumulator once the countdown ends
                    mElapsed = 0;
                } else if (mRemaining > 9) {
                    // Split into tens/ones
                    mOnesDigit = mRemaining % 10;
                    mTensDigit = mRemaining / 10;
                } else {
                    // Single-digit value - the tens position draws a 0
                    mOnesDigit = mRemaining;
                    mTensDigit = 10;
                }
            }
        }

        // Draw each of the five cells using the current indices
        canvas.drawBitmap(mBitmap[mTensDigit], mX1, mY1, null);      // tens
        canvas.drawBitmap(mBitmap[mOnesDigit], mX2, mY2, null);      // ones
        canvas.drawBitmap(mBitmap[mColonIndex], mX3, mY3, null);     // colon
        canvas.drawBitmap(mBitmap[mLastDigitIndex], mX4, mY4, null); // digit after the colon
        canvas.drawBitmap(mBitmap[mSpareIndex], mX5, mY5, null);     // trailing digit
    }

    public final boolean getRunning() {
        return mRunning;
    }

    // Restarts the countdown from a new value
    public final void reset(int seconds) {
        // Re-derive the digit indices from the new value
        if (seconds > 9) {
            mOnesDigit = seconds % 10;
            mTensDigit = seconds / 10;
        } else {
            mOnesDigit = seconds;
            mTensDigit = 10; // index 10 draws a 0
        }

        // mElapsed is left as it is, so the first tick after a restart may come early. That tick
        // again drops the count and starts the digit after the colon at 9.
        mStartValue = seconds;
        mRemaining = seconds;

        // Show 0 after the colon
        mLastDigitIndex = 10;

        // Reactivate countdown
        mRunning = true;
    }

}
