/*
 * Dependency-injection factory that builds a runtime.j from five providers: uptime clock, wall
 * clock, scheduler, worker and event store. get pulls one value from each provider in that order
 * and passes them to newInstance, which calls the constructor. Nothing is cached here, so each get
 * builds a new object, unless the providers themselves return shared values.
 */
package unnamed;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.scheduling.Scheduler;
import com.google.android.datatransport.runtime.time.Clock;

import javax.inject.Provider;

public final class TransportRuntimeFactory implements Factory<com.google.android.datatransport.runtime.j> {
    public final Provider eventStoreProvider;
    public final Provider schedulerProvider;
    public final Provider uptimeClockProvider;
    public final Provider wallClockProvider;
    public final Provider workerProvider;

    /**
     * Both Clock providers have the same type, so swapping uptime and wall clock here or in create
     * compiles but mixes up the two clocks.
     */
    public TransportRuntimeFactory(Provider uptimeClockProvider, Provider wallClockProvider, Provider schedulerProvider, Provider workerProvider, Provider eventStoreProvider) {
        this.uptimeClockProvider = uptimeClockProvider;
        this.wallClockProvider = wallClockProvider;
        this.schedulerProvider = schedulerProvider;
        this.workerProvider = workerProvider;
        this.eventStoreProvider = eventStoreProvider;
    }

    public static TransportRuntimeFactory create(Provider uptimeClockProvider, Provider wallClockProvider, Provider schedulerProvider, Provider workerProvider, Provider eventStoreProvider) {
        return new TransportRuntimeFactory(uptimeClockProvider, wallClockProvider, schedulerProvider, workerProvider, eventStoreProvider);
    }

    public static com.google.android.datatransport.runtime.j newInstance(Clock uptimeClock, Clock wallClock, Scheduler scheduler, Worker worker, n7b eventStore) {
        com.google.android.datatransport.runtime.j runtime = new com.google.android.datatransport.runtime.j(uptimeClock, wallClock, scheduler, worker, eventStore);
        return runtime;
    }

    @Override // javax.inject.Provider
    public com.google.android.datatransport.runtime.j get() {
        // The casts assume each provider yields the matching type; a mismatch throws
        // ClassCastException here.
        return newInstance((Clock) this.uptimeClockProvider.get(), (Clock) this.wallClockProvider.get(), (Scheduler) this.schedulerProvider.get(), (Worker) this.workerProvider.get(), (n7b) this.eventStoreProvider.get());
    }
}
