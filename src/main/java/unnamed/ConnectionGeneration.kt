package unnamed

/** The generation number of one WebSocket connection attempt (MyWsManager counts them). */
data class ConnectionGeneration(val value: Long)
