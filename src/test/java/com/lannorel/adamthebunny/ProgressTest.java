/*
 * Robolectric tests that drive a GameHost through rounds, the options screen, activity recreation
 * and raw multi-touch input, then read the GameView's fields to check what survives. The first
 * test stops a game and starts a fresh one from a plain intent to show that the level, score and
 * sound options come back. The recreation tests compare fields captured before `recreate()` with
 * those on the view it returns. The touch test feeds hand-built MotionEvents to
 * `PlayActivity.onTouch` so that a second pointer, not the first, makes each swipe.
 */
package com.lannorel.adamthebunny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProgressTest {
    @Test
    public void progressAndOptionsSavedOnStopAreThereAtTheNextStart() throws Exception {
        // Winning one round at level 2 gives the score of 1 that `levels[2]` is expected to hold
        // after the restart.
        GameHost game = GameHost.atLevel(2).surface();
        game.winRound();
        OptionsActivity options = game.openOptions(false);
        // Each click toggles its box, and the restarted view expects both music and sound off.
        options.musicBox.performClick();
        options.soundBox.performClick();
        options.findViewById(R.id.b_resume).performClick();
        game.answer(options);
        game.endSurface();
        // Pause comes before stop, the order Android uses, so the save done on stop sees a paused
        // game.
        game.controller.pause().stop();

        // The intent names no level, so the level 2 read back here can only come from the saved
        // progress.
        GameHost again = new GameHost(new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class)).surface();
        GameView view = again.view;
        assertEquals(2, view.level);
        assertEquals(1, view.levels[2].score);
        assertFalse(view.music);
        assertFalse(view.sound);
        assertFalse(view.musicSound.music.isPlaying());
        // The HUD shows the level one-based, 3 for `view.level` 2.
        assertEquals(3, view.hud.level);
        assertEquals(1, view.hud.bestScore);
        again.endSurface();

        // An explicit level in the intent overrides the saved level 2.
        assertEquals(5, GameHost.atLevel(5).view.level);
    }

    @Test
    public void aRecreatedGameKeepsItsRound() throws Exception {
        GameHost game = GameHost.atLevel(2).surface();
        GameView view = game.view;
        game.winRound();
        game.jump();
        // Runs up to 101 frames until fewer than 8 seconds remain, so after recreation exactly 7
        // are expected.
        game.framesUntil(() -> game.view.countdown.mRemaining < 8, 101);
        // These values are captured before `recreate()` so that the new view can be compared
        // against them field by field.
        int stub = view.actualStub;
        int tenths = view.countdown.mLastDigitIndex;
        int offset = view.background.offset;
        int secondOffset = view.background.secondOffset;
        view = game.recreate();
        assertEquals(2, view.level);
        assertEquals(1, view.score);
        assertEquals(1, view.jumpsCounter);
        assertEquals(stub, view.actualStub);
        assertEquals(7, view.countdown.mRemaining);
        assertEquals(tenths, view.countdown.mLastDigitIndex);
        assertTrue(view.countdown.mRunning);
        assertEquals(offset, view.background.offset);
        assertEquals(secondOffset, view.background.secondOffset);
        // The round goes on from there: the next jump lands on the next target.
        game.frame(20);
        game.jump();
        assertEquals(2, view.jumpsCounter);
        game.endSurface();
    }

    @Test
    public void aRecreationWhileTheStubsVanishDealsTheSpentRoundAnew() throws Exception {
        GameHost game = GameHost.atLevel(2).surface();
        // Jumps until the round's last target is reached, which sets off the vanishing of the
        // stubs.
        while (game.view.jumpsCounter < game.view.jumps) {
            game.jump();
        }
        assertTrue(game.view.stubsVanishEffect[game.view.stubsId[4]].active);
        // The score of 1 is kept, but the round in progress is dealt again from zero jumps.
        GameView view = game.recreate();
        assertEquals(1, view.score);
        assertEquals(0, view.jumpsCounter);
        assertEquals(0, view.hud.jumpsDone);
        game.frame(20);
        game.jump();
        assertEquals(1, view.jumpsCounter);
        game.endSurface();
    }

    /**
     * Builds a multi-pointer event in which each `int[]` is `{pointer id, x, y}`. The down time
     * and the event time are the same value, and there is no meta state, no button state, no
     * device, no edge flags, no source and no flags, with a precision of 1 on both axes.
     */
    private static MotionEvent touch(int action, long time, int[]... pointers) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers.length];
        for (int i = 0; i < pointers.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = pointers[i][0];
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = pointers[i][1];
            coords[i].y = pointers[i][2];
        }
        return MotionEvent.obtain(time, time, action, pointers.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void aSecondFingerSwipesWhileTheFirstStaysDown() throws Exception {
        GameHost game = GameHost.atLevel(0).surface();
        GameView view = game.view;
        game.frame(20);
        // Pointer 0 goes down at (100, 400) and stays down for the whole test.
        int[] held = {0, 100, 400};
        long t = SystemClock.uptimeMillis();
        // Putting index 1 in the pointer-index bits marks the second pointer of the event as the
        // one that went down or up.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        int secondUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        game.activity.onTouch(view, touch(MotionEvent.ACTION_DOWN, t, held));
        for (int jump = 1; jump <= 2; jump++) {
            // The second finger lands at x = 400, so moving to 500 or 300 is a 100-pixel swipe
            // toward the target, while y goes from 300 to 200.
            int x = game.targetIsRight() ? 500 : 300;
            // Each swipe starts one second after the one before.
            t += 1000;
            game.activity.onTouch(view, touch(secondDown, t, held, new int[] {1, 400, 300}));
            game.activity.onTouch(view, touch(MotionEvent.ACTION_MOVE, t + 50, held, new int[] {1, x, 200}));
            game.frame(20);
            assertTrue(view.bunnyJump.active);
            game.framesUntil(() -> !view.bunnyJump.active, 20);
            assertEquals(jump, view.jumpsCounter);
            // The lifted finger's slot is freed by the next move of the finger still down.
            game.activity.onTouch(view, touch(secondUp, t + 60, held, new int[] {1, x, 200}));
            game.activity.onTouch(view, touch(MotionEvent.ACTION_MOVE, t + 70, held));
        }
        // This flag is set right after a wrong swipe in RoundTest, so its being clear here shows
        // that neither swipe fell.
        assertFalse(view.bunnyFallEffect.finished);
        game.endSurface();
    }
}
