/*
 * Carries a Reason, cleanup failure or connection conflict, alongside a message and the fixed code
 * 102 passed to BleException.
 */
package com.clj.fastble.exception;

public final class BleTerminalException extends BleException {

    private static final long serialVersionUID = 1L;

    public enum Reason {
        CLEANUP_FAILED,
        CONNECTION_CONFLICT
    }
    private final Reason reason;

    public BleTerminalException(Reason reason, String message) {
        super(102, message);
        this.reason = reason;
    }
}
