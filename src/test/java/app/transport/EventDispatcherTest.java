package app.transport;

import static org.junit.Assert.*;

import app.backend.TransportBackend;
import app.event.Event;
import app.event.TransportContext;
import app.sync.Guard;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.google.android.datatransport.Priority;
import org.junit.Test;

public class EventDispatcherTest {
    final List<Object> log = new ArrayList<>();
    final Event event = new Event() { }, decorated = new Event() { };
    final TransportContext context = new TransportContext("cct", Priority.DEFAULT);
    final Map<String, TransportBackend> backends = Map.of("cct", e -> e == event ? decorated : null);

    EventDispatcher dispatcher(Guard guard) {
        return EventDispatcherFactory.create(() -> Runnable::run, () -> backends::get,
                () -> (ctx, attempt) -> log.add("schedule " + ctx.getBackendName() + " " + attempt),
                () -> (ctx, e) -> log.add(e == decorated ? "persist decorated" : "persist other"),
                () -> guard).get();
    }

    @Test
    public void sendPersistsTheDecoratedEventThenSchedulesInsideTheGuard() {
        dispatcher(new Guard() {
            public <T> T runCriticalSection(CriticalSection<T> section) {
                log.add("lock");
                T result = section.execute();
                log.add("unlock");
                return result;
            }
        }).send(context, event, log::add);
        assertEquals(List.of("lock", "persist decorated", "schedule cct 1", "unlock"), log.subList(0, 4));
        assertEquals(5, log.size());
        assertNull(log.get(4));
    }

    @Test
    public void unregisteredBackendFailsTheCallbackAndStoresNothing() {
        dispatcher(null).send(new TransportContext("other", Priority.DEFAULT), event, log::add);
        assertEquals(1, log.size());
        assertTrue(log.get(0) instanceof IllegalArgumentException);
    }

    @Test
    public void guardFailureReachesTheCallback() {
        RuntimeException failure = new RuntimeException("disk full");
        dispatcher(new Guard() {
            public <T> T runCriticalSection(CriticalSection<T> section) {
                throw failure;
            }
        }).send(context, event, log::add);
        assertEquals(List.of(failure), log);
    }
}
