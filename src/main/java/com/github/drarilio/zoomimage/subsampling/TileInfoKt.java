/*
 * Copies a tile's coordinate, source rect, sample size, image, state, origin and current display
 * alpha into a snapshot, fixing the values read at call time.
 */
package com.github.drarilio.zoomimage.subsampling;

import unnamed.TileSnapshot;
import kotlin.jvm.internal.Intrinsics;

public abstract class TileInfoKt {
    public static final TileSnapshot toTileInfo(Tile tile) {
        Intrinsics.checkNotNullParameter(tile, "<this>");
        return new TileSnapshot(tile.getCoordinate(), tile.getSrcRect(), tile.getSampleSize(), tile.getTileImage(), tile.getState(), tile.getFrom(), tile.getDisplay().getAlpha(), null);
    }
}
