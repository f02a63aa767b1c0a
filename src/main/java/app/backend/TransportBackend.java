package app.backend;

import app.event.Event;

public interface TransportBackend {
    Event decorate(Event event);
}
