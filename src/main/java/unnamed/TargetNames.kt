package unnamed

import com.belrorel.dwarflab.base.App

/** Names the atlas gives targets that are no catalogue object. */
object TargetNames {
    /** A target typed in by its coordinates: the "Custom" name the target-name lists use. */
    fun customTargetName(): String = App.appContext.getString(StringResourceIds.template_6)
}
