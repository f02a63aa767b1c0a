package app.scheduler;

import java.util.Map;
import jobs.JobKind;

/**
 * A time source and, for each kind of job, the delays of its attempts: attempt n waits n times the
 * kind's delta, at most its max delay.
 */
public abstract class SchedulerConfig implements Clock {

    abstract timing.Clock getClock();

    abstract Map<JobKind, ConfigValue> getValues();

    public static SchedulerConfig create(timing.Clock clock, Map<JobKind, ConfigValue> values) {
        return new SchedulerConfigValue(clock, values);
    }

    @Override
    public long getScheduleDelay(JobKind kind, int attemptNumber) {
        ConfigValue value = getValues().get(kind);
        return Math.min(value.delta() * attemptNumber, value.maxDelay());
    }

    public record ConfigValue(long delta, long maxDelay) {
    }
}
