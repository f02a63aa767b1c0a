package app.transport;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.scheduler.Clock;
import app.scheduler.Scheduler;
import app.store.EventStoreWriter;
import app.time.TimeSource;

public final class EventStoreModule implements Factory<Scheduler> {

    private final Provider<Context> contextProvider;
    private final Provider<EventStoreWriter> writerProvider;
    private final Provider<Clock> clockProvider;
    /**
     * Its TimeSource reaches only the AlarmScheduler branch taken below API 21.
     */
    private final Provider<TimeSource> configProvider;

    public EventStoreModule(Provider<Context> contextProvider, Provider<EventStoreWriter> writerProvider, Provider<Clock> clockProvider, Provider<TimeSource> configProvider) {
        this.contextProvider = contextProvider;
        this.writerProvider = writerProvider;
        this.clockProvider = clockProvider;
        this.configProvider = configProvider;
    }

    public static EventStoreModule create(Provider<Context> contextProvider, Provider<EventStoreWriter> writerProvider, Provider<Clock> clockProvider, Provider<TimeSource> configProvider) {
        return new EventStoreModule(contextProvider, writerProvider, clockProvider, configProvider);
    }

    /**
     * Both createEventStore branches construct a new object, so this null check does not fire for
     * them.
     */
    public static Scheduler provideEventStore(Context context, EventStoreWriter eventStoreWriter, Clock clock, TimeSource timeSource) {
        return Preconditions.checkNotNull(EventStoreFactory.createEventStore(context, eventStoreWriter, clock, timeSource),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Scheduler get() {
        // All four providers are read on every call, including the TimeSource that API 21 and
        // above ignore.
        return provideEventStore(this.contextProvider.get(), this.writerProvider.get(), this.clockProvider.get(), this.configProvider.get());
    }
}
