/*
 * Receives the Bitmap produced once a filter has been applied.
 */
package com.belrorel.dwarflab.adjust.listener;

import android.graphics.Bitmap;

public interface FilteredBitmapListener {
    void onFiltered(Bitmap image);
}
