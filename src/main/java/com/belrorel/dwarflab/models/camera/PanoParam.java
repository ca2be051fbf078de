package com.belrorel.dwarflab.models.camera;

/**
 * The panorama grid chosen in the panorama settings: rows and columns of shots.
 */
public class PanoParam {
    private final int row;
    private final int col;

    public PanoParam(int row, int col) {
        this.row = row;
        this.col = col;
    }

    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;
    }
}
