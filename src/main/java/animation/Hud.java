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
    public int digitsY;

    // Per-icon pixel widths
    public int levelIconWidth;
    public int scoreIconWidth;

    // Passed to the digit renderers as their glyph spacing
    public int digitSpacing;

    public int level;
    public int score;
    public int bestScore;
    public int rounds;
    public int jumpsDone;
    public int jumps;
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
        if (level <= 0) {
            levelDigits.renderAt(canvas, 0);
        } else if (level < 10) {
            levelDigits.renderAt(canvas, level);
        } else {
            levelDigits.renderNumber(canvas, level);
        }

        // Cluster 2: icon, then three numbers separated by slashes
        scoreIcon.draw(canvas);
        scoreDigits.cursor = 0;
        if (score <= 0) {
            scoreDigits.renderAt(canvas, 0);
        } else if (score < 10) {
            scoreDigits.renderAt(canvas, score);
        } else {
            scoreDigits.renderNumber(canvas, score);
        }
        // Slash
        canvas.drawBitmap(scoreDigits.slash, scoreDigits.digitSpacing * scoreDigits.cursor
                + (scoreDigits.digitWidth * scoreDigits.cursor + scoreDigits.originX), scoreDigits.originY, null);
        // The slash uses renderAt's x formula for the current cell. This increment keeps the next
        // number from drawing over the slash.
        scoreDigits.cursor++;
        if (bestScore <= 0) {
            scoreDigits.renderAt(canvas, 0);
        } else if (bestScore < 10) {
            scoreDigits.renderAt(canvas, bestScore);
        } else {
            scoreDigits.renderNumber(canvas, bestScore);
        }
        // Slash
        canvas.drawBitmap(scoreDigits.slash, scoreDigits.digitSpacing * scoreDigits.cursor
                + (scoreDigits.digitWidth * scoreDigits.cursor + scoreDigits.originX), scoreDigits.originY, null);
        scoreDigits.cursor++;
        if (rounds <= 0) {
            scoreDigits.renderAt(canvas, 0);
        } else if (rounds < 10) {
            scoreDigits.renderAt(canvas, rounds);
        } else {
            scoreDigits.renderNumber(canvas, rounds);
        }

        // Cluster 3: icon, then two numbers separated by a slash
        jumpsIcon.draw(canvas);
        jumpsDigits.cursor = 0;
        if (jumpsDone <= 0) {
            jumpsDigits.renderAt(canvas, 0);
        } else if (jumpsDone < 10) {
            jumpsDigits.renderAt(canvas, jumpsDone);
        } else {
            jumpsDigits.renderNumber(canvas, jumpsDone);
        }
        // Slash
        canvas.drawBitmap(jumpsDigits.slash, jumpsDigits.digitSpacing * jumpsDigits.cursor
                + (jumpsDigits.digitWidth * jumpsDigits.cursor + jumpsDigits.originX), jumpsDigits.originY, null);
        jumpsDigits.cursor++;
        if (jumps <= 0) {
            jumpsDigits.renderAt(canvas, 0);
        } else if (jumps < 10) {
            jumpsDigits.renderAt(canvas, jumps);
        } else {
            jumpsDigits.renderNumber(canvas, jumps);
        }
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setScore(int score) {
        this.score = score;
    }

    public final void setBestScore(int bestScore) {
        this.bestScore = bestScore;
    }

    public final void setRounds(int rounds) {
        this.rounds = rounds;
    }

    public final void setJumpsDone(int jumpsDone) {
        this.jumpsDone = jumpsDone;
    }

    public final void setJumps(int jumps) {
        this.jumps = jumps;
    }

    // Stores the values to display and lays out the icons and numbers for the given screen size
    public final void layout(int width, int height, int level, int score, int bestScore,
                       int rounds, int jumpsDone, int jumps) {
        // cached game values used for subsequent draw calls
        this.level = level;
        this.score = score;
        this.bestScore = bestScore;
        this.rounds = rounds;
        this.jumpsDone = jumpsDone;
        this.jumps = jumps;

        // Layout relative to the screen size
        marginTop = Checks.round(height * 0.025F);
        // For an 800x480 screen, the products before Checks.round are: marginTop 12, marginLeft
        // 20, rowSpacing 180, digitsY about 16, gap 8, digitSpacing 0.
        marginLeft = Checks.round(width * 0.025F);
        rowSpacing = Checks.round(width * 0.225F);
        digitsY = Checks.round(height * 0.0333F);
        gap = Checks.round(width * 0.01F);
        digitSpacing = Checks.round(width * 0F);

        //Cluster 1
        this.levelIcon.posX = marginLeft;
        this.levelIcon.posY = marginTop;
        // setPosition takes (x, spacing, y).
        this.levelDigits.setPosition(marginLeft + levelIconWidth + gap, digitSpacing, digitsY);

        // Cluster 2
        this.scoreIcon.posX=rowSpacing;
        this.scoreIcon.posY=marginTop;
        this.scoreDigits.setPosition(rowSpacing + scoreIconWidth + gap,digitSpacing, digitsY);

        //Cluster 3
        this.jumpsIcon.posX=rowSpacing+rowSpacing;
        this.jumpsIcon.posY=marginTop;
        this.jumpsDigits.setPosition(rowSpacing + rowSpacing + jumpsIcon.mBitmap.getWidth() + gap, digitSpacing, digitsY);
    }
}
