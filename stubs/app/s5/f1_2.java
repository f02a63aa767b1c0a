package s5;

/** Stands in for the media player's timeline passed to onTimelineChanged; AnalyticsListener only names it. */
public final class f1_2 {
}
