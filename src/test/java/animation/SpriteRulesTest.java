/*
 * Drives three sprite helpers frame by frame on an 800x480 bitmap under Robolectric, without a
 * GameView. A jump set up by hand for each state must land on its target and raise
 * Util.jumpSoundPending. The countdown's digit fields are checked as time is fed in. The swipe
 * classifier is given moves against a fixed down point and fixed times.
 */
package animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.Util;

@RunWith(RobolectricTestRunner.class)
public class SpriteRulesTest {
    /**
     * Real app resources, so the sprites can load what they draw.
     */
    private final Resources res = RuntimeEnvironment.getApplication().getResources();
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));

    @Test
    public void everyJumpStateLandsOnItsTarget() {
        // state, bounce, target x and target y, from x 300 and y 200
        int[][] jumps = {{1, 0, 450, 200}, {2, 0, 150, 200}, {3, 1, 450, 120}, {4, 1, 450, 280},
                {5, 1, 150, 120}, {6, 1, 150, 280}, {7, 0, 356, 200}, {8, 0, 244, 200}};
        for (int[] j : jumps) {
            BunnyJump jump = new BunnyJump(res);
            jump.setXSpeed(900);
            jump.setYSpeed(900);
            // The interval is 1000 divided by the speed set just above.
            jump.setXInterval(1000 / 900f);
            jump.setYInterval(1000 / 900f);
            jump.setTargetX(j[2]);
            jump.setTargetY(j[3]);
            jump.setX(300);
            jump.setY(200);
            // baseY starts at y, so a jump with no vertical change must end on the same baseY, as
            // the later assertion checks.
            jump.setBaseY(200);
            jump.setSteps(0);
            // Pi over the sideways distance, so the sine covers half a wave across the jump:
            // pi/150 for a 150 px jump and pi/56 for states 7 and 8.
            jump.setFrequency(Math.PI / Math.abs(j[2] - 300));
            jump.setAmplitude(40);
            jump.setState(j[0]);
            jump.setBounce(j[1] == 1);
            jump.setActive(true);
            // Cleared first, so the later assertion shows that the landing itself set the flag.
            Util.jumpSoundPending = false;
            // At most 200 frames of 20 each, so a jump that never ends fails the assertion instead
            // of hanging the test.
            for (int frame = 0; frame < 200 && jump.getActive(); frame++) {
                jump.draw(canvas, 20);
            }
            assertFalse("state " + j[0], jump.getActive());
            assertEquals("state " + j[0], j[2], jump.getX());
            assertEquals("state " + j[0], j[3], jump.getBaseY());
            assertTrue(Util.jumpSoundPending);
        }
    }

    @Test
    public void theCountdownShowsSecondsAndTenthsUntilItRunsOut() {
        CountdownDisplay countdown = new CountdownDisplay(res, 0);
        // Twelve seconds split into a tens digit of 1 and a ones digit of 2.
        countdown.reset(12);
        assertEquals(1, countdown.mTensDigit);
        assertEquals(2, countdown.mOnesDigit);
        // 101 ms later the whole seconds drop to 11 and the tenths digit reads 9.
        countdown.updateAndDraw(canvas, 101);
        assertEquals(11, countdown.mRemaining);
        assertEquals(9, countdown.mLastDigitIndex);
        for (int tick = 1; tick < 21; tick++) {
            // Twenty more ticks, 21 in all.
            countdown.updateAndDraw(canvas, 100.5f);
        }
        // 9.9 seconds: a single digit draws its tens as index 10, a 0
        assertEquals(9, countdown.mRemaining);
        assertEquals(10, countdown.mTensDigit);
        assertEquals(9, countdown.mLastDigitIndex);
        for (int tick = 21; tick < 120; tick++) {
            countdown.updateAndDraw(canvas, 100.5f);
        }
        // After 119 ticks the countdown still runs. The 120th tick stops it, and the ones digit
        // then shows index 10, the 0, as the tens digit did.
        assertTrue(countdown.getRunning());
        countdown.updateAndDraw(canvas, 100.5f);
        assertFalse(countdown.getRunning());
        assertEquals(10, countdown.mOnesDigit);
    }

    @Test
    public void onlyAFastUpwardSwipeWiderThanTheSlopHasADirection() {
        SwipeDetector swipe = new SwipeDetector();
        swipe.setHorizontalSlop(15);
        swipe.setVerticalSlop(15);
        swipe.mDownX = 400;
        swipe.mDownY = 300;
        // From 400,300, a move 10 px right and 100 px up stays within the 15 px sideways slop, so
        // it gets no direction.
        swipe.classifyMove(410, 200);
        assertEquals(0, swipe.getDirection());
        // 10 px straight up has no sideways move, so it gets no direction.
        swipe.classifyMove(400, 290);
        assertEquals(0, swipe.getDirection());
        // 100 px left and 50 px up passes both slops and gets direction 1, left.
        swipe.classifyMove(300, 250);
        assertEquals(1, swipe.getDirection());
        swipe.reset();
        // A move downward gets no direction.
        swipe.classifyMove(500, 350);
        assertEquals(0, swipe.getDirection());
        // With 125 ms between start and end the move counts as too slow. With 124 ms the same move
        // to 500,200 gets direction 2, right.
        swipe.startTime = 1000;
        swipe.endTime = 1125;
        swipe.classifyMove(500, 200);
        assertEquals(0, swipe.getDirection());
        swipe.endTime = 1124;
        swipe.classifyMove(500, 200);
        assertEquals(2, swipe.getDirection());
    }
}
