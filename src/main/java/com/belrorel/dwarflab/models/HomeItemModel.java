package com.belrorel.dwarflab.models;

/**
 * One tile of the home page: its title, a count badge (updated as the device reports it) and
 * whether it is marked new.
 */
public class HomeItemModel {
    private final String title;
    private int count;
    private final boolean isNew;

    public HomeItemModel(String title, int count, boolean isNew) {
        this.title = title;
        this.count = count;
        this.isNew = isNew;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isNew() {
        return isNew;
    }
}
