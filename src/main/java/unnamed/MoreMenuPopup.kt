package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.databinding.PopupwindowPickDefaultGotoTypeBinding

/**
 * The "more" menu of a search result row: picks the default goto type, manual or one-click
 * (App.appViewModel.oneClickGotoEnabled, which the result lists observe). The current one shows
 * selected.
 */
class MoreMenuPopup(context: Context) {

    private val binding = PopupwindowPickDefaultGotoTypeBinding.inflate(LayoutInflater.from(context))
    private val popup = PopupWindow(
        binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
    )

    init {
        binding.tvManualGoto.setOnClickListener { pick(false) }
        binding.tvOneClickGoto.setOnClickListener { pick(true) }
    }

    fun showAt(anchor: View, xOffset: Int, yOffset: Int) {
        val oneClick = App.appViewModel.oneClickGotoEnabled.value == true
        binding.tvOneClickGoto.isSelected = oneClick
        binding.tvManualGoto.isSelected = !oneClick
        popup.showAsDropDown(anchor, xOffset, yOffset)
    }

    private fun pick(oneClick: Boolean) {
        App.appViewModel.oneClickGotoEnabled.value = oneClick
        popup.dismiss()
    }
}
