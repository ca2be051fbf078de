package com.belrorel.dwarflab.net.http.models;

/**
 * The envelope of every answer of the old HTTP API (Gson): code 0 means success, any other code
 * is a failure described by message.
 */
public class NBaseBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
