package com.belrorel.dwarflab.models.media;

import com.belrorel.dwarflab.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the album's media filter; createMediaTypeList gives every filter with the current
 * one selected.
 */
public class MediaType {

    public enum Type {
        All(R.string.album_6),
        Photo(R.string.text_mode_photo),
        Video(R.string.text_mode_video),
        Burst(R.string.text_mode_burst),
        Panoramic(R.string.text_mode_panoramic),
        Astro(R.string.text_mode_astronomy);

        private final int stringResId;

        Type(int stringResId) {
            this.stringResId = stringResId;
        }

        public int getStringResId() {
            return stringResId;
        }
    }

    private final Type type;
    private boolean selected;

    public MediaType(Type type, boolean selected) {
        this.type = type;
        this.selected = selected;
    }

    public Type getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public static List<MediaType> createMediaTypeList(Type current) {
        List<MediaType> list = new ArrayList<>();
        for (Type type : Type.values()) {
            list.add(new MediaType(type, type == current));
        }
        return list;
    }
}
