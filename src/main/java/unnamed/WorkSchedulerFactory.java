/*
 * Dagger factory that builds a WorkScheduler. It takes a context, event store, scheduler config
 * and clock from their providers and passes them to SchedulingModule.workScheduler.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.time.Clock;

import javax.inject.Provider;

public final class WorkSchedulerFactory implements Factory<WorkScheduler> {
    public final Provider<Context> context;
    public final Provider<EventStore> eventStore;
    public final Provider<SchedulerConfig> configProvider;
    public final Provider<Clock> clock;

    public WorkSchedulerFactory(Provider<Context> contextProvider, Provider<EventStore> eventStoreProvider, Provider<SchedulerConfig> configProvider, Provider<Clock> clockProvider) {
        this.context = contextProvider;
        this.eventStore = eventStoreProvider;
        this.configProvider = configProvider;
        this.clock = clockProvider;
    }

    /**
     * Same as calling the constructor with the four providers.
     */
    public static WorkSchedulerFactory create(Provider<Context> contextProvider, Provider<EventStore> eventStoreProvider, Provider<SchedulerConfig> configProvider, Provider<Clock> clockProvider) {
        return new WorkSchedulerFactory(contextProvider, eventStoreProvider, configProvider, clockProvider);
    }

    public static WorkScheduler provideWorkScheduler(Context context, EventStore eventStore, SchedulerConfig config, Clock clock) {
        // The module's result passes through ProvidesChecks.requireNonNull, with the stated
        // message for null, before it is cast and returned.
        return (WorkScheduler) ProvidesChecks.requireNonNull(SchedulingModule.workScheduler(context, eventStore, config, clock), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public WorkScheduler get() {
        // Each get() reads all four providers afresh and caches nothing here, so repeated calls
        // may return different schedulers.
        return provideWorkScheduler(this.context.get(), this.eventStore.get(), this.configProvider.get(), this.clock.get());
    }
}
