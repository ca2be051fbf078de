/*
 * Computes the next firmware-upgrade state from the current state and one event, returning null
 * when the event does not apply. Three events each advance the flow one step, but only from the
 * one state they expect. The two failure-confirmation events always jump to their target state,
 * whatever the current state is.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;

public final class UpgradeStateReducer {
    public static final UpgradeStateReducer INSTANCE = new UpgradeStateReducer();

    public final UpgradeState reduceState(UpgradeState currentState, UpgradeEvent event) {
        Intrinsics.checkNotNullParameter(currentState, "currentState");
        Intrinsics.checkNotNullParameter(event, "event");
        switch (event) {
            case NetworkAvailable:
                // A null result means the event is ignored in this state; for example,
                // NetworkAvailable while already in Download changes nothing.
                return currentState == UpgradeState.Disconnect ? UpgradeState.Download : null;
            case DownloadSucceeded:
                // Success moves from Downloading, not Download, so the download must already be in
                // progress for it to count.
                return currentState == UpgradeState.Downloading ? UpgradeState.Reconnect : null;
            case TargetWifiConnected:
                return currentState == UpgradeState.Reconnect ? UpgradeState.Upgrade : null;
            // These two transitions ignore currentState, so they also apply when the state already
            // equals their target.
            case FailureConfirmedReturnToDisconnect:
                return UpgradeState.Disconnect;
            case FailureConfirmedReturnToDownload:
                return UpgradeState.Download;
            default:
                // Every listed event has a case, so this is reached only if an event constant is
                // added without a matching case.
                throw new NoWhenBranchMatchedException();
        }
    }

    public enum UpgradeEvent {
        NetworkAvailable,
        DownloadSucceeded,
        TargetWifiConnected,
        FailureConfirmedReturnToDisconnect,
        FailureConfirmedReturnToDownload;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        @NotNull
        public static EnumEntries<UpgradeEvent> getEntries() {
            return $ENTRIES;
        }
    }
}
