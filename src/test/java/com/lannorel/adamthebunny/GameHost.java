/*
 * Drives PlayActivity in tests. It builds the activity through a Robolectric controller and gives
 * its GameView a gated BitmapHolder, so the game thread draws only when frame asks. It also feeds
 * in touch events and activity results the way the platform would. The higher steps build on the
 * lower ones: jump and winRound are swipes followed by frames until a field of the view changes,
 * and openOptions and answer take the place of starting a screen and returning from it. A surface
 * must be given before any frame, and a test must call endSurface at its end so the game thread
 * stops.
 */
package com.lannorel.adamthebunny;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.function.BooleanSupplier;

/**
 * Plays PlayActivity under Robolectric as the tests need it: the host's part (media, an 800x480
 * surface whose frames the test lets through one at a time) and a player's swipes.
 */
final class GameHost {
    final ActivityController<PlayActivity> controller;
    PlayActivity activity;
    GameView view;
    BitmapHolder holder;

    GameHost(Intent intent) {
        // Every media source reports a 1000 ms duration and no preparation delay, so the game's
        // MediaPlayer can prepare and play under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setup runs create, start, post-create, resume and visible, so the activity is ready as
        // it would be on screen.
        controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        activity = controller.get();
        view = activity.getGameView();
    }

    static GameHost atLevel(int level) {
        return new GameHost(new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class).putExtra("mLevel", level));
    }

    /** Gives the view its surface, as the display does; the game thread then waits for frames. */
    GameHost surface() {
        holder = new BitmapHolder(800, 480, true);
        // The view receives the same 800x480 size as the bitmap.
        view.surfaceChanged(holder, PixelFormat.RGBA_8888, 800, 480);
        return this;
    }

    /** Ends the game thread, as the display does when the surface goes. */
    void endSurface() {
        holder.close();
        // close comes first, so a game thread blocked in lockCanvas wakes up and can end.
        view.surfaceDestroyed(holder);
    }

    /** Recreates the activity, as a configuration change does, and gives the new view its surface. */
    GameView recreate() {
        // The old thread is stopped before the recreate, and the new view gets a holder of its
        // own.
        endSurface();
        controller.recreate();
        activity = controller.get();
        view = activity.getGameView();
        return surface().view;
    }

    /** Draws one frame, dt milliseconds after the last one. */
    void frame(long dt) throws InterruptedException {
        // Moves the view's last frame time dt ms back, so the next frame measures dt ms elapsed.
        view.lastTime = System.currentTimeMillis() - dt;
        holder.frame();
    }

    void framesUntil(BooleanSupplier done, long dt) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            // At most 2000 frames, so a state that never comes fails the test instead of looping
            // forever.
            if (i == 2000) {
                throw new AssertionError("the game never got there");
            }
            frame(dt);
        }
    }

    MotionEvent event(int action, int x, int y, long time) {
        // Down time and event time are the same, and there is no meta state.
        return MotionEvent.obtain(time, time, action, x, y, 0);
    }

    /** A fast swipe up and to one side, read by a frame drawn while the finger is still down. */
    void swipe(boolean right) throws InterruptedException {
        // From 400,300 the finger moves 100 px sideways and 100 px up in 50 ms, a fast upward
        // swipe. The frame runs before ACTION_UP, so the game reads the swipe while the finger is
        // still down.
        long t = SystemClock.uptimeMillis();
        activity.onTouch(view, event(MotionEvent.ACTION_DOWN, 400, 300, t));
        activity.onTouch(view, event(MotionEvent.ACTION_MOVE, right ? 500 : 300, 200, t + 50));
        frame(20);
        activity.onTouch(view, event(MotionEvent.ACTION_UP, right ? 500 : 300, 200, t + 60));
    }

    /** Whether the stub of the next jump lies right of the one the bunny stands on. */
    boolean targetIsRight() {
        // jumpsIndex lists the round's targets in order and jumpsCounter counts those already
        // reached, so this is the next target's place. stubsId turns a place into an index in
        // stubs.
        int target = view.jumpsIndex[view.jumpsCounter];
        return view.stubs[view.stubsId[target]].getX() > view.stubs[view.stubsId[view.actualStub]].getX();
    }

    /** Swipes toward the flashing stub and draws frames until the bunny has landed. */
    void jump() throws InterruptedException {
        swipe(targetIsRight());
        // Waits on bunnyJump.active, which turns false when the bunny lands.
        framesUntil(() -> !view.bunnyJump.active, 20);
    }

    /** Jumps onto every target of the round, then draws frames until the next round is dealt. */
    void winRound() throws InterruptedException {
        int rounds = view.nextRoundCounter;
        // One successful jump per target, until jumpsCounter reaches jumps.
        while (view.jumpsCounter < view.jumps) {
            jump();
        }
        // doNothing also ends the wait, because after a level's last round the game sets it
        // instead of dealing a new round.
        framesUntil(() -> view.nextRoundCounter != rounds || view.doNothing, 40);
    }

    /** Swipes away from the flashing stub and draws frames until the fall has ended the round. */
    void loseRound() throws InterruptedException {
        int rounds = view.nextRoundCounter;
        // Swiping the other way misses the target, so the bunny falls.
        swipe(!targetIsRight());
        framesUntil(() -> view.nextRoundCounter != rounds || view.doNothing, 40);
    }

    /** Opens the options by Back or by the pause button; the game is paused beneath them. */
    OptionsActivity openOptions(boolean back) {
        if (back) {
            activity.onBackPressed();
        } else {
            activity.pauseButton.performClick();
        }
        // Pauses the game, as the platform does when another screen covers it.
        controller.pause();
        // Builds the options screen from the intent the game started, with whatever extras the
        // game put in it.
        return Robolectric.buildActivity(OptionsActivity.class, shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
    }

    /** Hands the answer of a finished screen to the game, which then resumes unless it is finishing. */
    void answer(Activity from) {
        // Delivers the finished screen's result code and data to the game, as a return from
        // startActivityForResult would.
        shadowOf(activity).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        if (!activity.isFinishing()) {
            // Resumes only when the answer did not finish the game, which a main menu answer does.
            controller.resume();
        }
    }

    ShadowSoundPool sounds() {
        // The SoundPool that musicSound plays its effects through.
        return shadowOf(view.musicSound.mSounds);
    }

    int jumpSoundsPlayed() {
        // Sums the recorded plays of the four jump sounds.
        return sounds().getResourcePlaybacks(R.raw.jump_1).size() + sounds().getResourcePlaybacks(R.raw.jump_2).size()
                + sounds().getResourcePlaybacks(R.raw.jump_3).size() + sounds().getResourcePlaybacks(R.raw.jump_4).size();
    }
}
