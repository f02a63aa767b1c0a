package app.transport;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.content.Context;
import app.event.TransportContext;
import app.scheduler.AlarmScheduler;
import app.scheduler.Clock;
import app.scheduler.JobScheduler;
import app.scheduler.Scheduler;
import app.scheduler.SchedulerConfig;
import app.time.TimeSource;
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
    final TimeSource now = () -> 5000L;
    final Clock config = ClockModule.create(() -> now).get();
    final TransportContext context = new TransportContext("cct", Priority.HIGHEST);

    @Test
    public void eventStoreModuleSchedulesAJobWithTheAttemptsDelay() {
        Scheduler scheduler = EventStoreModule.create(() -> app, () -> null, () -> config, () -> now).get();
        assertTrue(scheduler instanceof JobScheduler);
        scheduler.schedule(context, 3);
        scheduler.schedule(context, 2);
        android.app.job.JobScheduler jobs = app.getSystemService(android.app.job.JobScheduler.class);
        assertEquals(1, jobs.getAllPendingJobs().size());
        JobInfo job = jobs.getAllPendingJobs().get(0);
        assertEquals(2000L, job.getMinLatencyMillis());
        assertEquals(2, job.getExtras().getInt("attemptNumber"));
    }

    @Test
    public void alarmSchedulerSetsAnAlarmAtNowPlusTheCappedDelay() {
        new AlarmScheduler(app, null, now, config).schedule(context, 100);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(5000L + 60000L, alarm.triggerAtTime);
        assertEquals(100, shadowOf(alarm.operation).getSavedIntent().getIntExtra("attemptNumber", 0));
    }

    @Test
    public void configComparesByValueAndRejectsNulls() {
        assertEquals(config, ClockModule.create(() -> now).get());
        assertNotEquals(config, ClockModule.create(() -> () -> 1L).get());
        try {
            SchedulerConfig.create(null, Map.of());
            fail();
        } catch (NullPointerException e) {
            assertEquals("Null clock", e.getMessage());
        }
    }
}
