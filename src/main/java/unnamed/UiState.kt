package unnamed

/** The base of a screen's display states, such as [ViewState]. */
abstract class UiState
