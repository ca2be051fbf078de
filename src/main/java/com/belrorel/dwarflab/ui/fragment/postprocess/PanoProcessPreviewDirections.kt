/*
 * Builds the navigation actions that leave the panorama process preview, either to a share screen
 * or to a task list. Each action is an immutable data class that holds its arguments and builds a
 * new Bundle from them on every read of arguments. The share action puts the nullable PanorProcess
 * into the Bundle as Parcelable or Serializable, depending on which one its class implements.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belrorel.dwarflab.data.bean.task.PanorProcess
import java.io.Serializable
import unnamed.ResourceIds

abstract
class PanoProcessPreviewDirections private constructor() {
    /**
     * previewUrl and processId are always set; shareInfo may be null.
     */
    private data class ToPanoProcessShareAction(
        val previewUrl: String,
        val processId: Long,
        val shareInfo: PanorProcess?,
    ) : NavDirections {
        override val actionId: Int = ResourceIds.action_panoProcessPreview_to_panoProcessShare
        override val arguments: Bundle
            get() {
                // The String and Long are put first, so they are already in the Bundle before the
                // type check below can throw.
                val result = Bundle()
                result.putString("previewUrl", this.previewUrl)
                result.putLong("processId", this.processId)
                // The check is on PanorProcess's class, so a null shareInfo is still stored, as a
                // null value. If the class implements neither interface, every read of arguments
                // throws.
                if (Parcelable::class.java.isAssignableFrom(PanorProcess::class.java)) {
                    result.putParcelable("shareInfo", this.shareInfo as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(PanorProcess::class.java)) {
                    result.putSerializable("shareInfo", this.shareInfo as Serializable?)
                } else {
                    throw UnsupportedOperationException(PanorProcess::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun toString(): String =
                "ActionPanoProcessPreviewToPanoProcessShare(previewUrl=$previewUrl, processId=$processId, shareInfo=$shareInfo)"
    }

    /**
     * Identical in form to the other task list actions; only the action id differs.
     */
    private data class ToTaskListFragmentAction(val createType: Int) : NavDirections {
        override val actionId: Int = ResourceIds.action_panoProcessPreview_to_taskListFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("createType", this.createType)
                return result
            }

        override fun toString(): String =
                "ActionPanoProcessPreviewToTaskListFragment(createType=$createType)"
    }

    companion object {
        /**
         * Factory that wraps its three inputs without validating them; a null shareInfo is
         * accepted.
         */
        @JvmStatic
        fun actionToPanoProcessShare(
            previewUrl: String,
            processId: Long,
            shareInfo: PanorProcess?,
        ): NavDirections = ToPanoProcessShareAction(previewUrl, processId, shareInfo)

        @JvmStatic
        fun actionToTaskListFragment(createType: Int): NavDirections =
                ToTaskListFragmentAction(createType)
    }
}
