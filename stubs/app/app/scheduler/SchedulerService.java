package app.scheduler;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * Stand-in for the transport library's upload job that JobScheduler's jobs name: the uploader is
 * not part of this app, so a started job ends at once.
 */
public class SchedulerService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
