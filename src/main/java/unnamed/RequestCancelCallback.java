/*
 * Callback that removes its request handle from a shared pending list when it is invoked. invoke
 * adapts it to Function1 and returns Unit.
 */
package unnamed;

import com.belrorel.dwarflab.data.websocket.WsRequestHandle;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class RequestCancelCallback implements Function1 {
    public final List pendingRequests;
    public final WsRequestHandle.ReqInfo handle;

    public RequestCancelCallback(List list, WsRequestHandle.ReqInfo reqInfo) {
        this.pendingRequests = list;
        this.handle = reqInfo;
    }

    public final void onCancelled(Throwable th) {
        // The Throwable is not used. List.remove drops the first equal element, and does nothing
        // if the handle is absent.
        this.pendingRequests.remove(this.handle);
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        onCancelled((Throwable) obj);
        return Unit.INSTANCE;
    }
}
