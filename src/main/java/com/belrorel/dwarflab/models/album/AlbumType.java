/*
 * Pairs a string resource id for a display name with a selection flag that can change. Both are
 * plain fields read and changed through getters and setters.
 */
package com.belrorel.dwarflab.models.album;

public class AlbumType {
    int nameResId;
    boolean isSelected;

    /**
     * Leaves isSelected at the Java default of false.
     */
    public AlbumType(int nameResId) {
        this.nameResId = nameResId;
    }

    public AlbumType(int nameResId, boolean isSelected) {
        this.nameResId = nameResId;
        this.isSelected = isSelected;
    }

    public int getNameResId() {
        return nameResId;
    }

    public void setNameResId(int nameResId) {
        this.nameResId = nameResId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
