package unnamed

/** Which detail-screen actions make the schedule list go back to showing all schedules. */
object ActionPolicy {
    /** A new copy or a schedule that went back to unsynced may fall outside the list's current filter. */
    fun shouldResetScheduleList(action: ScheduleAction): Boolean = action != ScheduleAction.DELETE
}
