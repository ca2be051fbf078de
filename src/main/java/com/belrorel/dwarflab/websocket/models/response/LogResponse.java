/*
 * Carries one text log entry on top of the shared response fields, through a plain getter and
 * setter.
 */
package com.belrorel.dwarflab.websocket.models.response;

import com.belrorel.dwarflab.websocket.models.base.BaseResponse;

public class LogResponse extends BaseResponse {
    String log;

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }
}
