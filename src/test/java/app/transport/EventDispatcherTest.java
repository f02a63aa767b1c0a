/*
 * Checks that scheduling an event persists the backend-decorated event and requests a run, both
 * inside the synchronization guard, and that every outcome reaches the callback. The dispatcher is
 * built from an inline executor, a one-backend registry, a logging scheduler and a store that only
 * persists. All of them write to one shared log in call order.
 */
package app.transport;

import static org.junit.Assert.*;

import com.google.android.datatransport.runtime.backends.BackendRequest;
import com.google.android.datatransport.runtime.backends.BackendResponse;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.Encoding;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.google.android.datatransport.Priority;
import org.junit.Test;

public class EventDispatcherTest {
    /**
     * Holds scheduler and store records as strings and each callback argument as given, in call
     * order.
     */
    final List<Object> log = new ArrayList<>();
    final EventInternal event = event("event"), decorated = event("decorated");
    final TransportContext context = context("cct");
    /**
     * The only registered backend decorates just the test event and never sends, because these
     * tests stop at scheduling.
     */
    final Map<String, TransportBackend> backends = Map.of("cct", new TransportBackend() {
        public EventInternal decorate(EventInternal e) {
            return e == event ? decorated : null;
        }

        public BackendResponse send(BackendRequest request) {
            throw new UnsupportedOperationException();
        }
    });

    static EventInternal event(String name) {
        return EventInternal.builder().setTransportName(name).setEventMillis(1L).setUptimeMillis(2L)
                .setEncodedPayload(new EncodedPayload(Encoding.of("proto"), new byte[0])).build();
    }

    static TransportContext context(String backendName) {
        return TransportContext.builder().setBackendName(backendName).setPriority(Priority.DEFAULT).build();
    }

    EventDispatcher dispatcher(SynchronizationGuard guard) {
        WorkScheduler scheduler = new WorkScheduler() {
            public void schedule(TransportContext ctx, int attempt) {
                log.add("schedule " + ctx.getBackendName() + " " + attempt);
            }

            public void schedule(TransportContext ctx, int attempt, boolean force) {
                log.add("schedule " + ctx.getBackendName() + " " + attempt + " " + force);
            }
        };
        // A store that only persists.
        EventStore store = (EventStore) Proxy.newProxyInstance(EventStore.class.getClassLoader(), new Class<?>[] {EventStore.class},
                (proxy, method, args) -> {
                    if (!method.getName().equals("persist")) {
                        throw new UnsupportedOperationException(method.getName());
                    }
                    // Compares by identity with the decorated event, so storing the undecorated
                    // one logs persist other.
                    log.add(args[1] == decorated ? "persist decorated" : "persist other");
                    return null;
                });
        // Runnable::run executes work on the calling thread, so everything is logged before
        // schedule returns.
        return EventDispatcherFactory.create(() -> Runnable::run, () -> backends::get, () -> scheduler, () -> store,
                () -> guard).get();
    }

    @Test
    public void sendPersistsTheDecoratedEventThenSchedulesInsideTheGuard() {
        dispatcher(new SynchronizationGuard() {
            public <T> T runCriticalSection(CriticalSection<T> section) {
                log.add("lock");
                T result = section.execute();
                log.add("unlock");
                return result;
            }
        }).schedule(context, event, log::add);
        // Persist and schedule with attempt 1 run between lock and unlock, and the callback gets
        // null last, after the guard is released.
        assertEquals(List.of("lock", "persist decorated", "schedule cct 1", "unlock"), log.subList(0, 4));
        assertEquals(5, log.size());
        assertNull(log.get(4));
    }

    @Test
    public void unregisteredBackendFailsTheCallbackAndStoresNothing() {
        // The guard is null here, so the unknown backend must fail with IllegalArgumentException
        // before any guard use, with nothing persisted or scheduled.
        dispatcher(null).schedule(context("other"), event, log::add);
        assertEquals(1, log.size());
        assertTrue(log.get(0) instanceof IllegalArgumentException);
    }

    @Test
    public void guardFailureReachesTheCallback() {
        RuntimeException failure = new RuntimeException("disk full");
        dispatcher(new SynchronizationGuard() {
            public <T> T runCriticalSection(CriticalSection<T> section) {
                throw failure;
            }
        }).schedule(context, event, log::add);
        // The guard's exception reaches the callback unchanged and is the only record.
        assertEquals(List.of(failure), log);
    }
}
