/*
 * Immutable value holding a non-null list of log requests, with equality, hash and text form all
 * taken from that list.
 */
package unnamed;

import java.util.List;

public final class BatchedLogRequest extends BatchedLogRequestBase {
    public final List logRequests;

    public BatchedLogRequest(List logRequests) {
        // A null list is refused with a NullPointerException, so every other method can use the
        // list directly.
        if (logRequests != null) {
            this.logRequests = logRequests;
            return;
        }
        throw new NullPointerException("Null logRequests");
    }

    @Override
    public final List getLogRequests() {
        return this.logRequests;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any BatchedLogRequestBase whose getLogRequests list is equal counts as equal, not only
        // instances of this class.
        if ((obj instanceof BatchedLogRequestBase) && this.logRequests.equals(((BatchedLogRequestBase) obj).getLogRequests())) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return this.logRequests.hashCode() ^ 1000003;
    }

    public final String toString() {
        return "BatchedLogRequest{logRequests=" + this.logRequests + "}";
    }
}
