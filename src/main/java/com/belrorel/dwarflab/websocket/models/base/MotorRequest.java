package com.belrorel.dwarflab.websocket.models.base;

/**
 * Request aimed at one motor. id is the motor's number (0 azimuth, 1 altitude); it stays 0 unless
 * the subclass sets it.
 */
public class MotorRequest extends BaseRequest {
    protected int id;
}
