/*
 * Pairs a layer opacity with a blending mode and converts the pair to and from JSON with Gson. The
 * mode's JSON key is blengindMode, taken from the field name, and Gson writes the enum by its
 * constant name rather than its id.
 */
package com.belrorel.dwarflab.adjust.model;

import android.text.TextUtils;

import com.google.gson.Gson;

public final class LayerBlending {
    private int opacity;
    private BlendingMode blengindMode;

    public LayerBlending(int opacity, BlendingMode blendingMode) {
        this.opacity = opacity;
        this.blengindMode = blendingMode;
    }

    public static LayerBlending layerBlendingFromJson(String json) {
        // Returns null for a null or empty string instead of parsing it.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(json, LayerBlending.class);
    }

    public BlendingMode getBlengindMode() {
        return this.blengindMode;
    }

    public int getOpacity() {
        return this.opacity;
    }

    public void setBlengindMode(BlendingMode blendingMode) {
        this.blengindMode = blendingMode;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
