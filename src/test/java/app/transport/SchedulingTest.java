/*
 * Checks that EventStoreModule builds the JobScheduler-based WorkScheduler, and that a second
 * schedule call with a later attempt leaves one pending job carrying that attempt's delay and
 * number. It also checks that AlarmManagerScheduler sets an alarm at the clock time plus a capped
 * delay, and that the config from ClockModule compares by value and rejects a null clock. All
 * tests share one fixed clock, one config, one high-priority transport context, and an event store
 * proxy that answers only getNextCallTime.
 */
package app.transport;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.content.Context;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerScheduler;
import app.scheduler.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.time.Clock;
import java.lang.reflect.Proxy;
import java.util.Map;
import com.google.android.datatransport.Priority;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class SchedulingTest {
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * A clock frozen at 5000 ms, so every delay the schedulers compute is measured from the same
     * instant and the alarm time below is exact.
     */
    final Clock now = () -> 5000L;
    /**
     * The library's SchedulerConfig is written out in full because the import names
     * app.scheduler.SchedulerConfig; ClockModule.create takes a provider of the clock, and get()
     * builds the config.
     */
    final com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig config = ClockModule.create(() -> now).get();
    /**
     * Every schedule call uses this one context, which is how the second job call meets the first
     * job as the same context's.
     */
    final TransportContext context = TransportContext.builder().setBackendName("cct").setPriority(Priority.HIGHEST).build();
    // A store where no backend asked for a later call: every next call time is 0.
    final EventStore store = (EventStore) Proxy.newProxyInstance(EventStore.class.getClassLoader(), new Class<?>[] {EventStore.class},
            (proxy, method, args) -> {
                // Any other store method throws, so a test fails at once if a scheduler starts
                // reading or writing events.
                if (!method.getName().equals("getNextCallTime")) {
                    throw new UnsupportedOperationException(method.getName());
                }
                return 0L;
            });

    @Test
    public void eventStoreModuleSchedulesAJobWithTheAttemptsDelay() {
        // Every dependency is passed as a lambda provider; the module chooses which WorkScheduler
        // to build, and the next assertion pins it to the job-based one.
        WorkScheduler scheduler = EventStoreModule.create(() -> app, () -> store, () -> config, () -> now).get();
        assertTrue(scheduler instanceof JobInfoScheduler);
        // The library replaces a context's pending job only with a later attempt.
        scheduler.schedule(context, 2);
        scheduler.schedule(context, 3);
        // Robolectric's JobScheduler keeps what was scheduled, so exactly one pending job shows
        // that the second call replaced the first rather than adding a job.
        android.app.job.JobScheduler jobs = app.getSystemService(android.app.job.JobScheduler.class);
        assertEquals(1, jobs.getAllPendingJobs().size());
        JobInfo job = jobs.getAllPendingJobs().get(0);
        // 3^(3-1) * 1000 ms * max(1, ln 10000 / ln 2000): the library's backoff for attempt 3.
        assertEquals(10905L, job.getMinLatencyMillis());
        // The extras hold the attempt of the call that won, 3 and not 2.
        assertEquals(3, job.getExtras().getInt("attemptNumber"));
    }

    @Test
    public void alarmSchedulerSetsAnAlarmAtNowPlusTheCappedDelay() {
        // Attempt 100 would give a delay far past a day, yet the alarm is expected exactly one day
        // (86400000 ms) after the clock's 5000 ms, so the delay is capped.
        new AlarmManagerScheduler(app, store, now, config).schedule(context, 100);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(5000L + 86400000L, alarm.triggerAtTime);
        // The attempt travels in the alarm's PendingIntent extras; the default of 0 would show
        // that it is missing.
        assertEquals(100, shadowOf(alarm.operation).getSavedIntent().getIntExtra("attemptNumber", 0));
    }

    @Test
    public void configComparesByValueAndRejectsNulls() {
        // A config built again over the same clock equals the field, while one over a clock that
        // always reads 1 ms does not, so equality includes the clock.
        assertEquals(config, ClockModule.create(() -> now).get());
        assertNotEquals(config, ClockModule.create(() -> () -> 1L).get());
        try {
            // This call must throw NullPointerException naming the clock; fail() is reached only
            // if it returns.
            SchedulerConfig.create(null, Map.of());
            fail();
        } catch (NullPointerException e) {
            assertEquals("Null clock", e.getMessage());
        }
    }
}
