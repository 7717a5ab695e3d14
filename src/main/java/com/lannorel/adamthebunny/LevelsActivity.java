/*
 * Shows the level menu and makes this activity the click listener of every level button. A click
 * starts PlayActivity with the clicked button's place in LEVEL_BUTTONS as the mLevel extra. Only
 * onCreate attaches the listeners, so it must run before any click can start a level.
 */
package com.lannorel.adamthebunny;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import animation.ButtonBinder;

/**
 * The launcher and main menu: a button for each of the 20 levels. A click starts PlayActivity at
 * that level, which returns here when the player goes back to the main menu.
 */
public final class LevelsActivity extends Activity implements View.OnClickListener {
    // The level buttons, in level order
    private static final int[] LEVEL_BUTTONS = {
            R.id.b_level1, R.id.b_level2, R.id.b_level3, R.id.b_level4, R.id.b_level5,
            R.id.b_level6, R.id.b_level7, R.id.b_level8, R.id.b_level9, R.id.b_level10,
            R.id.b_level11, R.id.b_level12, R.id.b_level13, R.id.b_level14, R.id.b_level15,
            R.id.b_level16, R.id.b_level17, R.id.b_level18, R.id.b_level19, R.id.b_level20
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_levels);
        // Each call binds one button and looks up the next, so the last one is bound on its own.
        View button = findViewById(LEVEL_BUTTONS[0]);
        // Starts at 1 because button 0 was found above. The string names the lookup of the button
        // at index i, one number higher than i: for i 1 it is findViewById(R.id.b_level2).
        for (int i = 1; i < LEVEL_BUTTONS.length; i++) {
            button = ButtonBinder.bindButton((Button) button, this, LEVEL_BUTTONS[i], "findViewById(R.id.b_level" + (i + 1) + ")");
        }
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The level index, 0 to 19, is the button's place in LEVEL_BUTTONS.
        for (int i = 0; i < LEVEL_BUTTONS.length; i++) {
            // The loop has no break, but resource ids are distinct, so one click starts one
            // activity. A view that is not in the table starts none.
            if (LEVEL_BUTTONS[i] == v.getId()) {
                Intent intent = new Intent(LevelsActivity.this, PlayActivity.class);
                // The index is zero-based: the first button sends 0 and the twentieth sends 19.
                intent.putExtra("mLevel", i);
                startActivity(intent);
            }
        }
    }
}
