/*
 * Holds a dialog button's label, its role (Positive by default), an optional style and a click
 * callback that receives the CommonDialog and does nothing by default.
 */
package unnamed

import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.composition.ButtonStyle

data class VerticalAction(
    val text: String,
    val role: ActionRole = ActionRole.Positive,
    val buttonStyle: ButtonStyle? = null,
    val onClick: (CommonDialog) -> Unit = { }
)
