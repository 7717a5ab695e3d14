/*
 * Draws non-negative integers as rows of digit bitmaps. setPosition fixes the origin and the extra
 * gap between glyphs. renderNumber splits a number into digits by recursion and passes each to
 * renderAt. renderAt places a glyph in the cell given by cursor and then advances cursor. cursor
 * is never reset here, so a caller zeroes it before a row and can chain several numbers, or draw
 * the slash into a cell, on one line.
 */
package animation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.lannorel.adamthebunny.R;

// Renders a numeric value as a sequence of digit bitmaps laid out left-to-right.
public final class DigitRenderer {
    /**
     * The index of each slot is the digit it draws, which lets renderAt pick a glyph directly by
     * its value.
     */
    public Bitmap[] mDigits;

    public DigitRenderer(Resources res) {
        // Placeholders for the digits 0 to 9, replaced below
        mDigits = new Bitmap[10];
        for (int i = 0; i < mDigits.length; ++i) {
            // Every placeholder is overwritten by the ten decodes below, so all ten slots end up
            // holding their own digit.
            mDigits[i] = BitmapFactory.decodeResource(res, R.drawable.init);
        }
        mDigits[0] = BitmapFactory.decodeResource(res, R.drawable.no_0);

        mDigits[1] = BitmapFactory.decodeResource(res, R.drawable.no_1);

        mDigits[2] = BitmapFactory.decodeResource(res, R.drawable.no_2);

        mDigits[3] = BitmapFactory.decodeResource(res, R.drawable.no_3);

        mDigits[4] = BitmapFactory.decodeResource(res, R.drawable.no_4);

        mDigits[5] = BitmapFactory.decodeResource(res, R.drawable.no_5);

        mDigits[6] = BitmapFactory.decodeResource(res, R.drawable.no_6);

        mDigits[7] = BitmapFactory.decodeResource(res, R.drawable.no_7);

        mDigits[8] = BitmapFactory.decodeResource(res, R.drawable.no_8);

        mDigits[9] = BitmapFactory.decodeResource(res, R.drawable.no_9);

        this.slash = BitmapFactory.decodeResource(res, R.drawable.slash);
        // Width of a single digit glyph, used to advance the cursor
        this.digitWidth = this.mDigits[0].getWidth();
    }

    /**
     * Left x of cell 0; later cells are offset from it.
     */
    public int originX;

    /**
     * Extra pixels added after each glyph, on top of digitWidth.
     */
    public int digitSpacing;

    /**
     * All glyphs share this y, so a row never wraps.
     */
    public int originY;
    // Glyph advance-width
    public int digitWidth;
    // Separator glyph
    public Bitmap slash;

    // Index of the next glyph cell
    public int cursor;


    // Sets the drawing origin and the extra spacing between glyphs
    public final void setPosition(int x, int spacing, int y) {
        this.originX = x;
        this.digitSpacing = spacing;
        this.originY = y;

    }

    // Draw a single digit bitmap at the cursor position and advance the cursor;
    // values outside 0-9 only advance the cursor
    public final void renderAt(Canvas canvas, int digit) {
        // Cell x is originX + cursor * (digitWidth + digitSpacing); with originX 100, digitWidth
        // 20, spacing 2 and cursor 3, the glyph lands at 100 + 60 + 6 = 166.
        switch (digit) {
            case 0:
                canvas.drawBitmap(mDigits[0], (this.originX + (this.digitWidth * cursor)) + (digitSpacing * cursor), originY, null);
                this.cursor++;
                break;
            case 1:
                canvas.drawBitmap(mDigits[1], (this.originX + (this.digitWidth * cursor)) + (digitSpacing * cursor), originY, null);
                this.cursor++;
                break;
            case 2:
                canvas.drawBitmap(mDigits[2], (this.originX + (this.digitWidth * cursor)) + (digitSpacing * cursor), originY, null);
                this.cursor++;
                break;
            case 3:
                canvas.drawBitmap(mDigits[3], (this.originX + (this.digitWidth * cursor)) + (digitSpacing * cursor), originY, null);
                this.cursor++;
                break;
            case 4:
                canvas.drawBitmap(mDigits[4], (this.originX + (this.digitWidth * cursor)) + (digitSpacing * cursor), originY, null);
                this.cursor++;
                break;
            case 5:
                canvas.drawBitmap(mDigits[5], (this.originX + (this.digitWidth * cursor)) + (digitSpacing * cursor), originY, null);
                this.cursor++;
                break;
            case 6:
                canvas.drawBitmap(mDigits[6], (this.originX + (this.digitWidth * cursor)) + (digitSpacing * cursor), originY, null);
                this.cursor++;
                break;
            case 7:
                canvas.drawBitmap(mDigits[7], (this.originX + (this.digitWidth * cursor)) + (digitSpacing * cursor), originY, null);
                this.cursor++;
                break;
            case 8:
                canvas.drawBitmap(mDigits[8], (this.originX + (this.digitWidth * cursor)) + (digitSpacing * cursor), originY, null);
                this.cursor++;
                break;
            case 9:
                canvas.drawBitmap(mDigits[9], (this.originX + (this.digitWidth * cursor)) + (digitSpacing * cursor), originY, null);
                this.cursor++;
                break;
            // A value outside 0-9, including a negative one, leaves an empty cell but still
            // advances cursor, so glyphs drawn after it keep their spacing.
            default:
                this.cursor++;
                break;
        }

    }

    // Draws a number digit by digit, most significant digit first
    public final void renderNumber(Canvas canvas, int number) {
        // Base case: any value below 10, negatives included, becomes exactly one cell through
        // renderAt.
        if (number < 10) {
            renderAt(canvas, number);
        } else {
            // Recursing on the leading digits before drawing the last one yields left-to-right
            // order: 305 draws 3, then 0, then 5 in cells 0, 1 and 2.
            int lastDigit = number % 10;
            renderNumber(canvas, number / 10);
            renderAt(canvas, lastDigit);
        }
    }
}
