package app.scheduler;

import android.app.job.JobInfo;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;
import app.event.TransportContext;
import app.store.EventStoreWriter;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

/**
 * Schedules the upload of a context's stored events through Android's JobScheduler, after the
 * delay the config gives the attempt. One job per context: a later attempt replaces it.
 */
public class JobScheduler implements Scheduler {
    private final Context context;
    private final Clock config;

    public JobScheduler(Context context, EventStoreWriter eventStoreWriter, Clock config) {
        this.context = context;
        this.config = config;
    }

    static int jobId(TransportContext transportContext) {
        return 31 * transportContext.getBackendName().hashCode() + transportContext.getKind().ordinal();
    }

    @Override
    public void schedule(TransportContext transportContext, int attemptNumber) {
        PersistableBundle extras = new PersistableBundle();
        extras.putString("backendName", transportContext.getBackendName());
        extras.putInt("attemptNumber", attemptNumber);
        JobInfo job = new JobInfo.Builder(jobId(transportContext), new ComponentName(context, JobInfoSchedulerService.class))
                .setMinimumLatency(config.getScheduleDelay(transportContext.getKind(), attemptNumber))
                .setExtras(extras)
                .build();
        ((android.app.job.JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(job);
    }
}
