/*
 * Shows the options screen over a paused game. onCreate sets the two check boxes from the mMusic
 * and mSound extras and listens to three buttons. Resume and main menu go straight to answer,
 * while reset first opens ResetDataActivity and answers only when that screen confirms.
 * resultIntent gathers extras from both paths, so the mResetData a confirmation puts travels in
 * the same intent as the options.
 */
package com.lannorel.adamthebunny;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import util.Checks;

/**
 * Options shown over the paused game. Resume and main menu answer RESULT_OK with the music and
 * sound options as the controls stand and mMainMenu; a confirmed reset answers as resume does,
 * with mResetData true. Back answers nothing, and the game goes on unchanged.
 */
public final class OptionsActivity extends Activity implements View.OnClickListener {
    // Request code for the reset confirmation
    private static final int RESET_INTENT = 7356124;

    /**
     * Built once and filled just before finishing; a refused reset adds nothing to it.
     */
    public Intent resultIntent = new Intent();
    /**
     * Public so a test can read and click them. answer reads their state at the moment it runs.
     */
    public CheckBox musicBox, soundBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);
        View m = findViewById(R.id.cb_music);
        // A missing view fails here with an IllegalStateException naming the lookup, before the
        // cast can fail.
        Checks.checkValue(m, "findViewById(R.id.cb_music)");
        musicBox = (CheckBox) m;
        // An absent extra leaves the box checked, so a caller that sends no extra gets music on.
        musicBox.setChecked(getIntent().getBooleanExtra("mMusic", true));
        View s = findViewById(R.id.cb_sound);
        Checks.checkValue(s, "findViewById(R.id.cb_sound)");
        soundBox = (CheckBox) s;
        soundBox.setChecked(getIntent().getBooleanExtra("mSound", true));
        findViewById(R.id.b_resume).setOnClickListener(this);
        findViewById(R.id.b_main_menu).setOnClickListener(this);
        findViewById(R.id.b_reset_data).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Checks.checkParam(v, "v");
        if (v.getId() == R.id.b_reset_data) {
            // The answer comes back through onActivityResult under RESET_INTENT, and this screen
            // stays open meanwhile.
            startActivityForResult(new Intent(OptionsActivity.this, ResetDataActivity.class), RESET_INTENT);
        } else {
            // Any other button, which here is b_resume, answers with mMainMenu false.
            answer(v.getId() == R.id.b_main_menu);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A refused reset leaves the options open; a confirmed one goes back to the game.
        if (requestCode == RESET_INTENT && resultCode == RESULT_OK && data != null
                && data.getBooleanExtra("mResetData", false)) {
            // Put before answer so it travels with the options. answer(false) then resumes the
            // game rather than leaving it.
            resultIntent.putExtra("mResetData", true);
            answer(false);
        }
    }

    /**
     * Sets all three extras on every call, so the game always receives music, sound and main menu
     * together. The result is set only here, so Back leaves RESULT_CANCELED with no data.
     */
    private void answer(boolean mainMenu) {
        resultIntent.putExtra("mMusic", musicBox.isChecked());
        resultIntent.putExtra("mSound", soundBox.isChecked());
        resultIntent.putExtra("mMainMenu", mainMenu);
        setResult(RESULT_OK, resultIntent);
        finish();
    }
}
