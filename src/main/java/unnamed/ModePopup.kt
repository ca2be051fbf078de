package unnamed

import android.content.Context

/** Single choice among [values] (string resource ids); reports the chosen position. */
class ModePopup(context: Context, values: List<Int>, selectedIndex: Int) :
    MenuListPopup(context, values.mapIndexed { index, res -> res to index }, selectedIndex) {
    fun setOnItemSelected(listener: (Int) -> Unit) {
        onItemClick = listener
    }
}
