package v5;

/** Stands in for the media player's decoder counters; AnalyticsListener only names it. */
public final class e_2 {
}
