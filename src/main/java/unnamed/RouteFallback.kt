package unnamed

import com.belrorel.voiceassistant.network.internet.InternetRouteAttempt
import java.io.IOException
import kotlinx.coroutines.CancellationException

/** Connects through the routes that one route attempt offers, falling back from route to route. */
object RouteFallback {
    /**
     * A route whose connect fails with an IOException is released and excluded, and the next route
     * is tried; the last failure is thrown when no route is left. With orderedFirst the first
     * route's failure is thrown at once. The attempt is closed in every case.
     */
    suspend fun <R, T> race(
        orderedFirst: Boolean,
        attempt: () -> InternetRouteAttempt<R>,
        connect: suspend (R) -> T,
    ): T {
        val routes = attempt()
        try {
            val excluded = mutableSetOf<String>()
            var lastFailure: IOException? = null
            while (true) {
                val route = routes.nextRoute(excluded)
                    ?: throw lastFailure ?: IOException("No network route available")
                try {
                    return connect(route)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: IOException) {
                    routes.release(route)
                    if (orderedFirst) throw e
                    excluded += routes.routeKey(route)
                    lastFailure = e
                }
            }
        } finally {
            routes.close()
        }
    }
}
