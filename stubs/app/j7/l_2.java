package j7;

/** Stands in for the media player's track selections; AnalyticsListener only names it. */
public final class l_2 {
}
