package app.transport;

import app.scheduler.Clock;
import app.scheduler.SchedulerConfig;
import app.time.TimeSource;
import java.util.EnumMap;
import java.util.Map;
import com.google.android.datatransport.Priority;

/**
 * Builds the scheduler config: the time source and, for each kind of job, the delay of a first
 * attempt and the longest delay any attempt waits.
 */
public abstract class ClockFactory {
    static Clock createClock(TimeSource timeSource) {
        Map<Priority, SchedulerConfig.ConfigValue> values = new EnumMap<>(Priority.class);
        values.put(Priority.HIGHEST, new SchedulerConfig.ConfigValue(1000L, 60000L));
        values.put(Priority.DEFAULT, new SchedulerConfig.ConfigValue(30000L, 86400000L));
        values.put(Priority.VERY_LOW, new SchedulerConfig.ConfigValue(86400000L, 86400000L));
        return SchedulerConfig.create(timeSource, values);
    }
}
