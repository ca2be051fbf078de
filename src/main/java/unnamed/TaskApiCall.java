/*
 * Runs a remote call against a connection and routes any failure into the completion source.
 * Subclasses implement execute, and runWith calls it and turns each failure into an exception on
 * that source.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.g;

public abstract class TaskApiCall extends ApiCall {
    public final CompletionSource completionSource;

    public TaskApiCall(int i, CompletionSource completionSource) {
        super(i);
        this.completionSource = completionSource;
    }

    public abstract void execute(g connection) throws RemoteException;

    @Override
    public final void failWithStatus(Status status) {
        this.completionSource.setException(new ApiException(status));
    }

    @Override
    public final void failWithException(Exception exc) {
        this.completionSource.setException(exc);
    }

    @Override
    public final void runWith(g connection) throws DeadObjectException {
        // A DeadObjectException fails the task and is then rethrown to the caller of runWith. Any
        // other RemoteException is converted to a Status and only fails the task. A
        // RuntimeException is set on the source as it is.
        try {
            execute(connection);
        } catch (DeadObjectException e) {
            failWithStatus(StatusUtil.fromRemoteException(e));
            throw e;
        } catch (RemoteException e2) {
            failWithStatus(StatusUtil.fromRemoteException(e2));
        } catch (RuntimeException e3) {
            this.completionSource.setException(e3);
        }
    }
}
