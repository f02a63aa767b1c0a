package app.scheduler;

import jobs.JobKind;

/** The scheduler config: how long a job of a kind waits before the given attempt. */
public interface Clock {
    long getScheduleDelay(JobKind kind, int attemptNumber);
}
