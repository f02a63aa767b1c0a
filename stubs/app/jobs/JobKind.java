package jobs;

/** Stands in for the transport library's job priorities; the scheduler config keys its delays by them. */
public enum JobKind {
    HIGH,
    DEFAULT,
    LOW
}
