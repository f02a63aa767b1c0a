/*
 * Dagger factory for the WorkScheduler. get reads a Context, an EventStore, a SchedulerConfig and
 * a Clock from its providers and passes them to EventStoreFactory.createEventStore, which chooses
 * the scheduler by API level. provideEventStore does the same from ready values, and create wraps
 * providers.
 */
package app.transport;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.time.Clock;

public final class EventStoreModule implements Factory<WorkScheduler> {

    private final Provider<Context> contextProvider;
    /**
     * Supplies the EventStore that the created scheduler works with.
     */
    private final Provider<EventStore> writerProvider;
    /**
     * Supplies the SchedulerConfig that both scheduler branches receive.
     */
    private final Provider<SchedulerConfig> clockProvider;
    /**
     * Its Clock reaches only the AlarmManagerScheduler branch taken below API 21.
     */
    private final Provider<Clock> configProvider;

    public EventStoreModule(Provider<Context> contextProvider, Provider<EventStore> writerProvider, Provider<SchedulerConfig> clockProvider, Provider<Clock> configProvider) {
        this.contextProvider = contextProvider;
        this.writerProvider = writerProvider;
        this.clockProvider = clockProvider;
        this.configProvider = configProvider;
    }

    /**
     * Stores the providers without reading them; nothing is fetched until get.
     */
    public static EventStoreModule create(Provider<Context> contextProvider, Provider<EventStore> writerProvider, Provider<SchedulerConfig> clockProvider, Provider<Clock> configProvider) {
        return new EventStoreModule(contextProvider, writerProvider, clockProvider, configProvider);
    }

    public static WorkScheduler provideEventStore(Context context, EventStore eventStoreWriter, SchedulerConfig clock, Clock timeSource) {
        // A null result would throw NullPointerException with this message. Both branches of
        // createEventStore return a newly built scheduler, so the check passes.
        return Preconditions.checkNotNull(EventStoreFactory.createEventStore(context, eventStoreWriter, clock, timeSource),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public WorkScheduler get() {
        // All four providers are read on every call, including the Clock that API 21 and
        // above ignore.
        return provideEventStore(this.contextProvider.get(), this.writerProvider.get(), this.clockProvider.get(), this.configProvider.get());
    }
}
