package animation;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.lannorel.adamthebunny.R;

import java.util.Random;

// Holds the looping background music player and the sound pool with the
// sound effects and jumping sounds.
public final class SoundManager {
    public Random mRng;

    public MediaPlayer music;
    public SoundPool mSounds;
    public int[] mEffectSounds;
    public int[] mJumpSounds;

    public SoundManager(Context cx) {
        // load() returns pool sound IDs and loads asynchronously, so a sound may not be ready
        // right after construction. mEffectSounds slots are 0 fall, 1 next round, 2 score.
        mEffectSounds = new int[3];
        mJumpSounds = new int[4];
        mRng = new Random();

        // Background music
        music = MediaPlayer.create(cx, R.raw.music);

        SoundPool.Builder pool = new SoundPool.Builder();

        // Plays the music continuously
        music.setLooping(true);

        // Limitation of the number of concurrent streams
        pool.setMaxStreams(4);

        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        pool.setAudioAttributes(attributes);

        // The stream limit and the attributes must be set on the builder before build(). mSounds
        // keeps the settings as they were at that point.
        mSounds = pool.build();

        // Sound effects, all loaded with priority 1
        mEffectSounds[0] = mSounds.load(cx, R.raw.fall, 1);
        mEffectSounds[1] = mSounds.load(cx, R.raw.nextround, 1);
        mEffectSounds[2] = mSounds.load(cx, R.raw.score, 1);

        ///////////////////Start jumping sounds///////////////////
        mJumpSounds[0] = mSounds.load(cx, R.raw.jump_1, 1);
        mJumpSounds[1] = mSounds.load(cx, R.raw.jump_2, 1);
        mJumpSounds[2] = mSounds.load(cx, R.raw.jump_3, 1);
        mJumpSounds[3] = mSounds.load(cx, R.raw.jump_4, 1);
    }

    public final MediaPlayer getMusic() {
        return music;
    }

    public final SoundPool getSoundPool() {
        return mSounds;
    }

    public final int[] getEffectIds() {
        return mEffectSounds;
    }

    public final int[] getJumpSoundIds() {
        return mJumpSounds;
    }

    public final Random getRandom() {
        return mRng;
    }
}
