package app.transport;

import app.backend.BackendRegistry;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.scheduler.Scheduler;
import app.store.EventStoreWriter;
import app.sync.Guard;
import java.util.concurrent.Executor;

/**
 * Builds a new EventDispatcher on every get(), reading each dependency from its provider at that
 * moment.
 */
public final class EventDispatcherFactory implements Factory<EventDispatcher> {


    private final Provider<Executor> executorProvider;

    private final Provider<BackendRegistry> backendRegistryProvider;

    /**
     * Supplies the Scheduler that EventDispatcher stores as eventStore.
     */
    private final Provider<Scheduler> eventStoreProvider;

    private final Provider<EventStoreWriter> eventStoreWriterProvider;

    private final Provider<Guard> guardProvider;

    public EventDispatcherFactory(Provider<Executor> executorProvider, Provider<BackendRegistry> backendRegistryProvider, Provider<Scheduler> eventStoreProvider, Provider<EventStoreWriter> eventStoreWriterProvider, Provider<Guard> guardProvider) {
        this.executorProvider = executorProvider;
        this.backendRegistryProvider = backendRegistryProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.eventStoreWriterProvider = eventStoreWriterProvider;
        this.guardProvider = guardProvider;
    }

    public static EventDispatcherFactory create(Provider<Executor> executorProvider, Provider<BackendRegistry> backendRegistryProvider, Provider<Scheduler> eventStoreProvider, Provider<EventStoreWriter> eventStoreWriterProvider, Provider<Guard> guardProvider) {
        return new EventDispatcherFactory(executorProvider, backendRegistryProvider, eventStoreProvider, eventStoreWriterProvider, guardProvider);
    }

    /**
     * Builds a dispatcher from ready instances, with no providers involved.
     */
    public static EventDispatcher newInstance(Executor executor, BackendRegistry backendRegistry, Scheduler eventStore, EventStoreWriter eventStoreWriter, Guard guard) {
        return new EventDispatcher(executor, backendRegistry, eventStore, eventStoreWriter, guard);
    }

    @Override
    public EventDispatcher get() {
        // Providers are queried on each call, so two dispatchers share instances only if the
        // providers return the same ones.
        return newInstance(this.executorProvider.get(), this.backendRegistryProvider.get(), this.eventStoreProvider.get(), this.eventStoreWriterProvider.get(), this.guardProvider.get());
    }
}
