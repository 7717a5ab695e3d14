/*
 * Plays levels through GameHost and checks what each answer on the level-end screen does. The
 * tenth round, won or lost, sets doNothing and opens NextActivity, and the answer is delivered
 * back as the platform would deliver it. Most tests set nextRoundCounter to 9 so that the next
 * round is the last, instead of playing nine rounds.
 */
package com.lannorel.adamthebunny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class NextLevelTest {
    /** Ends the level's last round by a fall, and answers the level-end screen with one button. */
    private static void endLevel(GameHost game, int button) throws Exception {
        // A fall is the quickest way to end a round.
        game.loseRound();
        answerLevelEnd(game, button);
    }

    private static void answerLevelEnd(GameHost game, int button) throws Exception {
        // The level end leaves the game idle, so no new round has started.
        assertTrue(game.view.doNothing);
        ShadowActivity.IntentForResult sent = shadowOf(game.activity).getNextStartedActivityForResult();
        assertEquals(NextActivity.class.getName(), sent.intent.getComponent().getClassName());
        assertEquals(PlayActivity.LEVEL_FINISHED_INTENT, sent.requestCode);
        // The game is paused beneath NextActivity before that screen is built, as happens on a
        // device.
        game.controller.pause();
        NextActivity next = Robolectric.buildActivity(NextActivity.class, sent.intent).setup().get();
        next.findViewById(button).performClick();
        game.answer(next);
    }

    @Test
    public void tenRoundsEndTheLevelAndNextLevelMovesOn() throws Exception {
        GameHost game = GameHost.atLevel(1).surface();
        GameView view = game.view;
        // One won round gives a score of 1. Each of the eight falls after it only moves
        // nextRoundCounter on, from 2 to 9.
        game.winRound();
        for (int round = 2; round < 10; round++) {
            game.loseRound();
            assertEquals(round, view.nextRoundCounter);
        }
        assertFalse(view.doNothing);
        assertEquals(1, view.score);
        // The tenth round ends the level. Next saves the best score into levels[1] and deals level
        // index 2 fresh.
        endLevel(game, R.id.b_next);
        assertEquals(1, view.levels[1].score);
        assertEquals(0, view.score);
        assertEquals(0, view.nextRoundCounter);
        assertEquals(2, view.level);
        // Level index 2 has 8 jumps and a 10-second countdown.
        assertEquals(8, view.jumps);
        assertEquals(10, view.countdown.mRemaining);
        assertFalse(view.doNothing);
        game.frame(20);
        // After one frame the HUD shows level 3 for index 2.
        assertEquals(3, view.hud.level);
        game.endSurface();
    }

    @Test
    public void replayDealsTheSameLevelAgain() throws Exception {
        GameHost game = GameHost.atLevel(4).surface();
        GameView view = game.view;
        // Runs level 4's 15-second countdown down below 13, so the replay's reset to 15 can be
        // seen.
        game.framesUntil(() -> view.countdown.mRemaining < 13, 101);
        // With nine rounds counted, the next round, which endLevel loses, is the tenth.
        view.nextRoundCounter = 9;
        endLevel(game, R.id.b_replay);
        assertEquals(4, view.level);
        assertEquals(15, view.countdown.mRemaining);
        assertEquals(0, view.jumpsCounter);
        game.endSurface();
    }

    @Test
    public void nextLevelAfterTheTwentiethIsTheFirst() throws Exception {
        GameHost game = GameHost.atLevel(19).surface();
        game.view.nextRoundCounter = 9;
        endLevel(game, R.id.b_next);
        assertEquals(0, game.view.level);
        // After index 19 comes index 0, with 4 jumps and a 6-second countdown.
        assertEquals(4, game.view.jumps);
        assertEquals(6, game.view.countdown.mRemaining);
        game.endSurface();
    }

    @Test
    public void winningTheLastRoundOfLevelTwentyDrawsOnBeneathTheLevelEndScreen() throws Exception {
        GameHost game = GameHost.atLevel(19).surface();
        GameView view = game.view;
        view.nextRoundCounter = 9;
        // A win also ends the level, and the best score goes into levels[19] at once.
        game.winRound();
        assertEquals(1, view.levels[19].score);
        // Frames drawn while the level-end screen is pending must still complete.
        game.frame(20);
        game.frame(20);
        answerLevelEnd(game, R.id.b_next);
        assertEquals(0, view.level);
        game.frame(20);
        // The first jump of the new level counts, which shows that input works again after the
        // answer.
        game.jump();
        assertEquals(1, view.jumpsCounter);
        game.endSurface();
    }

    @Test
    public void mainMenuSavesAndLeaves() throws Exception {
        GameHost game = GameHost.atLevel(0).surface();
        game.winRound();
        game.view.nextRoundCounter = 9;
        endLevel(game, R.id.b_main_menu);
        assertTrue(game.activity.isFinishing());
        // The best score of level index 0 is saved under level01_mScore.
        assertEquals(1, game.activity.getPreferences(Context.MODE_PRIVATE).getInt("level01_mScore", 0));
        game.endSurface();
    }
}
