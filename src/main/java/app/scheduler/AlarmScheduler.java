package app.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import app.event.TransportContext;
import app.store.EventStoreWriter;
import app.time.TimeSource;

/**
 * Schedules the upload of a context's stored events through AlarmManager, for devices without
 * JobScheduler: the alarm goes off at the time source's now plus the config's delay.
 */
public class AlarmScheduler implements Scheduler {
    private static final String ACTION_UPLOAD = "app.scheduler.UPLOAD";
    private final Context context;
    private final TimeSource timeSource;
    private final Clock config;

    public AlarmScheduler(Context context, EventStoreWriter eventStoreWriter, TimeSource timeSource, Clock config) {
        this.context = context;
        this.timeSource = timeSource;
        this.config = config;
    }

    @Override
    public void schedule(TransportContext transportContext, int attemptNumber) {
        Intent intent = new Intent(ACTION_UPLOAD).setPackage(context.getPackageName())
                .putExtra("backendName", transportContext.getBackendName())
                .putExtra("attemptNumber", attemptNumber);
        PendingIntent operation = PendingIntent.getBroadcast(context, JobScheduler.jobId(transportContext), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long triggerAt = timeSource.getTime() + config.getScheduleDelay(transportContext.getKind(), attemptNumber);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, operation);
    }
}
