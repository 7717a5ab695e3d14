/*
 * A manual launcher, not a test, that runs the real activities and game loop, then saves the drawn
 * frame and prints the reached state.
 */
package com.lannorel.adamthebunny;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;

/**
 * Starts the app with Robolectric as its Android host: the level list, a click on level 1, the game
 * on an 800x480 Bitmap-backed surface for about a second, then target/screen.png. Run it with
 * mvn test -Dtest=StartApp (the README's start command); it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The media Robolectric's MediaPlayer is told about: every source plays for a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        LevelsActivity levels = Robolectric.setupActivity(LevelsActivity.class);
        levels.findViewById(R.id.b_level1).performClick();
        // The shadow records the intent sent by the level click instead of launching it, so it can
        // be handed to `buildActivity`.
        Intent sent = shadowOf(levels).getNextStartedActivity();
        // `setup()` takes the activity through create, start and resume before the game view is
        // read.
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, sent).setup().get();
        GameView gameView = play.getGameView();
        BitmapHolder holder = new BitmapHolder(800, 480, false);
        // Handing over the Bitmap-backed holder makes the game draw its frames into
        // `holder.bitmap`.
        gameView.surfaceChanged(holder, PixelFormat.RGBA_8888, 800, 480);
        // The game keeps running while this thread sleeps, so about a second of play is drawn.
        Thread.sleep(1000);
        // The surface is destroyed before the bitmap is read, so no frame is still being drawn
        // into it while it is compressed.
        gameView.surfaceDestroyed(holder);
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            holder.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The level is printed one-based, the way the HUD shows it.
        System.out.println("level " + (gameView.level + 1) + ", score " + gameView.score
                + ", countdown seconds " + gameView.countdown.mRemaining);
    }
}
