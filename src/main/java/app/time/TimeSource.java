package app.time;

/**
 * The time source the transport pieces are handed; it is the clock a scheduler config keeps.
 */
public interface TimeSource extends com.google.android.datatransport.runtime.time.Clock {
}
