/*
 * Stand-in for the telescope, not the device: one family of WebSocket commands (system, camera,
 * motors, ...) that DeviceWsServer hands each request to, answering from DeviceState.
 */
package com.belrorel.devicestandin;

import com.google.protobuf.InvalidProtocolBufferException;

interface CommandFamily {

    /** Answers the request when its command is of this family; false when it is not. */
    boolean handle(Command c) throws InvalidProtocolBufferException;
}
