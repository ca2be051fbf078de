/*
 * Holds a firmware file path together with a flag saying whether it has been copied. Both are set
 * in the constructor and can be changed through plain getters and setters.
 */
package com.belrorel.dwarflab.models.settings;

public class PickFirmwareModel {
    String path;
    boolean hasCopied;

    public PickFirmwareModel(String path, boolean hasCopied) {
        this.path = path;
        this.hasCopied = hasCopied;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isHasCopied() {
        return hasCopied;
    }

    public void setHasCopied(boolean hasCopied) {
        this.hasCopied = hasCopied;
    }
}
