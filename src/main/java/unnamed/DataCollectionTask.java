package unnamed;

public final class DataCollectionTask implements Runnable {
    public final com.google.android.gms.measurement.internal.t2 owner;

    public DataCollectionTask(com.google.android.gms.measurement.internal.t2 owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    public final boolean enabled;

    @Override
    public final void run() {
        // Both readings are taken before the k call, so the checks below compare against the state
        // from before the flag is applied.
        boolean previousState = owner.a_4.o();
        boolean currentState = owner.a_4.n();
        owner.a_4.k(enabled);
        if (currentState == enabled) {
            owner.a_4.d().v().b("Default data collection state already set to", enabled);
        }
        if (owner.a_4.o() == previousState || owner.a_4.o() != owner.a_4.n()) {
            owner.a_4.d().x().c("Default data collection is different than actual status", enabled, previousState);
        }
        com.google.android.gms.measurement.internal.t2.e0(owner);
    }
}
