/*
 * Forwards every call straight to Util, so its null checks, failure messages, key joining and
 * rounding behave exactly as Util's do.
 */
package util;

/**
 * The checks, key and rounding that the activities and the HUD call, done by Util.
 */
public final class Checks {
    private Checks() {
    }

    /**
     * A null fails with a NullPointerException, unlike checkValue, which throws an
     * IllegalStateException.
     */
    public static void checkParam(Object value, String name) {
        Util.checkNotNull(value, name);
    }

    public static void checkValue(Object value, String expression) {
        Util.checkExpressionNotNull(value, expression);
    }

    public static void throwUninit(String property) {
        Util.fail(property);
    }

    public static String concatKey(String prefix, String suffix) {
        return Util.keyFor(prefix, suffix);
    }

    /**
     * Rounds half up: 2.5f gives 3 and -2.5f gives -2.
     */
    public static int round(float value) {
        return Util.scale(value);
    }
}
