/*
 * Clicks each of the twenty level buttons and checks the intent started for it. Then it builds
 * PlayActivity from an intent made by hand, to check that the extra reaches GameView as its level.
 */
package com.lannorel.adamthebunny;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelsActivityTest {
    @Test
    public void eachLevelButtonStartsPlayAtItsLevel() {
        LevelsActivity levels = Robolectric.setupActivity(LevelsActivity.class);
        int[] ids = {R.id.b_level1, R.id.b_level2, R.id.b_level3, R.id.b_level4, R.id.b_level5,
                R.id.b_level6, R.id.b_level7, R.id.b_level8, R.id.b_level9, R.id.b_level10,
                R.id.b_level11, R.id.b_level12, R.id.b_level13, R.id.b_level14, R.id.b_level15,
                R.id.b_level16, R.id.b_level17, R.id.b_level18, R.id.b_level19, R.id.b_level20};
        for (int i = 0; i < 20; i++) {
            levels.findViewById(ids[i]).performClick();
            // Taking the next started activity removes it from the record, so each pass sees only
            // its own click.
            Intent sent = shadowOf(levels).getNextStartedActivity();
            assertEquals(PlayActivity.class.getName(), sent.getComponent().getClassName());
            assertEquals(i, sent.getIntExtra("mLevel", -1));
        }
        Intent sent = new Intent(levels, PlayActivity.class).putExtra("mLevel", 11);
        // mLevel 11 becomes view.level 11 unchanged, zero-based as the menu sends it.
        assertEquals(11, new GameHost(sent).view.level);
    }
}
