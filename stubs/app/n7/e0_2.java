package n7;

/** Stands in for the media player's playback error; AnalyticsListener only names it. */
public final class e0_2 {
}
