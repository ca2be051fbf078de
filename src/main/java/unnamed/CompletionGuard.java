package unnamed;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class CompletionGuard {
    public Function0<Unit> disposeAction;
    public boolean completed;

    public final void setPendingAction(Function0 action) {
        Intrinsics.checkNotNullParameter(action, "action");
        if (!this.completed) {
            this.disposeAction = action;
        }
    }

    public final void complete(boolean z, Function0 disposeFailedRequest) {
        Intrinsics.checkNotNullParameter(disposeFailedRequest, "disposeFailedRequest");
        if (this.completed) {
            return;
        }
        this.completed = true;
        Function0<Unit> function0 = this.disposeAction;
        this.disposeAction = null;
        if (z) {
            return;
        }
        disposeFailedRequest.invoke();
        if (function0 != null) {
            function0.invoke();
        }
    }
}
