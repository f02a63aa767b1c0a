package s5;

/** Stands in for the media player's format; AnalyticsListener only names it. */
public final class z0_2 {
}
