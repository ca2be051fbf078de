package com.belrorel.dwarflab.models;

/**
 * One entry of the camera mode picker: the mode's name and whether it is the current mode.
 */
public class CamModeModel {
    private final String name;
    private boolean selected;

    public CamModeModel(String name) {
        this(name, false);
    }

    public CamModeModel(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
