/*
 * Adapts a Deferred to coil's Disposable. It counts as disposed once the Deferred is no longer
 * active, and dispose cancels the Deferred only while it is still active.
 */
package unnamed;

import coil3.request.Disposable;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

public final class DeferredDisposable implements Disposable {
    public final Deferred deferred;

    public DeferredDisposable(Deferred deferred2) {
        this.deferred = deferred2;
    }

    @Override
    public Deferred getJob() {
        return this.deferred;
    }

    @Override
    public void dispose() {
        if (!isDisposed()) {
            Job.DefaultImpls.cancel$default(getJob(), null, 1, null);
        }
    }

    @Override
    public boolean isDisposed() {
        return !getJob().isActive();
    }
}
