package app.transport;

import android.content.Context;
import android.os.Build;
import app.scheduler.AlarmScheduler;
import app.scheduler.Clock;
import app.scheduler.JobScheduler;
import app.scheduler.Scheduler;
import app.store.EventStoreWriter;
import app.time.TimeSource;

public abstract class EventStoreFactory {
    static Scheduler createEventStore(Context context, EventStoreWriter eventStoreWriter, Clock clock, TimeSource timeSource) {
        // API 21 and above gets JobScheduler; older devices get AlarmScheduler, the only branch
        // that uses timeSource.
        if (Build.VERSION.SDK_INT >= 21) {
            return new JobScheduler(context, eventStoreWriter, clock);
        }
        return new AlarmScheduler(context, eventStoreWriter, timeSource, clock);
    }
}
