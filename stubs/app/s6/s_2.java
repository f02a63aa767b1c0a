package s6;

/** Stands in for the media player's media source; AnalyticsListener only names its period id. */
public interface s_2 {
    /** Identifies a media period. */
    final class a_2 {
    }
}
