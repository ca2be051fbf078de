/*
 * Describes one adjustable setting of a tool: an id, a label, a type string, an optional
 * background and an integer range with a default value. The three-argument constructor leaves the
 * range at its field defaults, and the seven-argument constructor overwrites all of them.
 */
package com.belrorel.dwarflab.adjust.model;

import com.google.gson.Gson;

public final class ToolSetting {
    private String background;
    /**
     * Without the seven-argument constructor the range is 0 to 255 with default 0, and background
     * stays null.
     */
    private int default_value = 0;
    private int id;
    private String label;
    private int max_value = 255;
    private int min_value = 0;
    private String type;

    public ToolSetting(int id, String label, String type) {
        this.id = id;
        this.label = label;
        this.type = type;
    }

    public ToolSetting(int id, String label, String type, String background, int min_value, int max_value, int default_value) {
        this.id = id;
        this.label = label;
        this.type = type;
        this.background = background;
        this.min_value = min_value;
        this.max_value = max_value;
        this.default_value = default_value;
    }

    public final String getBackground() {
        return this.background;
    }

    public final int getDefault_value() {
        return this.default_value;
    }

    public final int getId() {
        return this.id;
    }

    public final String getLabel() {
        return this.label;
    }

    public final int getMax_value() {
        return this.max_value;
    }

    public final int getMin_value() {
        return this.min_value;
    }

    public final String getType() {
        return this.type;
    }

    /**
     * JSON keys are the field names exactly as written, such as min_value, and Gson leaves
     * background out when it is null.
     */
    public String toString() {
        return new Gson().toJson(this);
    }
}
