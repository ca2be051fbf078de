/*
 * Stand-in for FastBle's BleException (com.clj.fastble), not the library: a code and a text that
 * the BLE stand-in hands to the failure callbacks.
 */
package com.clj.fastble.exception;

import java.io.Serializable;

public class BleException implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int ERROR_CODE_TIMEOUT = 100;
    public static final int ERROR_CODE_GATT = 101;
    public static final int ERROR_CODE_OTHER = 102;

    private final int code;
    private final String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", description='" + description + "'}";
    }
}
