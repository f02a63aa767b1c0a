package s5;

/** Stands in for the media player's playback parameters; AnalyticsListener only names it. */
public final class q1_2 {
}
