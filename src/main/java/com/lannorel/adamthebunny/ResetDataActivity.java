/*
 * Asks the player to confirm a data reset: the yes button returns RESULT_OK with mResetData true,
 * and the no button returns RESULT_OK with mResetData false. A click from any other view sets no
 * result, and the screen closes after every click.
 */
package com.lannorel.adamthebunny;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import util.Checks;

public final class ResetDataActivity extends Activity implements View.OnClickListener {
    /**
     * One result intent per screen; onClick adds the mResetData extra before handing it to
     * setResult.
     */
    public Intent resultIntent = new Intent();
    public Button yesButton, noButton;

    @Override
    public void onClick(View v) {
        Checks.checkParam(v, "v");
        // A missing button is reported through Checks.throwUninit rather than compared as null.
        Button yes = this.yesButton;
        if (yes == null) {
            Checks.throwUninit("mYesButton");
            throw null;
        }
        if (yes.equals(v)) {
            resultIntent.putExtra("mResetData", true);
            setResult(RESULT_OK, resultIntent);
        } else {
            Button no = this.noButton;
            if (no == null) {
                Checks.throwUninit("mNoButton");
                throw null;
            }
            if (no.equals(v)) {
                resultIntent.putExtra("mResetData", false);
                setResult(RESULT_OK, resultIntent);
            }
        }
        // Closes the screen in every case, so a single click always ends it.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetdata);
        View b = findViewById(R.id.b_yes);
        Checks.checkValue(b, "findViewById(R.id.b_yes)");
        yesButton = (Button) b;
        yesButton.setOnClickListener(this);
        View b2 = findViewById(R.id.b_no);
        Checks.checkValue(b2, "findViewById(R.id.b_no)");
        noButton = (Button) b2;
        noButton.setOnClickListener(this);
    }
}
