/*
 * Holds the outcome of a PSP debug command sent as a string, as the execution result text.
 */
package com.belrorel.dwarflab.websocket.models.response;

import com.belrorel.dwarflab.websocket.models.base.BaseResponse;

/**
 *  输入str并获取PSP调试结果
 */
public class PSPDebugResp extends BaseResponse {

    // 执行结果
    String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
