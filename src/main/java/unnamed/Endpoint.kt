package unnamed

sealed class Endpoint {
    /**
     * toString returns the bare name, so string templates print just the host.
     */
    data class HostName(val name: String) : Endpoint() {
        override fun toString(): String = name
    }

    data class AddressEndpoint(val address: SocketAddress2) : Endpoint() {
        /**
         * Prints only the wrapped address.
         */
        override fun toString(): String = address.toString()
    }

    companion object EndpointFactory {
        /**
         * Parses a host string into an [Endpoint].
         */
        fun fromHost(host: String): Endpoint = EndpointParser.parse(host)
    }
}
