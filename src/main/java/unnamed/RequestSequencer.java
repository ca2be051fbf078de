/*
 * Keeps a single request slot. allocateId releases the previous id, bumps a counter and marks the
 * new id pending. startRequest clears the pending flag and creates the request object, and release
 * cancels that object and forgets the id. The run methods invoke their block only while the given
 * id still matches, so a block tied to an older id is skipped. Each public method wraps a static
 * helper in requests.execute, and the helpers call public methods again, so execute calls nest and
 * execute must accept being entered from inside itself.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Hands out request ids and tracks the id and request object that are current.
 *
 * <p>Every operation runs through {@link RequestQueue#execute}.</p>
 */
public final class RequestSequencer {
    public final RequestQueue requests;
    /**
     * Request created by the latest startRequest; release cancels it and sets this back to null.
     */
    public RequestQueue.Request2 currentRequest;
    /**
     * Id from the latest allocateId, or null after release; every id check compares against this.
     */
    public Long lastRequestId;
    /**
     * True from allocateId until startRequest or clearPending is called with the same id.
     */
    public boolean pending;
    /**
     * Only ever incremented, so the first id handed out is 1 and ids are not reused.
     */
    public long idCounter;

    public RequestSequencer(RequestQueue requests) {
        Intrinsics.checkNotNullParameter(requests, "requests");
        this.requests = requests;
    }

    /**
     * Returns true only when the block actually ran.
     */
    public final boolean runIfPending(Long requestId, Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        return ((Boolean) this.requests.execute(() -> runIfMatching(this, requestId, block))).booleanValue();
    }

    public final boolean runIfIdentified(Long requestId, Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        return ((Boolean) this.requests.execute(() -> runIfIdentified(this, requestId, block))).booleanValue();
    }

    public final boolean runIfActive(long requestId, RequestQueue.Request2 request, Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(block, "block");
        return ((Boolean) this.requests.execute(() -> runIfActive(this, requestId, request, block))).booleanValue();
    }

    public final long allocateId() {
        return ((Number) this.requests.execute(() -> allocateId(this))).longValue();
    }

    public final RequestQueue.Request2 startRequest(long requestId) {
        return (RequestQueue.Request2) this.requests.execute(() -> startRequest(this, requestId));
    }

    public final boolean release(Long requestId) {
        return ((Boolean) this.requests.execute(() -> release(this, requestId))).booleanValue();
    }

    public final boolean clearPending(Long requestId) {
        return ((Boolean) this.requests.execute(() -> clearPending(this, requestId))).booleanValue();
    }

    public final Long getLastRequestId() {
        return (Long) this.requests.execute(() -> getLastRequestId(this));
    }

    public final boolean isPending(Long requestId) {
        return ((Boolean) this.requests.execute(() -> isPending(this, requestId))).booleanValue();
    }

    public final boolean isIdentified(Long requestId) {
        return ((Boolean) this.requests.execute(() -> matchesLastId(requestId, this))).booleanValue();
    }

    public static final boolean runIfMatching(RequestSequencer sequencer, Long requestId, Function0<Unit> block) {
        if (sequencer.isPending(requestId)) {
            block.invoke();
            return true;
        }
        return false;
    }

    public static final boolean runIfIdentified(RequestSequencer sequencer, Long requestId, Function0<Unit> block) {
        if (sequencer.isIdentified(requestId)) {
            block.invoke();
            return true;
        }
        return false;
    }

    public static final boolean runIfActive(RequestSequencer sequencer, long requestId, RequestQueue.Request2 request, Function0<Unit> block) {
        // The block runs only if the id is current, the request is the same object startRequest
        // stored (compared by reference), and it has started but not completed.
        if (sequencer.isIdentified(requestId) && sequencer.currentRequest == request && request.isStarted() && !request.isCompleted()) {
            block.invoke();
            return true;
        }
        return false;
    }

    public static final Long getLastRequestId(RequestSequencer sequencer) {
        return sequencer.lastRequestId;
    }

    public static final long allocateId(RequestSequencer sequencer) {
        // Releasing first cancels any request of the previous id, so at most one is live. For
        // example, allocating 2 after 1 cancels id 1's request, and id 1 stops matching.
        sequencer.release(sequencer.getLastRequestId());
        long id = sequencer.idCounter + 1;
        sequencer.idCounter = id;
        sequencer.lastRequestId = Long.valueOf(id);
        sequencer.pending = true;
        return id;
    }

    public static final RequestQueue.Request2 startRequest(RequestSequencer sequencer, long requestId) {
        // An outdated id yields null and creates no request.
        if (!sequencer.isIdentified(requestId)) {
            return null;
        }
        sequencer.clearPending(requestId);
        RequestQueue.Request2 request = sequencer.requests.newRequest();
        sequencer.currentRequest = request;
        return request;
    }

    public static final boolean release(RequestSequencer sequencer, Long requestId) {
        // A stale or null id returns false and leaves the current id and request untouched.
        if (!sequencer.isIdentified(requestId)) {
            return false;
        }
        sequencer.lastRequestId = null;
        sequencer.pending = false;
        RequestQueue.Request2 request = sequencer.currentRequest;
        if (request != null) {
            request.cancel();
        }
        sequencer.currentRequest = null;
        return true;
    }

    public static final boolean clearPending(RequestSequencer sequencer, Long requestId) {
        if (!sequencer.isIdentified(requestId)) {
            return false;
        }
        sequencer.pending = false;
        return true;
    }

    public static final boolean isPending(RequestSequencer sequencer, Long requestId) {
        return sequencer.isIdentified(requestId) && sequencer.pending;
    }

    public static final boolean matchesLastId(Long requestId, RequestSequencer sequencer) {
        Long lastId = sequencer.lastRequestId;
        // Null on either side never matches, so after release every id is rejected; values are
        // compared with longValue, not by Long identity.
        return requestId != null && lastId != null && requestId.longValue() == lastId.longValue();
    }
}
