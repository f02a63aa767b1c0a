package app.event;

/** An event that a backend sends; the dispatcher only hands it on. */
public interface Event {
}
