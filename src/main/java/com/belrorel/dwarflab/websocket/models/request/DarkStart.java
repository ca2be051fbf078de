/*
 * Request message with interfaceId 10038 that also carries a name string and an integer
 * deleteTaken value, both read and replaced through plain accessors.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.CameraRequest;

public class DarkStart extends CameraRequest {
    String name;
    /**
     * Stays 0 unless the two-argument constructor or the setter changes it.
     */
    int deleteTaken=0;

    //10038
    public DarkStart() {
        this.interfaceId=10038;
    }

    public DarkStart(String name, int deleteTaken) {
        // Calling this() first sets interfaceId, so this constructor need not repeat it.
        this();
        this.deleteTaken=deleteTaken;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDeleteTaken() {
        return deleteTaken;
    }

    public void setDeleteTaken(int deleteTaken) {
        this.deleteTaken = deleteTaken;
    }
}
