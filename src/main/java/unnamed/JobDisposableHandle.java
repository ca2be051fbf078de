/*
 * Base list node tied to a coroutine job. It reports itself as always active, has no nested state
 * list, and on dispose asks its job to remove it. The job must be set through setJob before
 * dispose or toString is called, or getJob throws.
 */
package unnamed;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Incomplete;
import kotlin.jvm.internal.Intrinsics;

public abstract class JobDisposableHandle extends ListNode implements DisposableHandle, Incomplete {
    public kotlinx.coroutines.n job;

    @Override
    public StateNodeList a() {
        return null;
    }

    public abstract boolean isCancelable();

    @Override
    public boolean isActive() {
        return true;
    }

    public abstract void onCancelled(Throwable th);

    @Override
    public void dispose() {
        // Passes this node to the job's E0 method. It throws if setJob was never called.
        getJob().E0(this);
    }

    public final kotlinx.coroutines.n getJob() {
        kotlinx.coroutines.n current = this.job;
        if (current != null) {
            return current;
        }
        // Throws an UninitializedPropertyAccessException naming job, so the return after it is
        // never reached.
        Intrinsics.throwUninitializedPropertyAccessException("job");
        return null;
    }

    public final void setJob(kotlinx.coroutines.n job) {
        this.job = job;
    }

    @Override
    public String toString() {
        // Reads the job through getJob, so printing a node with no job set throws instead of
        // showing null.
        return DebugStrings.classSimpleName(this) + '@' + DebugStrings.hexAddress(this) + "[job@" + DebugStrings.hexAddress(getJob()) + ']';
    }
}
