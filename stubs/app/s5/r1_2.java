package s5;

/** Stands in for the media player; AnalyticsListener only names it and its two nested types. */
public interface r1_2 {
    /** The player's available commands. */
    final class b_2 {
    }

    /** A playback position. */
    final class f_2 {
    }
}
