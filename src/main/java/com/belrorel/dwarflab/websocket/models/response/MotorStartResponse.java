package com.belrorel.dwarflab.websocket.models.response;

import com.belrorel.dwarflab.websocket.models.base.BaseResponse;

/**
 * Reply to a motor start; the result is its code.
 */
public class MotorStartResponse extends BaseResponse {
}
