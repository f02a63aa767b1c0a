package k6;

/** Stands in for the media player's cue; AnalyticsListener only names it. */
public final class a_2 {
}
