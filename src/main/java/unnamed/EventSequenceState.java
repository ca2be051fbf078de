/*
 * Tracks one keyed run of events, with at most one pending event at a time. setKey starts a new
 * generation: it bumps the volatile token and resets the sequence, the sent flag and the pending
 * event. tryStartEvent and clearPendingEvent take a token the caller read earlier through getToken
 * and act only while it still matches, so calls made under an earlier key are ignored.
 * advanceSequence moves to the next number and clears sent, so tryStartEvent can succeed again.
 */
package unnamed;

public final class EventSequenceState {
    public String key;
    public PendingEvent pendingEvent;
    public long sequence;
    public boolean sent;
    public volatile long token;

    public final void advanceSequence() {
        if (this.key == null) {
            return;
        }
        this.sequence++;
        this.sent = false;
        this.pendingEvent = null;
    }

    public final void clearKey() {
        setKey(null);
    }

    public final void clearPendingEvent(long requestToken, String eventId) {
        ak4.j(eventId, "eventId");
        if (requestToken == this.token) {
            PendingEvent pendingEvent = this.pendingEvent;
            // The pending event is dropped only when its id equals eventId, so a late clear for an
            // earlier event leaves a newer pending one in place.
            if (ak4.e(pendingEvent != null ? pendingEvent.getEventId() : null, eventId)) {
                this.pendingEvent = null;
            }
        }
    }

    public final String getKey() {
        return this.key;
    }

    public final PendingEvent getPendingEvent() {
        return this.pendingEvent;
    }

    public final long getToken() {
        return this.token;
    }

    public final void setKey(String key) {
        this.token++;
        this.key = key;
        this.sequence = 0L;
        this.sent = false;
        this.pendingEvent = null;
    }

    public final void setNonBlankKey(String key) {
        ak4.j(key, "key");
        if (lp9.x0(key)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        setKey(key);
    }

    public final boolean tryStartEvent(long requestToken) {
        // Refuses when there is no key, when the token is stale, or when an event for the current
        // number has already started; only advanceSequence or setKey resets sent.
        if (this.key == null || requestToken != this.token || this.sent) {
            return false;
        }
        // A fresh key leaves sequence at 0, so the first event is numbered 1. advanceSequence on a
        // fresh key also yields 1, and after it this branch is skipped.
        if (this.sequence == 0) {
            this.sequence = 1L;
        }
        this.sent = true;
        // The id joins token and sequence: token 3 and sequence 2 give "3:2".
        this.pendingEvent = new PendingEvent(this.token + ":" + this.sequence);
        return true;
    }
}
