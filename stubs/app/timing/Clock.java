package timing;

/** Stands in for the transport library's time source: the time now, in milliseconds. */
public interface Clock {
    long getTime();
}
