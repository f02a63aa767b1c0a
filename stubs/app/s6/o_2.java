package s6;

/** Stands in for the media player's media load data; AnalyticsListener only names it. */
public final class o_2 {
}
