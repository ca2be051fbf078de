package unnamed

/**
 * The kinds of dialog that MainActivity's [DialogQueue] shows one at a time. The name is the
 * queue key and the fragment tag; the order is the priority, first shown first.
 */
enum class DialogType {
    HostRefused,
    DeviceUpdate,
    DeviceActive,
    DeviceStorage,
    AppUpdate,
    AppNotice,
}
