package app.event;

import jobs.JobKind;

/** Where an event goes: the backend's name and the kind of job that sends it. */
public final class TransportContext {
    private final String backendName;
    private final JobKind kind;

    public TransportContext(String backendName, JobKind kind) {
        this.backendName = backendName;
        this.kind = kind;
    }

    public String getBackendName() {
        return backendName;
    }

    public JobKind getKind() {
        return kind;
    }
}
