package com.belrorel.dwarflab.models.camera;

/**
 * One digit of a count picker wheel; the wheel shows it as the number.
 */
public class CountModel {
    private final int count;

    public CountModel(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        return String.valueOf(count);
    }
}
