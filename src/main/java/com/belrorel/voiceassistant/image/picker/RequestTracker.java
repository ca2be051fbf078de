/*
 * Tracks at most one in-flight request against a version counter. issue starts a request unless
 * one is pending. isCurrent checks that a request is still pending and matches the version.
 * complete clears the request and reports whether a refresh was asked for meanwhile.
 */
package com.belrorel.voiceassistant.image.picker;

import kotlin.jvm.internal.Intrinsics;


public final class RequestTracker {
    public boolean dirty;
    public Request pending;
    public long version;

    /**
     * With markDirtyIfBusy, the version is bumped first, which makes any pending request stale and
     * sets dirty. While any request is pending, this returns null.
     */
    public final Request issue(boolean markDirtyIfBusy) {
        if (markDirtyIfBusy) {
            this.version++;
        }
        if (this.pending != null) {
            if (markDirtyIfBusy) {
                this.dirty = true;
            }
            return null;
        }
        Request request = new Request(this.version);
        this.pending = request;
        return request;
    }

    public final boolean isCurrent(Request request) {
        Intrinsics.checkNotNullParameter(request, "request");
        return this.pending == request && request.getVersion() == this.version;
    }

    public final boolean complete(Request request) {
        Intrinsics.checkNotNullParameter(request, "request");
        if (this.pending != request) {
            return false;
        }
        this.pending = null;
        boolean needsRefresh = this.dirty;
        this.dirty = false;
        return needsRefresh;
    }

    /**
     * Bumping the version makes the pending request fail isCurrent, but it stays pending until
     * complete is called.
     */
    public final void invalidate() {
        this.version++;
        this.dirty = false;
    }

    public static final class Request {
        public final long version;

        public Request(long version) {
            this.version = version;
        }

        public final long getVersion() {
            return this.version;
        }
    }
}
