/*
 * Turns the outcome of a manual-IP connection attempt into a ManualIpConnectState singleton. A
 * timeout wins over any device-info result, NotDwarf fails, and Dwarf or Unknown both lead to
 * Connecting.
 */
package com.belrorel.dwarflab.net.connection.manualip;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;

public final class ManualIpModeResolver {

    public static final ManualIpModeResolver INSTANCE = new ManualIpModeResolver();

    public enum DeviceInfoResult {
        Dwarf,
        NotDwarf,
        Unknown;

        @NotNull
        public static EnumEntries<DeviceInfoResult> getEntries() {
            return $ENTRIES;
        }

        /**
         * Built once from values() and returned as is by getEntries.
         */
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    public final ManualIpConnectState resolve(boolean timedOut, @NotNull DeviceInfoResult deviceInfoResult) {
        Intrinsics.checkNotNullParameter(deviceInfoResult, "deviceInfoResult");
        // Checked before the device result, so a timed-out attempt reports TimedOut even when the
        // device answered NotDwarf.
        if (timedOut) {
            return ManualIpConnectState.TimedOut.INSTANCE;
        }
        switch (deviceInfoResult) {
            case NotDwarf:
                return ManualIpConnectState.Failed.INSTANCE;
            case Dwarf:
            case Unknown:
                // Unknown is treated like a confirmed Dwarf rather than as a failure.
                return ManualIpConnectState.Connecting.INSTANCE;
            default:
                // Reached only by a constant not handled above.
                throw new NoWhenBranchMatchedException();
        }
    }
}
