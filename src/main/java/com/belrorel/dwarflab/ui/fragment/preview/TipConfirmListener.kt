package com.belrorel.dwarflab.ui.fragment.preview

import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.ui.fragment.dialog.BottomTipDialog

/**
 * Tip dialog listener. On confirm passes [info] and [position] to the
 * fragment's view model.
 */
class TipConfirmListener(
    private val position: Int,
    private val info: MediaItemInfo,
    private val fragment: PreviewFragment,
) : BottomTipDialog.OnClickListener {
    override fun onConfirm() {
        // Sends the info and position captured when the listener was built, not values read at
        // click time.
        fragment.viewModel.deleteMediaItem(info, position)
    }
    /**
     * Cancel does nothing, so the view model only hears about confirmed tips.
     */
    override fun onCancel() {}
}
