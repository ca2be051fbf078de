/*
 * Describes one frame style, made of a background string, a border size and unit, and a blur
 * amount, and loads the available styles from the bundled igframe.json asset with Gson. Gson
 * matches JSON keys to field names, so the asset's keys must read background, blur_effect,
 * border_size and border_unit.
 */
package com.belrorel.dwarflab.adjust.model;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class IGFrameFilter {
    private String background;

    private int blur_effect;

    private int border_size;

    private String border_unit;

    public IGFrameFilter(String background, int borderSize, String borderUnit, int blurEffect) {
        this.background = background;
        this.border_size = borderSize;
        this.border_unit = borderUnit;
        this.blur_effect = blurEffect;
    }

    /**
     * Reads the asset as UTF-8 and parses a JSON array into an IGFrameFilter array, and both
     * streams close when the block exits. An IOException is printed and null is returned. Gson's
     * unchecked parse errors are not caught and reach the caller.
     */
    public static IGFrameFilter[] loadIGFrameFilterList(Context context) {
        Resources resources = context.getResources();
        try (InputStream inputStream = resources.getAssets().open("igframe.json");
             InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8)) {

            Gson gson = new Gson();
            IGFrameFilter[] igFrameFilters = gson.fromJson(inputStreamReader, IGFrameFilter[].class);

            return igFrameFilters;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getBackground() {
        return this.background;
    }

    public int getBlur_effect() {
        return this.blur_effect;
    }

    public int getBorder_size() {
        return this.border_size;
    }

    public String getBorder_unit() {
        return this.border_unit;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setBlur_effect(int blurEffect) {
        this.blur_effect = blurEffect;
    }

    public void setBorder_size(int borderSize) {
        this.border_size = borderSize;
    }

    public void setBorder_unit(String borderUnit) {
        this.border_unit = borderUnit;
    }
}
