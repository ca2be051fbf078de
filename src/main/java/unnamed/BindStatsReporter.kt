package unnamed

import com.belrorel.dwarflab.net.policy.ProcessNetworkPolicy

/** Logs the process network binding after a bind, with the place that asked for it. */
object BindStatsReporter {
    val instance: BindStatsReporter
        get() = this

    fun report(source: String) {
        AppLog.log("BindStats", "source:$source state:${ProcessNetworkPolicy.collectNetworkState()}")
    }
}
