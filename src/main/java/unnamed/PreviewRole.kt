package unnamed

/** What a thumbnail payload was made from: the small display preview or the detail preview. */
enum class PreviewRole {
    DISPLAY,
    DETAIL
}
