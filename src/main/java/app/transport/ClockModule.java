package app.transport;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.scheduler.Clock;
import app.time.TimeSource;

public final class ClockModule implements Factory<Clock> {

    private final Provider<TimeSource> clockProvider;

    public ClockModule(Provider<TimeSource> provider) {
        this.clockProvider = provider;
    }

    public static Clock provideClock(TimeSource timeSource) {
        return Preconditions.checkNotNull(ClockFactory.createClock(timeSource), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ClockModule create(Provider<TimeSource> provider) {
        return new ClockModule(provider);
    }

    @Override
    public Clock get() {
        // Each call reads a TimeSource from the provider and asks ClockFactory for a Clock built
        // from it.
        return provideClock(this.clockProvider.get());
    }
}
