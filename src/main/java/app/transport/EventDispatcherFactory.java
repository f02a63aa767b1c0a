/*
 * Dagger factory for EventDispatcher that holds one provider per constructor argument. On each get
 * it reads all five providers and builds a new dispatcher. create wraps a set of providers, and
 * newInstance builds a dispatcher from ready values without any provider.
 */
package app.transport;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import dagger.internal.Factory;
import javax.inject.Provider;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import java.util.concurrent.Executor;

public final class EventDispatcherFactory implements Factory<EventDispatcher> {


    /**
     * Supplies the executor on which the dispatcher runs each scheduling task.
     */
    private final Provider<Executor> executorProvider;

    /**
     * Supplies the registry used to look up a backend by each event's backend name.
     */
    private final Provider<BackendRegistry> backendRegistryProvider;

    /**
     * Supplies the WorkScheduler that EventDispatcher stores as eventStore.
     */
    private final Provider<WorkScheduler> eventStoreProvider;

    /**
     * Supplies the EventStore that events are persisted into.
     */
    private final Provider<EventStore> eventStoreWriterProvider;

    /**
     * Supplies the guard whose critical section wraps persisting and scheduling.
     */
    private final Provider<SynchronizationGuard> guardProvider;

    public EventDispatcherFactory(Provider<Executor> executorProvider, Provider<BackendRegistry> backendRegistryProvider, Provider<WorkScheduler> eventStoreProvider, Provider<EventStore> eventStoreWriterProvider, Provider<SynchronizationGuard> guardProvider) {
        this.executorProvider = executorProvider;
        this.backendRegistryProvider = backendRegistryProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.eventStoreWriterProvider = eventStoreWriterProvider;
        this.guardProvider = guardProvider;
    }

    public static EventDispatcherFactory create(Provider<Executor> executorProvider, Provider<BackendRegistry> backendRegistryProvider, Provider<WorkScheduler> eventStoreProvider, Provider<EventStore> eventStoreWriterProvider, Provider<SynchronizationGuard> guardProvider) {
        return new EventDispatcherFactory(executorProvider, backendRegistryProvider, eventStoreProvider, eventStoreWriterProvider, guardProvider);
    }

    public static EventDispatcher newInstance(Executor executor, BackendRegistry backendRegistry, WorkScheduler eventStore, EventStore eventStoreWriter, SynchronizationGuard guard) {
        return new EventDispatcher(executor, backendRegistry, eventStore, eventStoreWriter, guard);
    }

    @Override
    public EventDispatcher get() {
        // Arguments are read in constructor order; whether dispatchers share dependencies depends
        // on what each provider returns.
        return newInstance(this.executorProvider.get(), this.backendRegistryProvider.get(), this.eventStoreProvider.get(), this.eventStoreWriterProvider.get(), this.guardProvider.get());
    }
}
