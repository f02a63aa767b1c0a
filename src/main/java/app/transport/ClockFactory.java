package app.transport;

import app.scheduler.Clock;
import app.scheduler.SchedulerConfig;
import app.time.TimeSource;
import java.util.EnumMap;
import java.util.Map;
import jobs.JobKind;

/**
 * Builds the scheduler config: the time source and, for each kind of job, the delay of a first
 * attempt and the longest delay any attempt waits.
 */
public abstract class ClockFactory {
    static Clock createClock(TimeSource timeSource) {
        Map<JobKind, SchedulerConfig.ConfigValue> values = new EnumMap<>(JobKind.class);
        values.put(JobKind.HIGH, new SchedulerConfig.ConfigValue(1000L, 60000L));
        values.put(JobKind.DEFAULT, new SchedulerConfig.ConfigValue(30000L, 86400000L));
        values.put(JobKind.LOW, new SchedulerConfig.ConfigValue(86400000L, 86400000L));
        return SchedulerConfig.create(timeSource, values);
    }
}
