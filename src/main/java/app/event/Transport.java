package app.event;

/** Names the transport's log. */
public interface Transport {
}
