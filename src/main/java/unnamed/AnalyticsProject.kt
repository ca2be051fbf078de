package unnamed

/** The analytics project an event is sent to: the app's own, or the community's. */
enum class AnalyticsProject {
    DEFAULT,
    COMMUNITY,
}
