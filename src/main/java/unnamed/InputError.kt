package unnamed

/** Why the typed address was not used for a connect. */
enum class InputError { InvalidIp, WifiDisconnected }
