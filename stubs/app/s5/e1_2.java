package s5;

/** Stands in for the media player's media item; AnalyticsListener only names it. */
public final class e1_2 {
}
