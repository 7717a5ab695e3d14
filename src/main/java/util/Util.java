/*
 * Static state shared across the game. The layout fields are plain public ints that many classes
 * read. The two pending flags carry a sound request from the code that sets them to the code that
 * plays the sound and clears them. The methods are null checks, a failure, key joining and
 * rounding.
 */
package util;

/**
 * Checks, the preference key and the layout values that GameView shares with the sprites. The
 * layout values are fractions of the surface size, set once by GameView's first layout.
 */
public final class Util {
    // Left edge of the countdown, 0.725 of the width
    public static int countdownX;
    // Top of the HUD digits' row, which the countdown shares
    public static int countdownY;
    // Sideways and upward distances a swipe must pass
    public static int horizontalSlop;
    public static int verticalSlop;
    public static int marginTopY;
    public static int bunnyOffsetX;
    public static int fallInset;

    // Set when a fall or a jump may play its sound, cleared once the sound has played
    public static boolean fallSoundPending;
    /**
     * The sprite test shows that a finished jump leaves this flag true.
     */
    public static boolean jumpSoundPending;

    private Util() {
    }

    // Fails with a NullPointerException, which the game loop takes as a frame without a canvas
    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            // The message starts with the name, so checkNotNull(null, "v") fails with "v must not
            // be null".
            throw new NullPointerException(name + " must not be null");
        }
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
    }

    public static void fail(String property) {
        // Never returns normally; fail("hud") throws "property hud has not been initialized".
        throw new IllegalStateException("property " + property + " has not been initialized");
    }

    // The preference key of one value of a level: the level's key followed by the value's suffix
    public static String keyFor(String prefix, String suffix) {
        // No separator is added: level01 and _mScore give level01_mScore.
        return prefix + suffix;
    }

    public static int scale(float value) {
        // Uses the float overload of Math.round, which returns an int; NaN gives 0.
        return Math.round(value);
    }
}
