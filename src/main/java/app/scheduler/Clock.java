package app.scheduler;

import com.google.android.datatransport.Priority;

/** The scheduler config: how long a job of a kind waits before the given attempt. */
public interface Clock {
    long getScheduleDelay(Priority kind, int attemptNumber);
}
