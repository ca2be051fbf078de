/*
 * Points at the ACache folder inside the app's cache directory and deletes its entries on clear.
 */
package com.belrorel.dwarflab.utils;

import android.content.Context;

import java.io.File;

/**
 * The app's file cache folder (cache/ACache); clear empties it.
 */
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    public void clear() {
        File[] files = dir.listFiles();
        // listFiles gives null when the folder does not exist or cannot be listed, so clear then
        // does nothing.
        if (files == null) return;
        for (File file : files) file.delete();
    }
}
