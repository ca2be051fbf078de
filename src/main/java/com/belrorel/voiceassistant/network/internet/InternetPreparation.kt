/*
 * Runs one internet route selection at a time behind a shared mutex. Getting the lock and running
 * the selection each have their own time limit. The caller supplies a route snapshot and a
 * selector, and every failure is thrown as an InternetPreparationException with a reason.
 */
package com.belrorel.voiceassistant.network.internet

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.SelectionBox

/**
 * The result is never below 12 s. For example, 3 routes give 3·5000+10000 = 25,000 ms, and 0
 * routes give 10,000, which is raised to 12,000.
 */
internal fun internetPreparationBudgetMs(routeCount: Int): Long =
    maxOf(12_000L, routeCount * 5_000L + 10_000L)

internal suspend fun <T : Any> prepareInternet(
    mutex: Mutex,
    takeSnapshot: () -> List<T>,
    acquireBudgetMs: Long = 12_000L,
    budgetMsForRoutes: (Int) -> Long = ::internetPreparationBudgetMs,
    select: suspend (List<T>) -> T?
): T {
    // This flag is set only after lock() returns, so the finally block unlocks only when this call
    // holds the mutex.
    var locked = false
    try {
        val gateHeld = withTimeoutOrNull(acquireBudgetMs) {
            mutex.lock()
            locked = true
            true
        } == true
        if (!gateHeld) {
            throw InternetPreparationException(
                InternetPreparationException.Reason.BUSY,
                "Internet route preparation is busy"
            )
        }
        // The snapshot is taken after the lock is held, and its size sets the selection budget.
        val snapshot = takeSnapshot()
        // The box tells a timeout (null) apart from a selection that found no route.
        return (withTimeoutOrNull(budgetMsForRoutes(snapshot.size)) {
            SelectionBox(select(snapshot))
        } ?: throw InternetPreparationException(
            InternetPreparationException.Reason.TIMED_OUT,
            "Internet preparation timed out"
        )).value
            ?: throw InternetPreparationException(
                InternetPreparationException.Reason.NO_REACHABLE_ROUTE,
                "No internet route is reachable"
            )
    } finally {
        if (locked) mutex.unlock()
    }
}
