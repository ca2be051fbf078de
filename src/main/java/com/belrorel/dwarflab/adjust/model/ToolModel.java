/*
 * Holds one adjustment tool's description in final fields: a name, a numeric id, three flags and
 * an array of ToolSetting. Every construction path ends in the six-argument constructor. The
 * masked constructor delegates to it directly, and the static copy reaches it through the instance
 * copy. equals and hashCode cover the same six fields, so two models built from equal values
 * compare equal as long as they share the same ToolSetting objects. toString renders the model as
 * JSON through Gson.
 */
package com.belrorel.dwarflab.adjust.model;

import com.google.gson.Gson;

import java.util.Arrays;

public final class ToolModel {

    private final boolean doNothingOnDefault;
    private final boolean fillmask;
    private final int id;
    private final String name;
    private final ToolSetting[] settings;
    private final boolean visible;

    /**
     * Stores every argument as given, keeping the settings array reference without copying it and
     * making no null or range checks.
     */
    public ToolModel(String name, int id, boolean visible, boolean fillmask, boolean doNothingOnDefault, ToolSetting[] settings) {
        this.name = name;
        this.id = id;
        this.visible = visible;
        this.fillmask = fillmask;
        this.doNothingOnDefault = doNothingOnDefault;
        this.settings = settings;
    }

    // Bit 0x10 of mask makes doNothingOnDefault fall back to true
    public ToolModel(String name, int id, boolean visible, boolean fillmask, boolean doNothingOnDefault, ToolSetting[] settings, int mask) {
        // Example: mask 0x11 yields true whatever doNothingOnDefault is passed, while mask 0x01
        // keeps the passed value; no other mask bit has any effect here.
        this(name, id, visible, fillmask, (mask & 0x10) != 0 ? true : doNothingOnDefault, settings);
    }

    // Every bit set in mask keeps the matching value of the given model
    public static ToolModel copy(ToolModel toolModel, String name, int id, boolean visible, boolean fillmask, boolean doNothingOnDefault, ToolSetting[] settings, int mask, Object marker) {
        // Worked example: mask 0x21 (bits 1 and 32) keeps the source's name and settings and takes
        // id, visible, fillmask and doNothingOnDefault from the arguments. Mask 0 takes every
        // field from the arguments, and 0x3F reproduces all six source fields.
        if ((mask & 1) != 0) {
            name = toolModel.name;
        }
        if ((mask & 2) != 0) {
            id = toolModel.id;
        }
        int newId = id;
        if ((mask & 4) != 0) {
            visible = toolModel.visible;
        }
        boolean newVisible = visible;
        if ((mask & 8) != 0) {
            fillmask = toolModel.fillmask;
        }
        boolean newFillmask = fillmask;
        if ((mask & 16) != 0) {
            doNothingOnDefault = toolModel.doNothingOnDefault;
        }
        boolean newDoNothingOnDefault = doNothingOnDefault;
        if ((mask & 32) != 0) {
            settings = toolModel.settings;
        }
        // Always builds a fresh model through the instance copy, so the source model is never
        // modified, even when every bit is set.
        return toolModel.copy(name, newId, newVisible, newFillmask, newDoNothingOnDefault, settings);
    }

    public final ToolModel copy(String name, int id, boolean visible, boolean fillmask, boolean doNothingOnDefault, ToolSetting[] settings) {
        return new ToolModel(name, id, visible, fillmask, doNothingOnDefault, settings);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares exact classes. A null obj yields a null class, which ToolModel.class does not
        // equal, so null returns false at this step.
        if (!ToolModel.class.equals(obj != null ? obj.getClass() : null)) {
            return false;
        }
        if (obj != null) {
            ToolModel toolModel = (ToolModel) obj;
            // Arrays.equals compares the settings element by element with ToolSetting.equals,
            // which ToolSetting does not override. Two arrays therefore match only when they hold
            // the same ToolSetting objects in the same order, or are both null.
            if ((this.name == null ? toolModel.name == null : this.name.equals(toolModel.name)) && this.id == toolModel.id && this.visible == toolModel.visible && this.fillmask == toolModel.fillmask && this.doNothingOnDefault == toolModel.doNothingOnDefault && Arrays.equals(this.settings, toolModel.settings)) {
                return true;
            }
        }
        return false;
    }

    public final boolean getDoNothingOnDefault() {
        return this.doNothingOnDefault;
    }

    public final boolean getFillmask() {
        return this.fillmask;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Returns the stored array itself, so writing into it changes this model's equals and hashCode
     * results.
     */
    public final ToolSetting[] getSettings() {
        return this.settings;
    }

    public final boolean getVisible() {
        return this.visible;
    }

    public int hashCode() {
        // Folds the fields with the 31 multiplier in the same order equals checks them; int
        // overflow simply wraps. Boolean.hashCode contributes 1231 for true and 1237 for false.
        return (((((((((( this.name == null ? 0 : this.name.hashCode()) * 31) + this.id) * 31) + Boolean.valueOf(this.visible).hashCode()) * 31) + Boolean.valueOf(this.fillmask).hashCode()) * 31) + Boolean.valueOf(this.doNothingOnDefault).hashCode()) * 31) + Arrays.hashCode(this.settings);
    }

    public String toString() {
        // A new Gson instance per call serializes the private fields by reflection, with nested
        // ToolSetting objects written as JSON objects inside the settings array.
        return new Gson().toJson(this);
    }
}
