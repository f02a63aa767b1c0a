package s6;

/** Stands in for the media player's track groups; AnalyticsListener only names it. */
public final class q0_2 {
}
