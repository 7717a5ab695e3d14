/*
 * Forwards to Util under its own names. roundDouble is the only method here that does its own
 * work.
 */
package util;

/**
 * The checks and rounding that the sprites call, done by Util.
 */
public final class GameUtil {
    private GameUtil() {
    }

    public static void checkNotNullValue(Object value, String expression) {
        Util.checkExpressionNotNull(value, expression);
    }

    public static void throwUninitialized(String property) {
        Util.fail(property);
    }

    public static int roundFloat(float value) {
        return Util.scale(value);
    }

    /**
     * Math.round of a double yields a long, which is narrowed to int here; 2.5 gives 3.
     */
    public static int roundDouble(double value) {
        return (int) Math.round(value);
    }
}
