package unnamed

/** What the schedule detail screen did to a schedule, reported back to the schedule list. */
enum class ScheduleAction { DELETE, DUPLICATE, CANCEL_SYNC, ENTER_EDIT }
