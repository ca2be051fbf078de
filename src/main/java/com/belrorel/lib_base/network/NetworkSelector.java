/*
 * Picks one network entry from a NetworkManager by trying a fixed list of criteria in turn and
 * returning the first entry that matches. When asked to, it first prefers the entry whose id
 * equals the recommendation provider's id. It then tries the transport and status order below,
 * then the recommended id again, then any connected entry. If nothing matches, it returns null.
 */
package com.belrorel.lib_base.network;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class NetworkSelector {

    @Nullable
    public static final NetworkManager.NetworkEntry selectNetwork(NetworkManager networkManager, boolean preferRecommended) {
        // Throws when networkManager is null, instead of returning null.
        Intrinsics.checkNotNullParameter(networkManager, "<this>");
        List<NetworkManager.NetworkEntry> list = networkManager.getNetworks();
        // toList copies the entries, so every search below runs over the same snapshot. A null
        // list from getNetworks skips every search and returns null.
        if (list != null && (list = CollectionsKt.toList(list)) != null) {
            if (preferRecommended) {
                NetworkRecommendProvider recommendProvider = NetworkRecommendProvider.Companion.getInstance();
                String recommendedId = recommendProvider != null ? recommendProvider.getRecommendedNetworkId() : null;
                // A missing provider, a null or blank id, or the id "0" counts as no
                // recommendation.
                if (recommendedId != null && !StringsKt.isBlank(recommendedId) && !Intrinsics.areEqual(recommendedId, "0")) {
                    Iterator it = list.iterator();
                    Object match;
                    while (true) {
                        if (!it.hasNext()) {
                            match = null;
                            break;
                        }
                        Object next = it.next();
                        // Ids are compared as strings, so getId().toString() must give exactly the
                        // provider's form of the id.
                        if (Intrinsics.areEqual(((NetworkManager.NetworkEntry) next).getNetwork().getId().toString(), recommendedId)) {
                            match = next;
                            break;
                        }
                    }
                    NetworkManager.NetworkEntry networkEntry = (NetworkManager.NetworkEntry) match;
                    if (networkEntry != null) {
                        return networkEntry;
                    }
                }
            }
            // The fallback order is: a cellular entry that is available and validated, a cellular
            // entry that is available, then the same two for Wi-Fi, then any available entry. For
            // example, with [Wi-Fi validated, cellular available but not validated], the cellular
            // entry wins.
            Iterable iterable = list;
            // Each search is a linear first-match scan, so when several entries qualify, the
            // earliest one in list order wins.
            Iterator it2 = iterable.iterator();
            Object match2;
            while (true) {
                if (!it2.hasNext()) {
                    match2 = null;
                    break;
                }
                Object next2 = it2.next();
                NetworkMonitor.NetworkEntry network = ((NetworkManager.NetworkEntry) next2).getNetwork();
                if ((network instanceof NetworkMonitor.NetworkEntry.CellularEntry) && network.isAvailable() && network.isValidated()) {
                    match2 = next2;
                    break;
                }
            }
            NetworkManager.NetworkEntry networkEntry2 = (NetworkManager.NetworkEntry) match2;
            if (networkEntry2 != null) {
                return networkEntry2;
            }
            Iterator it3 = iterable.iterator();
            Object match3;
            while (true) {
                if (!it3.hasNext()) {
                    match3 = null;
                    break;
                }
                Object next3 = it3.next();
                NetworkMonitor.NetworkEntry network2 = ((NetworkManager.NetworkEntry) next3).getNetwork();
                if ((network2 instanceof NetworkMonitor.NetworkEntry.CellularEntry) && network2.isAvailable()) {
                    match3 = next3;
                    break;
                }
            }
            NetworkManager.NetworkEntry networkEntry3 = (NetworkManager.NetworkEntry) match3;
            if (networkEntry3 != null) {
                return networkEntry3;
            }
            Iterator it4 = iterable.iterator();
            Object match4;
            while (true) {
                if (!it4.hasNext()) {
                    match4 = null;
                    break;
                }
                Object next4 = it4.next();
                NetworkMonitor.NetworkEntry network3 = ((NetworkManager.NetworkEntry) next4).getNetwork();
                if ((network3 instanceof NetworkMonitor.NetworkEntry.WifiEntry) && network3.isAvailable() && network3.isValidated()) {
                    match4 = next4;
                    break;
                }
            }
            NetworkManager.NetworkEntry networkEntry4 = (NetworkManager.NetworkEntry) match4;
            if (networkEntry4 != null) {
                return networkEntry4;
            }
            Iterator it5 = iterable.iterator();
            Object match5;
            while (true) {
                if (!it5.hasNext()) {
                    match5 = null;
                    break;
                }
                Object next5 = it5.next();
                NetworkMonitor.NetworkEntry network4 = ((NetworkManager.NetworkEntry) next5).getNetwork();
                if ((network4 instanceof NetworkMonitor.NetworkEntry.WifiEntry) && network4.isAvailable()) {
                    match5 = next5;
                    break;
                }
            }
            NetworkManager.NetworkEntry networkEntry5 = (NetworkManager.NetworkEntry) match5;
            if (networkEntry5 != null) {
                return networkEntry5;
            }
            Iterator it6 = iterable.iterator();
            Object match6;
            while (true) {
                if (!it6.hasNext()) {
                    match6 = null;
                    break;
                }
                Object next6 = it6.next();
                if (((NetworkManager.NetworkEntry) next6).getNetwork().isAvailable()) {
                    match6 = next6;
                    break;
                }
            }
            NetworkManager.NetworkEntry networkEntry6 = (NetworkManager.NetworkEntry) match6;
            if (networkEntry6 != null) {
                return networkEntry6;
            }
            // Reached only when no entry is available. The recommendation is used here even when
            // preferRecommended is false; for example, if every entry is unavailable and one
            // matches the recommended id, that entry is returned.
            NetworkRecommendProvider recommendProvider2 = NetworkRecommendProvider.Companion.getInstance();
            String recommendedId2 = recommendProvider2 != null ? recommendProvider2.getRecommendedNetworkId() : null;
            if (recommendedId2 != null && !StringsKt.isBlank(recommendedId2) && !Intrinsics.areEqual(recommendedId2, "0")) {
                Iterator it7 = iterable.iterator();
                Object match7;
                while (true) {
                    if (!it7.hasNext()) {
                        match7 = null;
                        break;
                    }
                    Object next7 = it7.next();
                    if (Intrinsics.areEqual(((NetworkManager.NetworkEntry) next7).getNetwork().getId().toString(), recommendedId2)) {
                        match7 = next7;
                        break;
                    }
                }
                NetworkManager.NetworkEntry networkEntry7 = (NetworkManager.NetworkEntry) match7;
                if (networkEntry7 != null) {
                    return networkEntry7;
                }
            }
            Iterator it8 = iterable.iterator();
            Object match8;
            while (true) {
                if (!it8.hasNext()) {
                    match8 = null;
                    break;
                }
                Object next8 = it8.next();
                // The last resort checks only the connected status, whatever the transport or
                // availability.
                if (((NetworkManager.NetworkEntry) next8).getNetwork().isConnected()) {
                    match8 = next8;
                    break;
                }
            }
            NetworkManager.NetworkEntry networkEntry8 = (NetworkManager.NetworkEntry) match8;
            if (networkEntry8 != null) {
                return networkEntry8;
            }
        }
        // Reached when the list is null or when no entry meets any criterion, including an empty
        // list.
        return null;
    }
}
