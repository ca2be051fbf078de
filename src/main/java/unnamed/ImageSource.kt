package unnamed

/** Where a picked image comes from: the telescope's album, the phone's gallery or the cloud album. */
enum class ImageSource {
    DWARF,
    PHONE,
    CLOUD
}
