/*
 * Holds a clock plus a delta and max delay per Priority; create is the only public way in and
 * returns a SchedulerConfigValue built from both arguments.
 */
package app.scheduler;

import java.util.Map;
import com.google.android.datatransport.Priority;

/**
 * A time source and, for each kind of job, the delta and max delay of its attempts.
 */
public abstract class SchedulerConfig {

    abstract com.google.android.datatransport.runtime.time.Clock getClock();

    abstract Map<Priority, ConfigValue> getValues();

    public static SchedulerConfig create(com.google.android.datatransport.runtime.time.Clock clock, Map<Priority, ConfigValue> values) {
        return new SchedulerConfigValue(clock, values);
    }

    /**
     * A plain pair of longs, compared and hashed by both fields as every record is.
     */
    public record ConfigValue(long delta, long maxDelay) {
    }
}
