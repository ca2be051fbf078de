/*
 * Two-state mode enum with the values Normal and Select and no attached data.
 */
package com.belrorel.dwarflab.models.album;

public enum AlbumActionMode {
    Normal,
    Select
    ;

}
