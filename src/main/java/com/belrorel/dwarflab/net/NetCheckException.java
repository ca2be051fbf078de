/*
 * Checked exception holding an integer code and text; getMessage reports both and ignores the
 * unset superclass message.
 */
package com.belrorel.dwarflab.net;


public class NetCheckException extends Exception {
    private int code;
    private String errMsg;
    public NetCheckException(String errMsg, int code) {
        super();
        this.code = code;
        this.errMsg = errMsg;
    }
    @Override
    public String getMessage() {
        // For ("busy", 3) this gives " code: 3 message: busy", with a leading space.
        return " code: " + this.code + " message: " + this.errMsg;
    }
}
