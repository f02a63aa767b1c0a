/*
 * Schedules transport events off the caller's thread. schedule hands the work to the executor,
 * which finds the backend named by the event's context and lets it decorate the event. It then
 * stores the event and schedules upload work inside one guarded critical section. The outcome
 * reaches the caller only through the TransportScheduleCallback: null on success, or the exception
 * that stopped it.
 */
package app.transport;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.Scheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * 事件派发器
 * 可以从 同步调用栈中调用 ，框架部分保证事件的异步调用
 *
 */
public class EventDispatcher implements  Scheduler {

    /**
     * Records are logged under the TransportRuntime class name.
     */
    private static final Logger LOG = Logger.getLogger(TransportRuntime.class.getName());
    private final Executor executor;
    private final BackendRegistry backendRegistry;
    private final WorkScheduler eventStore;
    private final EventStore eventStoreWriter;
    private final SynchronizationGuard guard;


    public EventDispatcher(Executor executor, BackendRegistry backendRegistry, WorkScheduler eventStore, EventStore eventStoreWriter, SynchronizationGuard guard0) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.eventStore = eventStore;
        this.eventStoreWriter = eventStoreWriter;
        this.guard = guard0;
    }

    private Object persistAndSchedule(TransportContext transportContext, EventInternal event) {
        // The event is persisted before work is scheduled, so work started for this context can
        // find it in the store. The null return satisfies runCriticalSection, which expects a
        // value.
        this.eventStoreWriter.persist(transportContext, event);
        this.eventStore.schedule(transportContext, 1);
        return null;
    }

    private void scheduleEvent(TransportContext transportContext, TransportScheduleCallback SendCallback, EventInternal event) {
        try {
            // 先从 具体的Backend 处理 Event 获取
            TransportBackend transportBackend = this.backendRegistry.get(transportContext.getBackendName());
            if (transportBackend == null) {
                // An unknown backend name is reported to the callback as an
                // IllegalArgumentException, and nothing is stored.
                String format = String.format("Transport backend '%s' is not registered", new Object[]{transportContext.getBackendName()});
                LOG.warning(format);
                SendCallback.onSchedule(new IllegalArgumentException(format));
                return;
            }
            // The event returned by decorate, not the one passed in, is what gets persisted.
            EventInternal transform = transportBackend.decorate(event);
            // Persisting and scheduling run together under the guard, and the success callback
            // fires only after both return.
            this.guard.runCriticalSection(() -> persistAndSchedule(transportContext, transform));
            SendCallback.onSchedule(null);
        } catch (Exception e) {
            LOG.warning("Error scheduling event " + e.getMessage());
            SendCallback.onSchedule(e);
        }
    }
    @Override
    public void schedule(TransportContext transportContext, EventInternal event, TransportScheduleCallback SendCallback) {
        // schedule returns at once; backend lookup, persistence and the callback all run through the
        // executor.
        this.executor.execute(() -> scheduleEvent(transportContext, SendCallback, event));

    }
}
