package unnamed

/** The look the album picker is opened with: the default style. */
class PickerStyle
