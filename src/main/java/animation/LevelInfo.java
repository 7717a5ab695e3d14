/*
 * Holds one level's settings and progress. Each getter returns one public field, and each setter
 * overwrites that field with no checks. The names array lists the twenty keys in level order, so
 * index 0 is level01.
 */
package animation;

/**
 * One level of the table: its key, which prefixes its saved values, its best score, whether it is
 * locked, and the jumps a round takes within the countdown's seconds.
 */
public final class LevelInfo {
    // The twenty level keys, in level order
    public static final String[] names = {
            "level01", "level02", "level03", "level04", "level05",
            "level06", "level07", "level08", "level09", "level10",
            "level11", "level12", "level13", "level14", "level15",
            "level16", "level17", "level18", "level19", "level20"
    };

    /**
     * This field is read and written by getKey and setKey. A key such as level01 joined with the
     * suffix _mScore gives level01_mScore, which is the preference the tests read for the best
     * score.
     */
    public String id;
    public int score;
    public boolean locked;
    /**
     * This field is read and written by getCountdownSeconds and setCountdownSeconds.
     */
    public int seconds;
    public int jumps;

    public final String getKey() {
        return id;
    }

    public final void setKey(String id) {
        this.id = id;
    }

    public final int getScore() {
        return score;
    }

    public final void setScore(int score) {
        this.score = score;
    }

    public final boolean isLocked() {
        return locked;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    public final int getCountdownSeconds() {
        return seconds;
    }

    public final void setCountdownSeconds(int seconds) {
        this.seconds = seconds;
    }

    public final int getJumps() {
        return jumps;
    }

    public final void setJumps(int jumps) {
        this.jumps = jumps;
    }
}
