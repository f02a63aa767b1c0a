package app.scheduler;

import java.util.Map;
import com.google.android.datatransport.Priority;

/**
 * A time source and, for each kind of job, the delays of its attempts: attempt n waits n times the
 * kind's delta, at most its max delay.
 */
public abstract class SchedulerConfig {

    abstract com.google.android.datatransport.runtime.time.Clock getClock();

    abstract Map<Priority, ConfigValue> getValues();

    public static SchedulerConfig create(com.google.android.datatransport.runtime.time.Clock clock, Map<Priority, ConfigValue> values) {
        return new SchedulerConfigValue(clock, values);
    }

    public long getScheduleDelay(Priority kind, int attemptNumber) {
        ConfigValue value = getValues().get(kind);
        return Math.min(value.delta() * attemptNumber, value.maxDelay());
    }

    public record ConfigValue(long delta, long maxDelay) {
    }
}
