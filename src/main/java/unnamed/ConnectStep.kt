package unnamed

/** The page the manual-IP connect dialog shows. */
enum class ConnectStep { Input, Connecting, Success, Failed }
