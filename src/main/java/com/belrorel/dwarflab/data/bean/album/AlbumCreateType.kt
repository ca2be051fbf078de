/*
 * Lists three album creation kinds, gives each an icon and a title resource through exhaustive
 * when blocks, and turns an integer back into a kind by its position in entries.
 */
package com.belrorel.dwarflab.data.bean.album

import unnamed.AlbumStringIds
import unnamed.DrawableIds

/**
 * Declaration order is the integer encoding, so reordering these values changes what every stored
 * number decodes to.
 */
enum class AlbumCreateType {
    MegaStack,
    Stellar,
    Panorama;

    val iconResId: Int
        get()  {
            return when (this) {
                MegaStack -> DrawableIds.icon_function_astro_stack_enhance
                Stellar -> DrawableIds.icon_function_album_postprocessing
                Panorama -> DrawableIds.icon_function_album_pano
            }
        }

    val titleResId: Int
        get()  {
            return when (this) {
                MegaStack -> AlbumStringIds.album_79
                Stellar -> AlbumStringIds.album_36
                Panorama -> AlbumStringIds.camera_pano_6
            }
        }

    companion object {
        /**
         * Any index below zero or at least entries.size falls back to MegaStack, so getType(1) is
         * Stellar and getType(3) is MegaStack.
         */
        fun getType(value: Int): AlbumCreateType {
            if (value < 0 || value >= entries.size)
                return MegaStack
            return entries[value]
        }

        /**
         * The same lookup, but it returns null rather than a default.
         */
        fun getTypeWithNull(value: Int): AlbumCreateType? {
            if (value < 0 || value >= entries.size)
                return null
            return entries[value]
        }
    }
}
