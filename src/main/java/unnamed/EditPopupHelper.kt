package unnamed

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.graphics.drawable.ColorDrawable
import com.belrorel.dwarflab.databinding.PopupStarSearchFilterListEditBinding

/**
 * Edit menu (delete / rename) of a saved star search filter row, shown as a popup under the
 * row's more button. Written from its caller, StarSearchFilterListFragment.
 */
class EditPopupHelper {
    private var popupWindow: PopupWindow? = null

    /**
     * Inflates the menu, shows it below [anchor] and returns its binding so the caller can set
     * the actions.
     */
    fun bind(anchor: View): PopupStarSearchFilterListEditBinding {
        dismiss()
        val binding = PopupStarSearchFilterListEditBinding.inflate(LayoutInflater.from(anchor.context))
        // The theme's window background keeps the theme's text colour readable on the menu.
        val background = TypedValue()
        anchor.context.theme.resolveAttribute(android.R.attr.colorBackground, background, true)
        popupWindow = PopupWindow(
            binding.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            setBackgroundDrawable(ColorDrawable(background.data))
            isOutsideTouchable = true
            showAsDropDown(anchor)
        }
        return binding
    }

    /** Closes the menu if it is showing. */
    fun dismiss() {
        popupWindow?.dismiss()
        popupWindow = null
    }
}
