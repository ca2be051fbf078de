/*
 * Base for a service that must be initialized exactly once, through either initialize() or
 * forceInitialize(), and checkInitialized() lets callers enforce that before use. The constructor
 * and both initialize paths call methods on the inherited a_4 field. The initialized flag is what
 * makes a second initialization throw IllegalStateException.
 */
package unnamed;

import com.google.android.gms.measurement.internal.h2;
import com.google.android.gms.measurement.internal.q2;

public abstract class InitializableService extends h2 {
    public boolean initialized;

    public InitializableService(q2 owner) {
        super(owner);
        this.a_4.i();
    }

    public final void checkInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public abstract boolean doInitialize();

    // Marks the service initialized only when doInitialize() returns false.
    public final void initialize() {
        if (!this.initialized) {
            // When doInitialize() returns true the flag stays false, so a later initialize() or
            // forceInitialize() call is still accepted.
            if (!doInitialize()) {
                this.a_4.g();
                this.initialized = true;
                return;
            }
            return;
        }
        throw new IllegalStateException("Can't initialize twice");
    }

    public final boolean isInitialized() {
        return this.initialized;
    }

    public void onInitialize() {
    }

    public final void forceInitialize() {
        if (!this.initialized) {
            onInitialize();
            this.a_4.g();
            this.initialized = true;
            return;
        }
        throw new IllegalStateException("Can't initialize twice");
    }
}
