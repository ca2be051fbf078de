package unnamed

/** The add-task menu: code 0 picks a target from the list, code 2 enters coordinates by hand. */
class ModeSelectPopup(context: android.content.Context) :
    MenuListPopup(context, listOf(StringResourceIds.camera_astro_38 to 0, StringResourceIds.camera_astro_185 to 2)) {
    fun setOnModeSelected(listener: (Int) -> Unit) {
        onItemClick = listener
    }
}
