package com.belrorel.dwarflab.models.settings;

import java.util.Locale;

/**
 * One row of the country list: the country's locale and whether it is the chosen one.
 */
public class CountryModel {
    private final Locale locale;
    private boolean selected;

    public CountryModel(Locale locale) {
        this.locale = locale;
    }

    public Locale getLocale() {
        return locale;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
