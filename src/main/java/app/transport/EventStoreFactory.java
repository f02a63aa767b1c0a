/*
 * Picks the WorkScheduler implementation by Android API level; both schedulers receive the same
 * context, EventStore and SchedulerConfig.
 */
package app.transport;

import android.content.Context;
import android.os.Build;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.time.Clock;

public abstract class EventStoreFactory {
    /**
     * The argument named clock is the SchedulerConfig and timeSource is the Clock; every call
     * returns a newly built scheduler.
     */
    static WorkScheduler createEventStore(Context context, EventStore eventStoreWriter, SchedulerConfig clock, Clock timeSource) {
        // API 21 and above gets JobInfoScheduler; older devices get AlarmManagerScheduler, the only branch
        // that uses timeSource.
        if (Build.VERSION.SDK_INT >= 21) {
            // At exactly API 21 this branch is taken, since the test is >=.
            return new JobInfoScheduler(context, eventStoreWriter, clock);
        }
        return new AlarmManagerScheduler(context, eventStoreWriter, timeSource, clock);
    }
}
