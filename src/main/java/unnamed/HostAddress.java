/*
 * Immutable pairing of a hostname with a SocketAddress2, with value equality. Two instances are
 * equal only when both hostname and address are equal, and the hash combines the two.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class HostAddress {
    public final SocketAddress2 address;

    public final String hostname;

    public HostAddress(String hostname, SocketAddress2 address) {
        // Both parts are required, and null for either throws. This lets hashCode call hashCode on
        // them without null checks.
        Intrinsics.checkNotNullParameter(hostname, "hostname");
        Intrinsics.checkNotNullParameter(address, "address");
        this.hostname = hostname;
        this.address = address;
    }

    public final SocketAddress2 getAddress() {
        return this.address;
    }

    public final String getHostname() {
        return this.hostname;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof HostAddress)) {
            return false;
        } else {
            HostAddress hostAddress = (HostAddress)other;
            if (!Intrinsics.areEqual(this.hostname, hostAddress.hostname)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.address, hostAddress.address);
            }
        }
    }

    @Override
    public int hashCode() {
        // Example: hostname hash h and address hash a give h*31 + a, in int arithmetic that may
        // wrap.
        return this.hostname.hashCode() * 31 + this.address.hashCode();
    }

    @Override
    public String toString() {
        return "HostAddress(hostname=" + this.hostname + ", address=" + this.address + ")";
    }
}
