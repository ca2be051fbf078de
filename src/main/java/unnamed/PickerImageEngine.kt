package unnamed

/** The image engine the album picker is configured with (its screen loads pictures itself). */
class PickerImageEngine
