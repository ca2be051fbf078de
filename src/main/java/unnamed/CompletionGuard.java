/*
 * Runs one-time completion for a request: the first complete call takes effect and later calls do
 * nothing. A pending action registered before completion runs only when completion reports
 * failure, and only after the failed-request cleanup. Once completion has happened,
 * setPendingAction ignores new actions.
 */
package unnamed;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class CompletionGuard {
    public Function0<Unit> pendingAction;
    public boolean completed;

    public final void setPendingAction(Function0 action) {
        Intrinsics.checkNotNullParameter(action, "action");
        if (!this.completed) {
            this.pendingAction = action;
        }
    }

    public final void complete(boolean isSuccess, Function0 disposeFailedRequest) {
        Intrinsics.checkNotNullParameter(disposeFailedRequest, "disposeFailedRequest");
        if (this.completed) {
            return;
        }
        this.completed = true;
        Function0<Unit> pendingAction = this.pendingAction;
        // Cleared before the success check, so on success the action is dropped and it can never
        // run twice.
        this.pendingAction = null;
        if (isSuccess) {
            return;
        }
        disposeFailedRequest.invoke();
        if (pendingAction != null) {
            pendingAction.invoke();
        }
    }
}
