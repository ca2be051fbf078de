/*
 * Styles a row in a grouped settings list by its place in the group. bindGroupItem works out the
 * row's position from index and count, sets the matching background and, if asked, ripple
 * drawables, shows or hides the row's divider and sets a margin only at the group's edge. The View
 * extension forwards to it with the other options left at their defaults.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat

object SettingsGroupItemStyler {
	enum class GroupPosition {
		SINGLE,
		TOP,
		CENTER,
		BOTTOM
	}

	fun View.applyGroupListRowStyle(index: Int, count: Int, topMargin: Int) = bindGroupItem(this, index, count, topMargin)

	fun bindGroupItem(
		view: View,
		index: Int,
		count: Int,
		topMargin: Int = 16.dp,
		useTopMargin: Boolean = true,
		withRipple: Boolean = true,
		showDivider: Boolean = true
	) {
		// The cases are checked in order, so a one-row group is SINGLE even though it is also
		// first; count 4 gives TOP, CENTER, CENTER, BOTTOM.
		val position = when {
			count == 1 -> GroupPosition.SINGLE
			index == 0 -> GroupPosition.TOP
			index == count - 1 -> GroupPosition.BOTTOM
			else -> GroupPosition.CENTER
		}

		val (bgRes, rippleRes) = when (position) {
			GroupPosition.SINGLE -> R.drawable.bg_settings_group_item_single to R.drawable.fg_ripple_settings_group_item_single
			GroupPosition.TOP -> R.drawable.bg_settings_group_item_top to R.drawable.fg_ripple_settings_group_item_top
			GroupPosition.BOTTOM -> R.drawable.bg_settings_group_item_bottom to R.drawable.fg_ripple_settings_group_item_bottom
			GroupPosition.CENTER -> R.drawable.bg_settings_group_item_center to R.drawable.fg_ripple_settings_group_item_center
		}

		view.setBackgroundResource(bgRes)
		if (withRipple)
			view.foreground = ContextCompat.getDrawable(view.context, rippleRes)
		// The divider shows above every item except the first, unless the caller turns it off.
		view.findViewById<View>(R.id.line_view)?.let { line ->
			line.visibility = if (showDivider && index > 0) View.VISIBLE else View.GONE
		}

		// The topMargin value goes above the first row, or below the last row when useTopMargin is
		// false, and every other row gets zero, clearing any margin set earlier. The layoutParams
		// must be MarginLayoutParams, or the cast throws.
		if (useTopMargin) {
			(view.layoutParams as ViewGroup.MarginLayoutParams).let { lp ->
				if (index == 0)
					lp.topMargin = topMargin
				else
					lp.topMargin = 0.dp
				// Assigning the params back makes the view request a new layout with the changed
				// margin.
				view.layoutParams = lp
			}
		} else {
			(view.layoutParams as ViewGroup.MarginLayoutParams).let { lp ->
				if (index == count - 1)
					lp.bottomMargin = topMargin
				else
					lp.bottomMargin = 0.dp
				view.layoutParams = lp
			}
		}
	}
}
