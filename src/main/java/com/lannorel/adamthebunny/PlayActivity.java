/*
 * Runs the game screen around one GameView, taken from the layout in onCreate and reached through
 * getGameView. Game state moves between that view and two stores: the activity's private
 * SharedPreferences, read by loadState on a fresh start and written by commitState when the screen
 * is left, and the instance-state Bundle, written in onSaveInstanceState and read back in onCreate
 * under the same keys. Touches go into two gesture slots, and both Back and the pause button open
 * the options screen with BACK_INTENT. onActivityResult handles the options and level-finished
 * results: it resets progress, applies the music and sound flags, replays or advances the level,
 * or saves and finishes to return to the main menu. The finishing flag links onPause and onStop so
 * that only one of them commits and releases the view.
 */
package com.lannorel.adamthebunny;

import animation.CountdownDisplay;
import animation.LevelInfo;
import animation.ScrollLayer;
import animation.SoundManager;
import animation.TouchTrackers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import util.Checks;
import util.Util;

import java.util.Objects;

/**
 * Listens both to touches on the GameView and to clicks on the pause button, the only view given
 * this click listener.
 */
public final class PlayActivity extends Activity implements View.OnTouchListener, View.OnClickListener {
    // Request code for the options screen
    private static final int BACK_INTENT = 4950345;
    // Request code for the screen shown after a level ends
    static final int LEVEL_FINISHED_INTENT = 3399492;

    /**
     * Set once in onCreate; getGameView throws if it is read while still null.
     */
    public GameView gameView;
    public boolean finishing; // set once the state has been saved in onPause(), so onStop() does not save it again
    public Button pauseButton;
    /**
     * 9999999 is a sentinel meaning no level was requested through the "mLevel" extra; onCreate
     * puts it back after applying a real value.
     */
    public int pendingLevel = 9999999;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {             // This handler receives return values from other activities
        if (resultCode == RESULT_OK && requestCode == BACK_INTENT) {
            // Resetting runs before the null check below, so it tests data itself; afterwards the
            // options flags are still applied from the same intent.
            if (data != null && data.getBooleanExtra("mResetData", false)) {
                GameView gameView = getGameView();
                // All 20 level entries get score 0 and locked false, then the session fields,
                // every effect animation and both sound flags return to their start values.
                for (int i = 0; i < 20; i++) {
                    gameView.levels[i].score = 0;
                    gameView.levels[i].locked = false;
                }
                gameView.music = true;
                gameView.sound = true;
                gameView.nextRoundCounter = 0;
                gameView.score = 0;
                gameView.level = 0;
                gameView.bunnyFallEffect.frameIndex = 0;
                gameView.bunnyFallEffect.elapsed = 0;
                gameView.bunnyFallEffect.finished = false;
                Util.fallSoundPending = true;
                gameView.bunnyVanishEffect.frameIndex = 0;
                gameView.bunnyVanishEffect.elapsed = 0;
                gameView.bunnyVanishEffect.finished = false;
                gameView.stubVanishEffect1.frameIndex = 0;
                gameView.stubVanishEffect1.timer = 0;
                gameView.stubVanishEffect1.active = false;
                gameView.stubVanishEffect2.frameIndex = 0;
                gameView.stubVanishEffect2.timer = 0;
                gameView.stubVanishEffect2.active = false;
                gameView.stubVanishEffect3.frameIndex = 0;
                gameView.stubVanishEffect3.timer = 0;
                gameView.stubVanishEffect3.active = false;
                gameView.stubVanishEffect4.frameIndex = 0;
                gameView.stubVanishEffect4.timer = 0;
                gameView.stubVanishEffect4.active = false;
                gameView.stubVanishEffect5.mFrameIndex = 0;
                gameView.stubVanishEffect5.mElapsed = 0;
                gameView.stubVanishEffect5.active = false;
                // Level was set to 0 above, so the countdown restarts from level 0's seconds
                // before a new round is drawn and the jump is prepared.
                gameView.countdownSeconds = gameView.levels[0].seconds;
                gameView.countdown.reset(gameView.countdownSeconds);
                Util.fallSoundPending = true;
                Util.jumpSoundPending = true;
                gameView.randomizeRound();
                gameView.prepareJump();
            }
            if (data == null) {
                return;
            }
            if (!data.getBooleanExtra("mMainMenu", false)) {                                          // staying in the game: apply the options and sync the music player
                getGameView().setMMusic(data.getBooleanExtra("mMusic", true));
                getGameView().setMSound(data.getBooleanExtra("mSound", true));
                GameView gameView = getGameView();
                SoundManager sounds = gameView.musicSound;
                boolean musicOn = gameView.music;
                // The player is changed only when it disagrees with the flag: if music is playing
                // and musicOn is false it pauses, if it is stopped and musicOn is true it starts,
                // and otherwise it is left alone.
                if (sounds.music.isPlaying()) {
                    if (!musicOn) {
                        sounds.music.pause();
                    }
                } else {
                    if (musicOn) {
                        sounds.music.start();
                    }
                }
                return;
            } else {
                // The flags are applied on this path too, so the commitState call at the end saves
                // the choices made on the options screen.
                getGameView().setMMusic(data.getBooleanExtra("mMusic", true));
                getGameView().setMSound(data.getBooleanExtra("mSound", true));
            }
        } else if (resultCode == RESULT_OK && requestCode == LEVEL_FINISHED_INTENT) {
            // Replay keeps the current level; countdownSeconds still holds that level's time, so
            // the countdown restarts from the same value.
            if (data != null && data.getBooleanExtra("mReplay", false)) {
                GameView gameView = getGameView();
                gameView.countdown.reset(gameView.countdownSeconds);
                gameView.randomizeRound();
                gameView.prepareJump();
            }
            if (data != null && data.getBooleanExtra("mNext", false)) {
                GameView gameView = getGameView();
                // Levels wrap: from level 19 the increment gives 20, which is set back to 0, so
                // the index always stays within the 20 entries.
                gameView.level++;
                if (gameView.level == 20) {
                    gameView.level = 0;
                }
                gameView.countdownSeconds = gameView.levels[gameView.level].seconds;
                gameView.countdown.reset(gameView.countdownSeconds);
                gameView.randomizeRound();
                gameView.prepareJump();
            }
            // Unless the finished screen asked for the main menu, play goes on here; with
            // mMainMenu set, control falls through to save and finish.
            if (data == null || !data.getBooleanExtra("mMainMenu", false)) {
                return;
            }
        } else {
            return;
        }
        // Going back to the main menu: save the state and leave
        SharedPreferences settings = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        GameView gameView = getGameView();
        Checks.checkValue(editor, "editor");
        // Progress is committed before release, and finish then closes this screen so onPause sees
        // isFinishing.
        gameView.commitState(editor);
        getGameView().release();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        View bt = findViewById(R.id.b_pause);
        Checks.checkValue(bt, "findViewById(R.id.b_pause)");
        pauseButton = (Button) bt;
        pauseButton.setOnClickListener(this);
        View gv = findViewById(R.id.gameview);
        Checks.checkValue(gv, "findViewById(R.id.gameview)");
        gameView = (GameView) gv;
        // The view also gets a reference back to this activity.
        getGameView().setOnTouchListener(this);
        getGameView().setMPlayActivity(this);
        if (savedInstanceState == null) {
            SharedPreferences settings = getPreferences(MODE_PRIVATE);
            GameView gameView = getGameView();
            Checks.checkValue(settings, "settings");
            // Loading holds the surfaceHolder monitor, so no other code synchronizing on the same
            // holder can run while the state is half loaded.
            synchronized (gameView.surfaceHolder) {
                gameView.loadState(settings);                                                // restore the progress and options
            }
            // Example: started with mLevel 3, setMLevel(3) is called and the sentinel is restored;
            // without the extra the default 9999999 leaves the loaded level as it was.
            pendingLevel = getIntent().getIntExtra("mLevel", 9999999);
            if (pendingLevel != 9999999) {
                getGameView().setMLevel(pendingLevel);
                pendingLevel = 9999999;
            }
        } else {
            GameView gameView = getGameView();
            gameView.isSavedInstanceState = true;
            for (int i = 0; i < 20; i++) {
                LevelInfo levelEntry = gameView.levels[i];
                Objects.requireNonNull(levelEntry);
                // Per-level keys are the level id joined with "_mScore" or "_mLocked" by
                // concatKey, matching what onSaveInstanceState writes.
                levelEntry.score = savedInstanceState.getInt(Checks.concatKey(levelEntry.id, "_mScore"), levelEntry.score);
                levelEntry.locked = savedInstanceState.getBoolean(Checks.concatKey(levelEntry.id, "_mLocked"), levelEntry.locked);
            }
            gameView.level = savedInstanceState.getInt("mLevel", 0);
            gameView.music = savedInstanceState.getBoolean("mMusic", true);
            gameView.sound = savedInstanceState.getBoolean("mSound", true);
            gameView.doNothing = savedInstanceState.getBoolean("mDoNothing", false);
            gameView.score = savedInstanceState.getInt("mScore", 0);
            gameView.jumps = savedInstanceState.getInt("mJumps", gameView.jumps);
            gameView.actualStub = savedInstanceState.getInt("mActualStub", gameView.actualStub);
            gameView.jumpsCounter = savedInstanceState.getInt("mJumpsCounter", gameView.jumpsCounter);
            gameView.nextRoundCounter = savedInstanceState.getInt("mNextRoundCounter", 0);
            ScrollLayer scrollLayer = gameView.background;
            Objects.requireNonNull(scrollLayer);
            scrollLayer.offset = savedInstanceState.getInt("mX1", 0);
            scrollLayer.secondOffset = savedInstanceState.getInt("mX2", 0);
            scrollLayer.elapsed = savedInstanceState.getFloat("mSpeedElapsedX", scrollLayer.elapsed);
            CountdownDisplay countdownDisplay = gameView.countdown;
            Objects.requireNonNull(countdownDisplay);
            // These keys do not follow the field names (mTensDigit is stored as
            // "Countdown_mSec1Index"), so any rename must change both this method and
            // onSaveInstanceState.
            countdownDisplay.mRemaining = savedInstanceState.getInt("Countdown_mSeconds", countdownDisplay.mRemaining);
            countdownDisplay.mTensDigit = savedInstanceState.getInt("Countdown_mSec1Index", countdownDisplay.mTensDigit);
            countdownDisplay.mElapsed = savedInstanceState.getFloat("Countdown_mFrameElapsed", countdownDisplay.mElapsed);
            countdownDisplay.mLastDigitIndex = savedInstanceState.getInt("Countdown_mSec10thIndex", countdownDisplay.mLastDigitIndex);
            countdownDisplay.mOnesDigit = savedInstanceState.getInt("Countdown_mSec0Index", countdownDisplay.mOnesDigit);
            countdownDisplay.mStartValue = savedInstanceState.getInt("Countdown_mStartSeconds", countdownDisplay.mStartValue);
            countdownDisplay.mRunning = savedInstanceState.getBoolean("Countdown_mIsCounting", countdownDisplay.mRunning);
            // The sound flags are static fields in Util, yet they are saved and restored with the
            // rest of the state.
            Util.fallSoundPending = savedInstanceState.getBoolean("mSoundFall", true);
            Util.jumpSoundPending = savedInstanceState.getBoolean("mSoundJump", true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isFinishing()) {
            finishing = true;
            SharedPreferences settings = getPreferences(MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            GameView gameView = getGameView();
            Checks.checkValue(editor, "editor");
            gameView.commitState(editor);
            getGameView().release();
        } else {
            if (getGameView().getMMusic()) {
                getGameView().getMMusicSound().music.pause();
            }
            getGameView().setMDoNothing(true);
        }
        return;
    }


    @Override
    public void onRestart() {
        // setMMusicSound installs a new SoundManager.
        super.onRestart();
        // onStop released the music player and the sound pool, so coming back takes new ones.
        getGameView().setMMusicSound(new SoundManager(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getGameView().getMMusic()) {
            getGameView().getMMusicSound().music.start();
        }
        getGameView().setMDoNothing(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Checks.checkParam(outState, "outState");
        super.onSaveInstanceState(outState);
        GameView gameView = getGameView();
        // The current level's best score is raised before saving: a best of 40 with a current
        // score of 55 stores 55, while a current score of 30 leaves 40.
        if (gameView.levels[gameView.level].score < gameView.score) {
            gameView.levels[gameView.level].score = gameView.score;
        }
        for (int i = 0; i < 20; i++) {
            LevelInfo levelEntry = gameView.levels[i];
            Objects.requireNonNull(levelEntry);
            outState.putInt(Checks.concatKey(levelEntry.id, "_mScore"), levelEntry.score);
            outState.putBoolean(Checks.concatKey(levelEntry.id, "_mLocked"), levelEntry.locked);
        }
        outState.putInt("mLevel", gameView.level);
        outState.putBoolean("mMusic", gameView.music);
        outState.putBoolean("mSound", gameView.sound);
        outState.putBoolean("mDoNothing", gameView.doNothing);
        outState.putInt("mScore", gameView.score);
        outState.putInt("mJumps", gameView.jumps);
        outState.putInt("mActualStub", gameView.actualStub);
        outState.putInt("mJumpsCounter", gameView.jumpsCounter);
        outState.putInt("mNextRoundCounter", gameView.nextRoundCounter);
        ScrollLayer scrollLayer = gameView.background;
        Objects.requireNonNull(scrollLayer);
        outState.putInt("mX1", scrollLayer.offset);
        outState.putInt("mX2", scrollLayer.secondOffset);
        outState.putFloat("mSpeedElapsedX", scrollLayer.elapsed);
        CountdownDisplay countdownDisplay = gameView.countdown;
        Objects.requireNonNull(countdownDisplay);
        outState.putInt("Countdown_mSeconds", countdownDisplay.mRemaining);
        outState.putInt("Countdown_mSec1Index", countdownDisplay.mTensDigit);
        outState.putFloat("Countdown_mFrameElapsed", countdownDisplay.mElapsed);
        outState.putInt("Countdown_mSec10thIndex", countdownDisplay.mLastDigitIndex);
        outState.putInt("Countdown_mSec0Index", countdownDisplay.mOnesDigit);
        outState.putInt("Countdown_mStartSeconds", countdownDisplay.mStartValue);
        outState.putBoolean("Countdown_mIsCounting", countdownDisplay.mRunning);
        outState.putBoolean("mSoundFall", Util.fallSoundPending);
        outState.putBoolean("mSoundJump", Util.jumpSoundPending);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Checks.checkParam(v, "v");
        Checks.checkParam(event, "event");
        // Up to two pointers are tracked, one in each tracker slot
        TouchTrackers trackers = getGameView().getMGesture();
        Objects.requireNonNull(trackers);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {                                          // First finger: clear both slots and take the left one
                trackers.left.reset();
                trackers.right.reset();
                int actionIndex = event.getActionIndex();
                int x = (int) event.getX(actionIndex);
                int y = (int) event.getY(actionIndex);
                trackers.left.pointerId = event.getPointerId(actionIndex);
                trackers.left.mDownX = x;
                trackers.left.mDownY = y;
                trackers.left.startTime = event.getEventTime();
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {                                               // Further finger: take a free slot, if any
                int actionIndex = event.getActionIndex();
                int x = (int) event.getX(actionIndex);
                int y = (int) event.getY(actionIndex);
                // findPointerIndex returns -1 when the stored id is not among this event's
                // pointers, which is how a slot counts as free.
                if (event.findPointerIndex(trackers.left.pointerId) == -1) {
                    trackers.left.pointerId = event.getPointerId(actionIndex);
                    trackers.left.mDownX = x;
                    trackers.left.mDownY = y;
                    trackers.left.startTime = event.getEventTime();
                } else if (event.findPointerIndex(trackers.right.pointerId) == -1) {           // If neither slot is free, the pointer is ignored.
                    trackers.right.pointerId = event.getPointerId(actionIndex);
                    trackers.right.mDownX = x;
                    trackers.right.mDownY = y;
                    trackers.right.startTime = event.getEventTime();
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                // Each slot whose pointer is still down records the event time and classifies the
                // move against its down position; a slot whose pointer is gone is reset.
                int index_left = event.findPointerIndex(trackers.left.pointerId);
                if (index_left != -1) {
                    int x = (int) event.getX(index_left);
                    int y = (int) event.getY(index_left);
                    trackers.left.endTime = event.getEventTime();
                    trackers.left.classifyMove(x, y);
                } else {
                    trackers.left.reset();
                }
                int index_right = event.findPointerIndex(trackers.right.pointerId);
                if (index_right != -1) {
                    int x = (int) event.getX(index_right);
                    int y = (int) event.getY(index_right);
                    trackers.right.endTime = event.getEventTime();
                    trackers.right.classifyMove(x, y);
                } else {
                    trackers.right.reset();
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                trackers.left.reset();                                                     // The slots are now free for other pointers.
                trackers.right.reset();
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                trackers.left.reset();                                                     // The slots are now free for other pointers.
                trackers.right.reset();
                return true;
            }
            // Other actions, such as one finger of several lifting, change nothing here; that
            // pointer's slot is reset on the next MOVE, when its id is no longer found.
            default:
                return true;
        }
    }

    public final GameView getGameView() {
        // When the view is missing, Checks.throwUninit reports it and the throw after it ends this
        // path, so null is never returned.
        GameView gameView = this.gameView;
        if (gameView == null) {
            Checks.throwUninit("mGameView");
            throw null;
        }
        return gameView;
    }

    @Override
    public void onBackPressed() {                                       // Back opens the options screen
        Intent intent = new Intent(PlayActivity.this, OptionsActivity.class);
        intent.putExtra("mMusic", getGameView().getMMusic());
        intent.putExtra("mSound", getGameView().getMSound());
        getGameView().setMDoNothing(true);
        startActivityForResult(intent, BACK_INTENT);
    }

    @Override
    public void onClick(View v) {
        Checks.checkParam(v, "v");
        Intent intent = new Intent(PlayActivity.this, OptionsActivity.class);
        intent.putExtra("mMusic", getGameView().getMMusic());
        intent.putExtra("mSound", getGameView().getMSound());
        getGameView().setMDoNothing(true);
        startActivityForResult(intent, BACK_INTENT);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!finishing) {
            SharedPreferences settings = getPreferences(MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            GameView gameView = getGameView();
            Checks.checkValue(editor, "editor");
            gameView.commitState(editor);
            getGameView().release();
        }
        return;
    }
}
