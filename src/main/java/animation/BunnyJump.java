/*
 * Moves a two-frame jumping sprite along a path chosen by state. Each draw call adds dt to the
 * frame timer and to both movement timers, then moves and paints the sprite. The setters configure
 * the jump (state, targets, speeds, intervals, amplitude, frequency, baseY, steps, bounce). draw
 * then either steps x along a sine arc above baseY, or steps baseY straight up or down with y
 * following it. States 3 to 6 run two phases in order, with bounce true marking the first. When
 * the last phase reaches its target, the sprite is clamped there, active is cleared and
 * Util.jumpSoundPending is raised.
 */
package animation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.lannorel.adamthebunny.R;

import util.GameUtil;
import util.Util;

public final class BunnyJump {
    public Bitmap[] frames;
    public int[] frameIds;
    public int[] sequence;
    public int frameCount;
    public int frameIndex;
    /**
     * frameTimer, xTimer and yTimer all grow by dt on each draw call. frameTimer times the picture
     * change, while xTimer and yTimer pace horizontal and vertical steps and are zeroed after each
     * step taken.
     */
    public float frameTimer;
    public float xTimer;
    public float yTimer;

    public int x;
    public int y;

    /**
     * baseY is the line the arc is measured from. In the straight vertical phases it is the value
     * being stepped, and y is copied from it.
     */
    public int baseY;
    /**
     * steps totals the horizontal pixels moved and is the input to the sine, so the arc phase
     * continues from whatever value it holds when a jump starts.
     */
    public int steps;

    public float xSpeed;
    public float ySpeed;

    public float xInterval;
    public float yInterval;

    public boolean active;
    /**
     * In states 3 to 6, bounce true means the first phase is still running. Reaching that phase's
     * target clears it, and the second phase runs from the next call.
     */
    public boolean bounce;

    public int targetX;
    public int targetY;
    /**
     * state picks the path: 1 and 7 arc right, 2 and 8 arc left, 3 rises then arcs right, 4 arcs
     * right then falls, 5 rises then arcs left, 6 arcs left then falls. Any other value only
     * paints the sprite.
     */
    public int state;



    public double amplitude;
    public double frequency;

    public BunnyJump(Resources res) {
        Bitmap temp[] = new Bitmap[2];
        for (int i = 0; i < 2; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.init);
            GameUtil.checkNotNullValue(bitmap, "decodeResource(res, R.drawable.init)");
            temp[i] = bitmap;
        }
        this.frames = temp;
        this.sequence = new int[]{0, 1};
        this.frameIds = new int[2];
        this.frameIds[0] = R.drawable.bunny_jump_1;
        this.frameIds[1] = R.drawable.bunny_jump_2;
        for (int i = 0; i < 2; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(res, this.frameIds[i]);
            GameUtil.checkNotNullValue(bitmap, "decodeResource(res, frameIds[i])");
            this.frames[i] = bitmap;
        }
        this.frameCount = 2;
    }


    public final void draw(Canvas canvas, float dt) {
        this.frameTimer += dt;
        this.xTimer += dt;
        this.yTimer += dt;
        // The two pictures alternate every 125 units of dt, with the overshoot carried into the
        // next period.
        if (this.frameTimer > 125.0f) {
            this.frameIndex++;
            if (this.frameIndex >= this.frameCount) {
                this.frameIndex = 0;
            }
            this.frameTimer -= 125.0f;
        }
        int dx;
        // draw never reads active and only writes it, so which branch runs depends on state alone.
        switch (this.state) {
            case 1:
            case 7:
                // A step is taken once xTimer reaches xInterval and covers xSpeed per 1000 units
                // of the time gathered. The interval therefore sets how often the sprite moves,
                // while xSpeed sets its average speed. With xSpeed 300 and xTimer 20, dx is 6.
                if (this.xTimer >= this.xInterval) {
                    dx = GameUtil.roundFloat(this.xSpeed / 1000 * this.xTimer);
                    this.steps += dx;
                    this.x += dx;
                    // Canvas y grows downward, so subtracting the sine lifts the sprite. With
                    // frequency π/200 and amplitude 80, steps 100 gives sin(π/2) = 1 and y = baseY
                    // - 80, the peak. Steps 200 gives sin(π) = 0, back on baseY.
                    this.y = this.baseY - GameUtil.roundDouble(Math.sin(this.steps * this.frequency) * this.amplitude);
                    this.xTimer = 0.0f;
                }
                // The target check runs on every call, not only after a step, so a jump that
                // starts at or past targetX ends on its first call. Clamping x hides any overshoot
                // from the last step.
                if (this.x >= this.targetX) {
                    this.x = this.targetX;
                    this.xTimer = 0.0f;
                    this.yTimer = 0.0f;
                    this.active = false;
                    Util.jumpSoundPending = true;
                    canvas.drawBitmap(this.frames[this.sequence[this.frameIndex]], this.x, this.y, null);
                    return;
                }
                canvas.drawBitmap(this.frames[this.sequence[this.frameIndex]], this.x, this.y, null);
                return;
            case 2:
            case 8:
                if (this.xTimer >= this.xInterval) {
                    dx = GameUtil.roundFloat(this.xSpeed / 1000 * this.xTimer);
                    this.steps += dx;
                    // Leftward arcs subtract dx from x but still add it to steps, so the sine runs
                    // forward and the arc keeps the same shape, mirrored.
                    this.x -= dx;
                    this.y = this.baseY - GameUtil.roundDouble(Math.sin(this.steps * this.frequency) * this.amplitude);
                    this.xTimer = 0.0f;
                }
                if (this.x <= this.targetX) {
                    this.x = this.targetX;
                    this.xTimer = 0.0f;
                    this.yTimer = 0.0f;
                    this.active = false;
                    Util.jumpSoundPending = true;
                    canvas.drawBitmap(this.frames[this.sequence[this.frameIndex]], this.x, this.y, null);
                    return;
                }
                canvas.drawBitmap(this.frames[this.sequence[this.frameIndex]], this.x, this.y, null);
                return;
            case 3:
                // First phase of state 3: baseY rises toward targetY in straight steps with no
                // sine, paced by yTimer and ySpeed.
                if (this.bounce) {
                    if (this.yTimer >= this.yInterval) {
                        this.baseY -= GameUtil.roundFloat(this.ySpeed / 1000 * this.yTimer);
                        this.y = this.baseY;
                        this.yTimer = 0.0f;
                    }
                    if (this.y <= this.targetY) {
                        this.y = this.targetY;
                        this.baseY = this.targetY;
                        // xTimer kept growing during the rise, so it is zeroed here. Otherwise the
                        // first arc step would cover the whole rise time at once.
                        this.xTimer = 0.0f;
                        this.bounce = false;
                        canvas.drawBitmap(this.frames[this.sequence[this.frameIndex]], this.x, this.y, null);
                        return;
                    }
                    canvas.drawBitmap(this.frames[this.sequence[this.frameIndex]], this.x, this.y, null);
                    return;
                } else if (this.xTimer >= this.xInterval) {
                    dx = GameUtil.roundFloat(this.xSpeed / 1000 * this.xTimer);
                    this.steps += dx;
                    this.x += dx;
                    this.y = this.baseY - GameUtil.roundDouble(Math.sin(this.steps * this.frequency) * this.amplitude);
                    this.xTimer = 0.0f;
                }
                if (this.x >= this.targetX) {
                    this.x = this.targetX;
                    this.xTimer = 0.0f;
                    this.yTimer = 0.0f;
                    this.active = false;
                    Util.jumpSoundPending = true;
                    canvas.drawBitmap(this.frames[this.sequence[this.frameIndex]], this.x, this.y, null);
                    return;
                }
                canvas.drawBitmap(this.frames[this.sequence[this.frameIndex]], this.x, this.y, null);
                return;
            case 4:
                // State 4 starts with the rightward arc. Reaching targetX ends only this phase, so
                // active stays set and no sound flag is raised.
                if (this.bounce) {
                    if (this.xTimer >= this.xInterval) {
                        dx = GameUtil.roundFloat(this.xSpeed / 1000 * this.xTimer);
                        this.steps += dx;
                        this.x += dx;
                        this.y = this.baseY - GameUtil.roundDouble(Math.sin(this.steps * this.frequency) * this.amplitude);
                        this.xTimer = 0.0f;
                    }
                    if (this.x >= this.targetX) {
                        this.x = this.targetX;
                        this.xTimer = 0.0f;
                        // Zeroing yTimer makes the first falling step use only time gathered after
                        // the arc ended.
                        this.yTimer = 0.0f;
                        this.bounce = false;
                        canvas.drawBitmap(this.frames[this.sequence[this.frameIndex]], this.x, this.y, null);
                        return;
                    }
                    canvas.drawBitmap(this.frames[this.sequence[this.frameIndex]], this.x, this.y, null);
                    return;
                } else if (this.yTimer >= this.yInterval) {
                    this.baseY += GameUtil.roundFloat(this.ySpeed / 1000 * this.yTimer);
                    this.y = this.baseY;
                    this.yTimer = 0.0f;
                }
                // Landing on or below targetY ends the jump. Both y and baseY are clamped, so
                // baseY matches where the sprite now stands.
                if (this.y >= this.targetY) {
                    this.y = this.targetY;
                    this.baseY = this.targetY;
                    this.yTimer = 0.0f;
                    this.xTimer = 0.0f;
                    this.active = false;
                    Util.jumpSoundPending = true;
                    canvas.drawBitmap(this.frames[this.sequence[this.frameIndex]], this.x, this.y, null);
                    return;
                }
                canvas.drawBitmap(this.frames[this.sequence[this.frameIndex]], this.x, this.y, null);
                return;
            case 5:
                // State 5 mirrors state 3: the same straight rise, followed by the leftward arc of
                // state 2.
                if (this.bounce) {
                    if (this.yTimer >= this.yInterval) {
                        this.baseY -= GameUtil.roundFloat(this.ySpeed / 1000 * this.yTimer);
                        this.y = this.baseY;
                        this.yTimer = 0.0f;
                    }
                    if (this.y <= this.targetY) {
                        this.y = this.targetY;
                        this.baseY = this.targetY;
                        this.xTimer = 0.0f;
                        this.bounce = false;
                        canvas.drawBitmap(this.frames[this.sequence[this.frameIndex]], this.x, this.y, null);
                        return;
                    }
                    canvas.drawBitmap(this.frames[this.sequence[this.frameIndex]], this.x, this.y, null);
                    return;
                } else if (this.xTimer >= this.xInterval) {
                    dx = GameUtil.roundFloat(this.xSpeed / 1000 * this.xTimer);
                    this.steps += dx;
                    this.x -= dx;
                    this.y = this.baseY - GameUtil.roundDouble(Math.sin(this.steps * this.frequency) * this.amplitude);
                    this.xTimer = 0.0f;
                }
                if (this.x <= this.targetX) {
                    this.x = this.targetX;
                    this.xTimer = 0.0f;
                    this.yTimer = 0.0f;
                    this.active = false;
                    Util.jumpSoundPending = true;
                    canvas.drawBitmap(this.frames[this.sequence[this.frameIndex]], this.x, this.y, null);
                    return;
                }
                canvas.drawBitmap(this.frames[this.sequence[this.frameIndex]], this.x, this.y, null);
                return;
            case 6:
                // State 6 mirrors state 4: the leftward arc of state 2, followed by the same
                // straight fall to targetY.
                if (this.bounce) {
                    if (this.xTimer >= this.xInterval) {
                        dx = GameUtil.roundFloat(this.xSpeed / 1000 * this.xTimer);
                        this.steps += dx;
                        this.x -= dx;
                        this.y = this.baseY - GameUtil.roundDouble(Math.sin(this.steps * this.frequency) * this.amplitude);
                        this.xTimer = 0.0f;
                    }
                    if (this.x <= this.targetX) {
                        this.x = this.targetX;
                        this.xTimer = 0.0f;
                        this.yTimer = 0.0f;
                        this.bounce = false;
                        canvas.drawBitmap(this.frames[this.sequence[this.frameIndex]], this.x, this.y, null);
                        return;
                    }
                    canvas.drawBitmap(this.frames[this.sequence[this.frameIndex]], this.x, this.y, null);
                    return;
                } else if (this.yTimer >= this.yInterval) {
                    this.baseY += GameUtil.roundFloat(this.ySpeed / 1000 * this.yTimer);
                    this.y = this.baseY;
                    this.yTimer = 0.0f;
                }
                if (this.y >= this.targetY) {
                    this.y = this.targetY;
                    this.baseY = this.targetY;
                    this.yTimer = 0.0f;
                    this.xTimer = 0.0f;
                    this.active = false;
                    Util.jumpSoundPending = true;
                    canvas.drawBitmap(this.frames[this.sequence[this.frameIndex]], this.x, this.y, null);
                    return;
                }
                canvas.drawBitmap(this.frames[this.sequence[this.frameIndex]], this.x, this.y, null);
                return;
            default:
                // Any other state, including the initial 0, paints the current picture without
                // moving it.
                canvas.drawBitmap(this.frames[this.sequence[this.frameIndex]], this.x, this.y, null);
                return;
        }

    }

    public final int getY() {
        return y;
    }

    /**
     * draw sets active false when the last phase lands and never sets it true; only setActive does
     * that.
     */
    public final boolean getActive() {
        return active;
    }

    public final int getX() {
        return x;
    }

    public final int getBaseY() {
        return baseY;
    }

    public final float getXSpeed() {
        return xSpeed;
    }

    public final void setXSpeed(float xSpeed) {
        this.xSpeed = xSpeed;
    }

    public final float getYSpeed() {
        return ySpeed;
    }

    public final void setYSpeed(float ySpeed) {
        this.ySpeed = ySpeed;
    }

    public final void setXInterval(float xInterval) {
        this.xInterval = xInterval;
    }

    public final void setYInterval(float yInterval) {
        this.yInterval = yInterval;
    }

    /**
     * Setting steps to 0 before a jump starts the sine at its zero point, so the arc begins on
     * baseY.
     */
    public final void setSteps(int steps) {
        this.steps = steps;
    }

    public final void setY(int y) {
        this.y = y;
    }

    public final void setTargetX(int targetX) {
        this.targetX = targetX;
    }

    public final void setTargetY(int targetY) {
        this.targetY = targetY;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final void setBounce(boolean bounce) {
        this.bounce = bounce;
    }

    /**
     * Changing state mid-jump switches branch on the next draw call without resetting the timers,
     * bounce or steps.
     */
    public final void setState(int state) {
        this.state = state;
    }

    public final void setFrequency(double frequency) {
        this.frequency = frequency;
    }

    public final void setAmplitude(double amplitude) {
        this.amplitude = amplitude;
    }

    public final void setX(int x) {
        this.x = x;
    }

    /**
     * Arc steps and straight steps both rebuild y from baseY, so a y set alone lasts only until
     * the next step.
     */
    public final void setBaseY(int baseY) {
        this.baseY = baseY;
    }
}
