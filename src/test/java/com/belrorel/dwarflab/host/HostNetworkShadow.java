package com.belrorel.dwarflab.host;

import android.net.Network;
import java.net.InetAddress;
import java.net.UnknownHostException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetwork;

/**
 * The host's part of android.net.Network that Robolectric leaves out: a name lookup on a network goes through
 * Android's own resolver (InetAddress.getAllByNameOnNet), which the JVM does not have, so it threw
 * NoSuchMethodError. On the host every network is the JVM's, so the lookup is the JVM's.
 */
@Implements(Network.class)
public class HostNetworkShadow extends ShadowNetwork {
    @Implementation
    protected InetAddress[] getAllByName(String host) throws UnknownHostException {
        return InetAddress.getAllByName(host);
    }

    @Implementation
    protected InetAddress getByName(String host) throws UnknownHostException {
        return InetAddress.getByName(host);
    }
}
