/*
 * Keeps one ticket per key, in insertion order, and tracks each load through LOADING, SUCCEEDED,
 * FAILED and RETRY_QUEUED. A caller creates a ticket, then completes or releases it. Both calls
 * ignore a ticket whose key now maps to a newer object, because they compare identity with the
 * stored entry. retainKeys prunes keys no longer wanted, and requeueFailed moves every failed
 * ticket to RETRY_QUEUED and returns their keys.
 */
package com.belrorel.voiceassistant.image.picker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;

public final class TicketStore {
    public final Map<String, Ticket> tickets = new LinkedHashMap();

    public final Ticket createTicket(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        Ticket ticket = new Ticket(key);
        // Replaces any existing ticket for the key, so the older object becomes stale for release
        // and complete.
        this.tickets.put(key, ticket);
        return ticket;
    }

    public final void release(Ticket ticket) {
        Intrinsics.checkNotNullParameter(ticket, "ticket");
        // Drops only a ticket that is still loading and still stored. Finished tickets stay, so
        // their result is kept.
        if (this.tickets.get(ticket.getKey()) == ticket && ticket.getState() == TicketState.LOADING) {
            this.tickets.remove(ticket.getKey());
        }
    }

    public final void complete(Ticket ticket, boolean success) {
        Intrinsics.checkNotNullParameter(ticket, "ticket");
        // A ticket replaced by a later createTicket for the same key is ignored here.
        if (this.tickets.get(ticket.getKey()) != ticket) {
            return;
        }
        ticket.setState(success ? TicketState.SUCCEEDED : TicketState.FAILED);
    }

    public final void retainKeys(Set<String> keys) {
        Intrinsics.checkNotNullParameter(keys, "keys");
        // Removing through the key set view removes the entries from the map itself.
        this.tickets.keySet().retainAll(keys);
    }

    /**
     * Collects failed tickets, then marks them, then gathers their keys. A second call returns an
     * empty set until more tickets fail.
     */
    public final Set<String> requeueFailed() {
        Iterable allTickets = this.tickets.values();
        Collection failed = new ArrayList();
        Iterator iterator = allTickets.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            Ticket candidate = (Ticket) element;
            if (candidate.getState() == TicketState.FAILED) {
                failed.add(element);
            }
        }
        Iterator iterator2 = failed.iterator();
        while (iterator2.hasNext()) {
            Ticket failedTicket = (Ticket) iterator2.next();
            failedTicket.setState(TicketState.RETRY_QUEUED);
        }
        Collection failedKeys = new LinkedHashSet();
        Iterator iterator3 = failed.iterator();
        while (iterator3.hasNext()) {
            Ticket ticket = (Ticket) iterator3.next();
            failedKeys.add(ticket.getKey());
        }
        return (Set) failedKeys;
    }

    public enum TicketState {
        LOADING,
        SUCCEEDED,
        FAILED,
        RETRY_QUEUED;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        @NotNull
        public static EnumEntries<TicketState> getEntries() {
            return $ENTRIES;
        }
    }

    public static final class Ticket {
        public final String key;
        /**
         * New tickets start as LOADING.
         */
        public TicketState state = TicketState.LOADING;

        public Ticket(String key) {
            Intrinsics.checkNotNullParameter(key, "key");
            this.key = key;
        }

        public final String getKey() {
            return this.key;
        }

        public final TicketState getState() {
            return this.state;
        }

        public final void setState(TicketState ticketState) {
            Intrinsics.checkNotNullParameter(ticketState, "<set-?>");
            this.state = ticketState;
        }
    }
}
