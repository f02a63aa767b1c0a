package app.store;

import app.event.Event;
import app.event.TransportContext;

public interface EventStoreWriter {
    void persist(TransportContext transportContext, Event event);
}
