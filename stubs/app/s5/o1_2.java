package s5;

/** Stands in for the media player's tracks; AnalyticsListener only names it. */
public final class o1_2 {
}
