/*
 * Shows the level-end screen, whose three buttons share one listener. The listener turns the
 * clicked id into a single true extra, returns it with RESULT_OK and finishes, so the caller's
 * result handler receives it.
 */
package com.lannorel.adamthebunny;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import util.Checks;

/**
 * Shown over the game after the tenth round of a level. Each button answers RESULT_OK with the one
 * extra PlayActivity reads for it: mReplay, mNext or mMainMenu.
 */
public final class NextActivity extends Activity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_next);
        findViewById(R.id.b_replay).setOnClickListener(this);
        findViewById(R.id.b_next).setOnClickListener(this);
        findViewById(R.id.b_main_menu).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Checks.checkParam(v, "v");
        // Any id that is neither replay nor next answers mMainMenu, not only b_main_menu.
        String answer = v.getId() == R.id.b_replay ? "mReplay" : v.getId() == R.id.b_next ? "mNext" : "mMainMenu";
        setResult(RESULT_OK, new Intent().putExtra(answer, true));
        // Finishing at once means one click gives one answer.
        finish();
    }
}
