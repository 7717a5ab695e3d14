package animation;

import android.content.res.Resources;
import android.graphics.Canvas;

import util.Checks;

import com.lannorel.adamthebunny.R;

// Heads-up display: level, score and jumps, each drawn as an icon followed by numbers
public final class Hud {
    // Icons
    public StaticImage  levelIcon;
    public StaticImage scoreIcon;
    public StaticImage jumpsIcon;

    // Screen positions
    public int marginTop;
    public int marginLeft;
    public int rowSpacing;

    // Passed to the digit renderers as their y position
    public int iconSize;

    // Per-icon pixel widths
    public int levelIconWidth;
    public int scoreIconWidth;

    // Passed to the digit renderers as their glyph spacing
    public int rowY;

    public int levelValue;
    public int scoreHundreds;
    public int scoreTens;
    public int scoreOnes;
    public int jumpsTens;
    public int jumpsOnes;
    public DigitRenderer levelDigits;
    public DigitRenderer scoreDigits;
    public DigitRenderer jumpsDigits;

    public int gap;

    // Loads the three icons and creates a digit renderer for each of them
    public Hud(Resources res) {
        // draw() shows whatever layout() last stored. Before any layout() call, every position and
        // value is 0.
        levelIcon = new StaticImage(res, R.drawable.level);
        scoreIcon = new StaticImage(res, R.drawable.score);
        jumpsIcon = new StaticImage(res, R.drawable.jumps);

        // icon widths
        this.levelIconWidth = levelIcon.mBitmap.getWidth();
        this.scoreIconWidth = scoreIcon.mBitmap.getWidth();
        jumpsIcon.mBitmap.getWidth();

        this.levelDigits = new DigitRenderer(res);
        scoreDigits = new DigitRenderer(res);
        this.jumpsDigits = new DigitRenderer(res);
    }

    // Draws every icon followed by its numbers
    public final void draw(Canvas canvas) {
        // Cluster 1: icon, then the level
        levelIcon.draw(canvas);
        // The cursor is reset every draw so the numbers start at the origin again. Without this,
        // the glyphs would shift right on each frame.
        levelDigits.cursor = 0;
        // Zero and negative values draw a single 0. Values 1 to 9 take one cell, and larger ones
        // take one cell per digit.
        if (levelValue <= 0) {
            levelDigits.renderAt(canvas, 0);
        } else if (levelValue < 10) {
            levelDigits.renderAt(canvas, levelValue);
        } else {
            levelDigits.renderNumber(canvas, levelValue);
        }

        // Cluster 2: icon, then three numbers separated by slashes
        scoreIcon.draw(canvas);
        scoreDigits.cursor = 0;
        if (scoreHundreds <= 0) {
            scoreDigits.renderAt(canvas, 0);
        } else if (scoreHundreds < 10) {
            scoreDigits.renderAt(canvas, scoreHundreds);
        } else {
            scoreDigits.renderNumber(canvas, scoreHundreds);
        }
        // Slash
        canvas.drawBitmap(scoreDigits.slash, scoreDigits.digitSpacing * scoreDigits.cursor
                + (scoreDigits.digitWidth * scoreDigits.cursor + scoreDigits.originX), scoreDigits.originY, null);
        // The slash uses renderAt's x formula for the current cell. This increment keeps the next
        // number from drawing over the slash.
        scoreDigits.cursor++;
        if (scoreTens <= 0) {
            scoreDigits.renderAt(canvas, 0);
        } else if (scoreTens < 10) {
            scoreDigits.renderAt(canvas, scoreTens);
        } else {
            scoreDigits.renderNumber(canvas, scoreTens);
        }
        // Slash
        canvas.drawBitmap(scoreDigits.slash, scoreDigits.digitSpacing * scoreDigits.cursor
                + (scoreDigits.digitWidth * scoreDigits.cursor + scoreDigits.originX), scoreDigits.originY, null);
        scoreDigits.cursor++;
        if (scoreOnes <= 0) {
            scoreDigits.renderAt(canvas, 0);
        } else if (scoreOnes < 10) {
            scoreDigits.renderAt(canvas, scoreOnes);
        } else {
            scoreDigits.renderNumber(canvas, scoreOnes);
        }

        // Cluster 3: icon, then two numbers separated by a slash
        jumpsIcon.draw(canvas);
        jumpsDigits.cursor = 0;
        if (jumpsTens <= 0) {
            jumpsDigits.renderAt(canvas, 0);
        } else if (jumpsTens < 10) {
            jumpsDigits.renderAt(canvas, jumpsTens);
        } else {
            jumpsDigits.renderNumber(canvas, jumpsTens);
        }
        // Slash
        canvas.drawBitmap(jumpsDigits.slash, jumpsDigits.digitSpacing * jumpsDigits.cursor
                + (jumpsDigits.digitWidth * jumpsDigits.cursor + jumpsDigits.originX), jumpsDigits.originY, null);
        jumpsDigits.cursor++;
        if (jumpsOnes <= 0) {
            jumpsDigits.renderAt(canvas, 0);
        } else if (jumpsOnes < 10) {
            jumpsDigits.renderAt(canvas, jumpsOnes);
        } else {
            jumpsDigits.renderNumber(canvas, jumpsOnes);
        }
    }

    public final void level(int level) {
        levelValue = level;
    }

    public final void setScoreHundreds(int scoreHundreds) {
        this.scoreHundreds = scoreHundreds;
    }

    public final void setScoreTens(int scoreTens) {
        this.scoreTens = scoreTens;
    }

    public final void setScoreOnes(int scoreOnes) {
        this.scoreOnes = scoreOnes;
    }

    public final void setJumpsTens(int jumpsTens) {
        this.jumpsTens = jumpsTens;
    }

    public final void setJumpsOnes(int jumpsOnes) {
        this.jumpsOnes = jumpsOnes;
    }

    // Stores the values to display and lays out the icons and numbers for the given screen size
    public final void layout(int width, int height, int level, int scoreHundreds, int scoreTens,
                       int scoreOnes, int jumpsTens, int jumpsOnes) {
        // cached game values used for subsequent draw calls
        levelValue = level;
        this.scoreHundreds = scoreHundreds;
        this.scoreTens = scoreTens;
        this.scoreOnes = scoreOnes;
        this.jumpsTens = jumpsTens;
        this.jumpsOnes = jumpsOnes;

        // Layout relative to the screen size
        marginTop = Checks.round(height * 0.025F);
        // For an 800x480 screen, the products before Checks.round are: marginTop 12, marginLeft
        // 20, rowSpacing 180, iconSize about 16, gap 8, rowY 0.
        marginLeft = Checks.round(width * 0.025F);
        rowSpacing = Checks.round(width * 0.225F);
        iconSize = Checks.round(height * 0.0333F);
        gap = Checks.round(width * 0.01F);
        rowY = Checks.round(width * 0F);

        //Cluster 1
        this.levelIcon.posX = marginLeft;
        this.levelIcon.posY = marginTop;
        // setPosition takes (x, spacing, y), so rowY becomes the glyph spacing and iconSize
        // becomes the digits' y.
        this.levelDigits.setPosition(marginLeft + levelIconWidth + gap, rowY, iconSize);

        // Cluster 2
        this.scoreIcon.posX=rowSpacing;
        this.scoreIcon.posY=marginTop;
        this.scoreDigits.setPosition(rowSpacing + scoreIconWidth + gap,rowY, iconSize);

        //Cluster 3
        this.jumpsIcon.posX=rowSpacing+rowSpacing;
        this.jumpsIcon.posY=marginTop;
        this.jumpsDigits.setPosition(rowSpacing + rowSpacing + jumpsIcon.mBitmap.getWidth() + gap, rowY, iconSize);
    }
}
