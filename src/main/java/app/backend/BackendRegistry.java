package app.backend;

public interface BackendRegistry {
    /** Returns null when no backend of that name is registered. */
    TransportBackend get(String backendName);
}
