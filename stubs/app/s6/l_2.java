package s6;

/** Stands in for the media player's load event info; AnalyticsListener only names it. */
public final class l_2 {
}
