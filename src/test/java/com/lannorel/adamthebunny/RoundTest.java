/*
 * Robolectric tests of how a round ends: by reaching every target, by a swipe the wrong way, or by
 * the countdown running out. Each test then waits for `nextRoundCounter` to reach 1 and checks the
 * score and the restarted countdown.
 */
package com.lannorel.adamthebunny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoundTest {
    @Test
    public void swipesTowardTheFlashingStubWinTheRound() throws Exception {
        GameHost game = GameHost.atLevel(0).surface();
        GameView view = game.view;
        game.frame(20);
        // Level 0 deals 4 targets per round.
        assertEquals(4, view.jumps);
        for (int k = 0; k < 4; k++) {
            // The target is read before the jump, because the jump moves `actualStub` onto it.
            int target = view.jumpsIndex[k];
            game.jump();
            assertEquals(k + 1, view.jumpsCounter);
            assertEquals(target, view.actualStub);
            // The bunny rests `bunnyStartX` to the right of and `bunnyStartY` above the origin of
            // the target stub.
            assertEquals(view.stubs[view.stubsId[target]].getOriginX() + view.bunnyStartX, view.bunny.x);
            assertEquals(view.stubs[view.stubsId[target]].getOriginY() - view.bunnyStartY, view.bunny.y);
            assertEquals(k + 1, view.hud.jumpsDone);
            assertEquals(k + 1, game.jumpSoundsPlayed());
        }
        assertEquals(1, view.score);
        assertTrue(game.sounds().wasResourcePlayed(R.raw.score));
        // Runs up to 40 frames for the next round to begin, which resets `jumpsCounter` and
        // restarts the countdown.
        game.framesUntil(() -> view.nextRoundCounter == 1, 40);
        assertEquals(0, view.jumpsCounter);
        assertEquals(1, view.hud.score);
        // At level 0 the new round's countdown starts at 6 seconds, while at level 1 it starts at
        // 4.
        assertEquals(6, view.countdown.mRemaining);
        assertTrue(view.countdown.mRunning);
        game.endSurface();
    }

    @Test
    public void aSwipeAwayFromTheTargetFallsAndEndsTheRoundWithoutAPoint() throws Exception {
        GameHost game = GameHost.atLevel(0).surface();
        GameView view = game.view;
        game.frame(20);
        game.swipe(!game.targetIsRight());
        assertTrue(view.bunnyJump.active);
        // The fall flag is already set in the same call as the wrong swipe.
        assertTrue(view.bunnyFallEffect.finished);
        game.framesUntil(() -> view.nextRoundCounter == 1, 40);
        assertFalse(view.bunnyFallEffect.finished);
        assertEquals(0, view.score);
        assertEquals(0, view.jumpsCounter);
        game.loseRound();
        // Two fall sounds in total: one from this test's wrong swipe and one from `loseRound()`.
        assertEquals(2, game.sounds().getResourcePlaybacks(R.raw.fall).size());
        assertEquals(0, game.jumpSoundsPlayed());
        game.endSurface();
    }

    @Test
    public void theRoundEndsWithoutAPointWhenTheCountdownRunsOut() throws Exception {
        GameHost game = GameHost.atLevel(1).surface();
        GameView view = game.view;
        // The countdown stops first, and at that frame no new round has begun yet.
        game.framesUntil(() -> !view.countdown.mRunning, 101);
        assertEquals(0, view.nextRoundCounter);
        game.framesUntil(() -> view.nextRoundCounter == 1, 101);
        assertEquals(0, view.score);
        assertTrue(game.sounds().wasResourcePlayed(R.raw.nextround));
        assertEquals(4, view.countdown.mRemaining);
        assertTrue(view.countdown.mRunning);
        game.endSurface();
    }
}
