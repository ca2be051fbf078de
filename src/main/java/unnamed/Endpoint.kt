/*
 * Classifies a host string as a domain name or an IP address using the smithy Host parser, and
 * prints each back as its plain text.
 */
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package unnamed

import aws.smithy.kotlin.runtime.net.Host
import aws.smithy.kotlin.runtime.net.IpAddr

sealed class Endpoint {
    data class HostName(val name: String) : Endpoint() {
        override fun toString(): String = name
    }

    data class AddressEndpoint(val address: IpAddr) : Endpoint() {
        override fun toString(): String = address.toString()
    }

    /**
     * fromHost's when has no else branch, so Domain and IpAddress are the only Host cases it must
     * map.
     */
    companion object EndpointFactory {
        /**
         * Parses a host string into an [Endpoint].
         */
        fun fromHost(host: String): Endpoint = when (val parsed = Host.parse(host)) {
            is Host.Domain -> HostName(parsed.name)
            is Host.IpAddress -> AddressEndpoint(parsed.address)
        }
    }
}
