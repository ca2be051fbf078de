/*
 * Motor request for interface id 10110 that carries the inherited id and an int direction. Each
 * constructor chains to the shorter one, so any omitted value stays 0.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.MotorRequest;

public class Reposition extends MotorRequest {

    int direction;

    public Reposition() {
        interfaceId = 10110;
    }

    public Reposition(int id) {
        this();
        this.id = id;
    }

    public Reposition(int id, int direction) {
        this(id);
        this.direction = direction;
    }
}
