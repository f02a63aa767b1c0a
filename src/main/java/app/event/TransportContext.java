package app.event;

import com.google.android.datatransport.Priority;

/** Where an event goes: the backend's name and the kind of job that sends it. */
public final class TransportContext {
    private final String backendName;
    private final Priority kind;

    public TransportContext(String backendName, Priority kind) {
        this.backendName = backendName;
        this.kind = kind;
    }

    public String getBackendName() {
        return backendName;
    }

    public Priority getKind() {
        return kind;
    }
}
