/*
 * Job handler that reports itself as cancelable and, when cancelled, passes the continuation's x
 * result for the owning job into the continuation's N.
 */
package unnamed;

public final class ContinuationResumer extends JobDisposableHandle {
    public final kotlinx.coroutines.b continuation;

    public ContinuationResumer(kotlinx.coroutines.b continuation) {
        this.continuation = continuation;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public void onCancelled(Throwable cause) {
        kotlinx.coroutines.b target = continuation;
        target.N(target.x(getJob()));
    }
}
