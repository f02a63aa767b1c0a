package app.transport;

import app.backend.BackendRegistry;
import app.backend.TransportBackend;
import app.callback.SendCallback;
import app.event.Event;
import app.event.Transport;
import app.event.TransportContext;
import app.scheduler.Scheduler;
import app.store.EventStoreWriter;
import app.sync.Guard;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * 事件派发器
 * 可以从 同步调用栈中调用 ，框架部分保证事件的异步调用
 *
 */
public class EventDispatcher implements  EventSender {

    /**
     * Records are logged under the Transport class name.
     */
    private static final Logger LOG = Logger.getLogger(Transport.class.getName());
    private final Executor executor;
    private final BackendRegistry backendRegistry;
    private final Scheduler eventStore;
    private final EventStoreWriter eventStoreWriter;
    private final Guard guard;


    public EventDispatcher(Executor executor, BackendRegistry backendRegistry, Scheduler eventStore, EventStoreWriter eventStoreWriter, Guard guard0) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.eventStore = eventStore;
        this.eventStoreWriter = eventStoreWriter;
        this.guard = guard0;
    }

    private Object persistAndSchedule(TransportContext transportContext, Event event) {
        this.eventStoreWriter.persist(transportContext, event);
        this.eventStore.schedule(transportContext, 1);
        return null;
    }

    private void scheduleEvent(TransportContext transportContext, SendCallback SendCallback, Event event) {
        try {
            // 先从 具体的Backend 处理 Event 获取
            TransportBackend transportBackend = this.backendRegistry.get(transportContext.getBackendName());
            // An unregistered backend name ends here: the callback gets an
            // IllegalArgumentException and nothing is persisted.
            if (transportBackend == null) {
                String format = String.format("Transport backend '%s' is not registered", new Object[]{transportContext.getBackendName()});
                LOG.warning(format);
                SendCallback.onSchedule(new IllegalArgumentException(format));
                return;
            }
            Event transform = transportBackend.decorate(event);
            // Persist runs before schedule, both inside one guarded call; onSchedule(null) is
            // reached only if that call returns normally.
            this.guard.runCriticalSection(() -> persistAndSchedule(transportContext, transform));
            SendCallback.onSchedule(null);
        } catch (Exception e) {
            LOG.warning("Error scheduling event " + e.getMessage());
            SendCallback.onSchedule(e);
        }
    }
    @Override
    public void send(TransportContext transportContext, Event event, SendCallback SendCallback) {
        // send returns at once; backend lookup, persistence and the callback all run through the
        // executor.
        this.executor.execute(() -> scheduleEvent(transportContext, SendCallback, event));

    }
}
