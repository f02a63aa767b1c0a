package app.scheduler;

import app.event.TransportContext;

public interface Scheduler {
    void schedule(TransportContext transportContext, int attemptNumber);
}
