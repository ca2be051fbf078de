/*
 * Builds the navigation actions that leave the album screen, each as a NavDirections value pairing
 * an action id with an argument Bundle. The outer class cannot be instantiated, so the companion
 * factories are the only way to get these actions. Each factory that takes arguments hides a
 * private data class that stores the typed values. The Bundle keys written here must match the
 * argument names declared on the destinations, or the receiving screen reads defaults.
 */
package com.belrorel.dwarflab.ui.fragment.album

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import unnamed.ResourceIds

class AlbumNavDirections private constructor() {
    companion object {
        /**
         * Carries no arguments, so the destination receives an empty Bundle.
         */
        fun toMegaStackPicker(): NavDirections =
            ActionOnlyNavDirections(ResourceIds.action_album_to_mega_stack_picker)

        /**
         * mediaListToken, position and isFromMegaList are written under keys with the same names,
         * and the preview screen must read them back by those keys.
         */
        fun toPreviewFragment(
            mediaListToken: String,
            position: Int,
            isFromMegaList: Boolean
        ): NavDirections = ActionAlbumToPreviewFragment(mediaListToken, position, isFromMegaList)

        fun toStackingFragment(filePath: String): NavDirections =
            ActionAlbumToStackingFragment(filePath)

        fun toPostProcessPicker(mediaType: Int): NavDirections =
            ActionAlbumToPostProcessPicker(mediaType)

        fun toTaskListFragment(createType: Int): NavDirections =
            ActionAlbumToTaskListFragment(createType)

    }

    /**
     * As a data class, two instances with equal arguments compare equal.
     */
    private data class ActionAlbumToPreviewFragment(
        val mediaListToken: String,
        val position: Int,
        val isFromMegaList: Boolean
    ) : NavDirections {
        override val actionId: Int = ResourceIds.action_album_to_previewFragment
        /**
         * A fresh Bundle is built on every read, so changes a caller makes to one returned Bundle
         * never reach the stored fields.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("mediaListToken", this.mediaListToken)
                result.putInt("position", this.position)
                result.putBoolean("isFromMegaList", this.isFromMegaList)
                return result
            }
    }

    private data class ActionAlbumToStackingFragment(
        val filePath: String
    ) : NavDirections {
        override val actionId: Int = ResourceIds.action_album_to_stackingFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("filePath", this.filePath)
                return result
            }
    }

    private data class ActionAlbumToPostProcessPicker(
        val mediaType: Int
    ) : NavDirections {
        override val actionId: Int = ResourceIds.action_album_to_postProcessPicker
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("mediaType", this.mediaType)
                return result
            }
    }

    private data class ActionAlbumToTaskListFragment(
        val createType: Int
    ) : NavDirections {
        override val actionId: Int = ResourceIds.action_album_to_taskListFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("createType", this.createType)
                return result
            }
    }
}
