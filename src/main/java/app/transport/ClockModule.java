/*
 * Dagger factory that turns each Clock from its provider into the library's default
 * SchedulerConfig. create wraps a provider, and provideClock can be called directly without one.
 */
package app.transport;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.time.Clock;

public final class ClockModule implements Factory<SchedulerConfig> {

    private final Provider<Clock> clockProvider;

    public ClockModule(Provider<Clock> provider) {
        this.clockProvider = provider;
    }

    public static SchedulerConfig provideClock(Clock timeSource) {
        // checkNotNull throws NullPointerException with this message if getDefault returns null,
        // so callers never receive null.
        return Preconditions.checkNotNull(SchedulerConfig.getDefault(timeSource), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ClockModule create(Provider<Clock> provider) {
        return new ClockModule(provider);
    }

    @Override
    public SchedulerConfig get() {
        // Each call reads a Clock from the provider and asks SchedulerConfig.getDefault for a
        // SchedulerConfig built from it.
        return provideClock(this.clockProvider.get());
    }
}
