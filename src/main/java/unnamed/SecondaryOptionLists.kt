package unnamed

/**
 * The second-step choices of the shooting-mode picker: how to find the target before Milky Way or
 * deep-sky shooting (each choice reports its UiAction to the picker's caller).
 */
object SecondaryOptionLists {
    val milkyWay = listOf(
        SecondaryOption(null, StringResourceIds.camera_astro_406, null, UiAction.ArFindMilkyWay),
        SecondaryOption(null, StringResourceIds.camera_astro_305, null, UiAction.SkyFinder),
    )

    val dso = listOf(
        SecondaryOption(null, StringResourceIds.camera_astro_346, null, UiAction.GotoAtlas),
        SecondaryOption(null, StringResourceIds.camera_astro_305, null, UiAction.SkyFinder),
    )
}
