/*
 * Checks through GameHost what the options screen's answers do to a running game. The music and
 * sound switches hold across resume, Back, and a stop and restart. Main menu saves and leaves. A
 * confirmed or refused reset reaches the game through OptionsActivity's own result. Each test ends
 * its surface so the game thread stops.
 */
package com.lannorel.adamthebunny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
    @Test
    public void musicAndSoundTurnedOffHoldAfterResume() throws Exception {
        GameHost game = GameHost.atLevel(0).surface();
        GameView view = game.view;
        game.frame(20);
        // One frame is enough for the music to be playing.
        assertTrue(view.musicSound.music.isPlaying());
        OptionsActivity options = game.openOptions(false);
        // Opening the options sets doNothing, which holds the game.
        assertTrue(view.doNothing);
        assertTrue(options.musicBox.isChecked());
        // Unchecks music, which starts checked.
        options.musicBox.performClick();
        options.findViewById(R.id.b_resume).performClick();
        game.answer(options);
        // Resume carries the unchecked box back, and the music stops.
        assertFalse(view.music);
        assertFalse(view.musicSound.music.isPlaying());
        assertFalse(view.doNothing);

        options = game.openOptions(true);
        // The next opening starts from the changed setting.
        assertFalse(options.musicBox.isChecked());
        options.soundBox.performClick();
        options.findViewById(R.id.b_resume).performClick();
        game.answer(options);
        assertFalse(view.sound);
        game.jump();
        assertEquals(1, view.jumpsCounter);
        // With sound off, a jump still counts but plays no jump sound.
        assertEquals(0, game.jumpSoundsPlayed());

        // Back on the options screen answers nothing, and the game goes on as it was.
        options = game.openOptions(true);
        options.onBackPressed();
        // Back sets no result, so the game receives RESULT_CANCELED and changes nothing.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(options).getResultCode());
        game.answer(options);
        assertFalse(view.music);
        assertFalse(view.sound);
        assertEquals(1, view.jumpsCounter);
        game.endSurface();
    }

    @Test
    public void afterAStopTheMusicAndSoundsPlayAgain() throws Exception {
        GameHost game = GameHost.atLevel(0).surface();
        // The surface goes before the stop, as it does on a device when the screen is left.
        game.endSurface();
        game.controller.pause().stop().restart().start();
        GameView view = game.view;
        // EMULATE lets the shadow player handle a call made in the wrong state as a device would,
        // rather than throw.
        shadowOf(view.musicSound.music).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        game.controller.resume();
        game.surface();
        assertTrue(view.musicSound.music.isPlaying());
        // Two toggles, off and then on again; the music's playing state must follow each answer.
        for (boolean on : new boolean[] {false, true}) {
            OptionsActivity options = game.openOptions(false);
            options.musicBox.performClick();
            options.findViewById(R.id.b_resume).performClick();
            game.answer(options);
            assertEquals(on, view.musicSound.music.isPlaying());
        }
        game.frame(20);
        game.jump();
        // Sound is still on, so exactly one jump sound plays.
        assertEquals(1, game.jumpSoundsPlayed());
        game.endSurface();
    }

    @Test
    public void mainMenuSavesTheBestScoreAndLeaves() throws Exception {
        GameHost game = GameHost.atLevel(2).surface();
        game.winRound();
        OptionsActivity options = game.openOptions(false);
        options.findViewById(R.id.b_main_menu).performClick();
        game.answer(options);
        assertTrue(game.activity.isFinishing());
        // Main menu saves the won round as the best score of level index 2, and saves index 2
        // itself as mLevel.
        assertEquals(1, game.activity.getPreferences(Context.MODE_PRIVATE).getInt("level03_mScore", 0));
        assertEquals(2, game.activity.getPreferences(Context.MODE_PRIVATE).getInt("mLevel", 0));
        game.endSurface();
    }

    /**
     * Plays level index 2 to a score of 1, opens reset from the options and answers yes or no. It
     * then delivers the answers back through both screens before the surface ends.
     */
    private static GameHost resetAnswered(boolean yes) throws Exception {
        GameHost game = GameHost.atLevel(2).surface();
        game.winRound();
        assertEquals(1, game.view.levels[2].score);
        OptionsActivity options = game.openOptions(false);
        options.findViewById(R.id.b_reset_data).performClick();
        ResetDataActivity reset = Robolectric.buildActivity(ResetDataActivity.class,
                shadowOf(options).getNextStartedActivityForResult().intent).setup().get();
        reset.findViewById(yes ? R.id.b_yes : R.id.b_no).performClick();
        // A yes finishes the options at once. A no leaves them open, so resume is pressed.
        shadowOf(options).receiveResult(reset.getIntent(), shadowOf(reset).getResultCode(), shadowOf(reset).getResultIntent());
        assertEquals(yes, options.isFinishing());
        if (!yes) {
            options.findViewById(R.id.b_resume).performClick();
        }
        game.answer(options);
        game.endSurface();
        return game;
    }

    @Test
    public void resetConfirmedClearsProgress() throws Exception {
        GameView view = resetAnswered(true).view;
        assertEquals(0, view.levels[2].score);
        assertEquals(0, view.level);
        assertEquals(0, view.score);
        // Progress goes back to level index 0 and that level's countdown.
        assertEquals(view.levels[0].seconds, view.countdown.mRemaining);
    }

    @Test
    public void resetRefusedKeepsProgress() throws Exception {
        GameView view = resetAnswered(false).view;
        // A refused reset keeps the best score, the level and the current score.
        assertEquals(1, view.levels[2].score);
        assertEquals(2, view.level);
        assertEquals(1, view.score);
    }
}
