/*
 * A closed set of singleton UI actions, so a when over them can be exhaustive.
 */
package unnamed

sealed class UiAction {
    data object Skip : UiAction()
    data object SkyFinder : UiAction()
    data object ArFindMilkyWay : UiAction()
    data object GotoAtlas : UiAction()
}
