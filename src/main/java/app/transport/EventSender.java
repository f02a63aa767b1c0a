package app.transport;

import app.callback.SendCallback;
import app.event.Event;
import app.event.TransportContext;

public interface EventSender {
    void send(TransportContext transportContext, Event event, SendCallback callback);
}
