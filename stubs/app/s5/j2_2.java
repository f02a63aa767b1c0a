package s5;

/** Stands in for the media player's timeline an EventTime keeps; AnalyticsListener only names it. */
public final class j2_2 {
}
