package unnamed

/** The probe pool that voice route probes share unless a caller passes its own. */
object DefaultPool {
    private val pool = ConnectionPool2()

    fun instance(): ConnectionPool2 = pool
}
