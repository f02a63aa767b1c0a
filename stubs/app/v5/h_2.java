package v5;

/** Stands in for the media player's decoder reuse evaluation; AnalyticsListener only names it. */
public final class h_2 {
}
