/*
 * Works out which side-effect commands the firmware-upgrade flow should issue for a state, given
 * what triggered the evaluation and which effects are already running. planEffects first returns
 * nothing for a re-entry into an unchanged state, or when the state's main effect is already
 * running. Otherwise it builds a fixed command list per state and drops each command whose effect,
 * found through mapActionToEffect, is in runningEffects. Reset commands map to no effect, so the
 * running-effect filter never removes them.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntriesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class UpgradeEffectResolver {
    public static final UpgradeEffectResolver INSTANCE = new UpgradeEffectResolver();

    /**
     * Gives the running-effect category for a command, or null for the two reset commands, which
     * are never tracked as running. Any other command makes it throw.
     */
    public final UpgradeEffect mapActionToEffect(UpgradeCommand command) {
        if (Intrinsics.areEqual(command, UpgradeCommand.CheckNetAvailability.INSTANCE)) {
            return UpgradeEffect.CheckNetAvailability;
        }
        // Matched by type rather than by singleton, since CheckVersion carries a flag; every
        // instance maps to the same effect.
        if (command instanceof UpgradeCommand.CheckVersion) {
            return UpgradeEffect.CheckVersion;
        }
        if (Intrinsics.areEqual(command, UpgradeCommand.RequestReconnect.INSTANCE)) {
            return UpgradeEffect.Reconnect;
        }
        if (Intrinsics.areEqual(command, UpgradeCommand.StartUploadFirmware.INSTANCE)) {
            return UpgradeEffect.UploadFirmware;
        }
        if (Intrinsics.areEqual(command, UpgradeCommand.ResetDownloadProgress.INSTANCE) || Intrinsics.areEqual(command, UpgradeCommand.ResetUpgradeRetryTimes.INSTANCE)) {
            return null;
        }
        throw new NoWhenBranchMatchedException();
    }

    public final List<UpgradeCommand> planEffects(UpgradeState state, UpgradeTrigger trigger, UpgradeState previousState, Set runningEffects) {
        List listEmptyList;
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(trigger, "trigger");
        Intrinsics.checkNotNullParameter(runningEffects, "runningEffects");
        // previousState is not null-checked, so a null value never equals state and planning goes
        // on.
        if (trigger == UpgradeTrigger.StateEntry && previousState == state) {
            return kotlin.collections.CollectionsKt.emptyList();
        }
        if (state == UpgradeState.Reconnect && runningEffects.contains(UpgradeEffect.Reconnect)) {
            return kotlin.collections.CollectionsKt.emptyList();
        }
        // Returning early here also drops ResetUpgradeRetryTimes, which the filter below would
        // have kept, so a running upload leaves the retry count alone.
        if (state == UpgradeState.Upgrade && runningEffects.contains(UpgradeEffect.UploadFirmware)) {
            return kotlin.collections.CollectionsKt.emptyList();
        }
        switch (state) {
            case Disconnect:
                listEmptyList = kotlin.collections.CollectionsKt.listOf((Object[]) new UpgradeCommand[]{UpgradeCommand.ResetDownloadProgress.INSTANCE, UpgradeCommand.CheckNetAvailability.INSTANCE});
                break;
            case Download:
                // The CheckVersion flag is true only when the user triggered the evaluation.
                listEmptyList = kotlin.collections.CollectionsKt.listOf((Object[]) new UpgradeCommand[]{UpgradeCommand.ResetDownloadProgress.INSTANCE, new UpgradeCommand.CheckVersion(trigger == UpgradeTrigger.UserAction)});
                break;
            case Reconnect:
                listEmptyList = CollectionsKt.listOf(UpgradeCommand.RequestReconnect.INSTANCE);
                break;
            case Upgrade:
                listEmptyList = CollectionsKt.listOf(UpgradeCommand.StartUploadFirmware.INSTANCE);
                if (trigger != UpgradeTrigger.AutoRetry) {
                    // For any trigger except AutoRetry the result is [ResetUpgradeRetryTimes,
                    // StartUploadFirmware], with the reset first. Automatic retries skip the reset
                    // and keep the running retry count.
                    listEmptyList = CollectionsKt.plus((Collection) CollectionsKt.listOf(UpgradeCommand.ResetUpgradeRetryTimes.INSTANCE), (Iterable) listEmptyList);
                    break;
                }
                break;
            // Any state without a case here, such as Downloading, issues no commands.
            default:
                listEmptyList = kotlin.collections.CollectionsKt.emptyList();
                break;
        }
        Iterable<UpgradeCommand> iterable = (Iterable) listEmptyList;
        ArrayList arrayList = new ArrayList<>();
        // For example, in the Download state with CheckVersion running, [ResetDownloadProgress,
        // CheckVersion] filters down to [ResetDownloadProgress].
        for (UpgradeCommand upgradeCommand : iterable) {
            UpgradeEffect upgradeEffectMapActionToEffect = INSTANCE.mapActionToEffect(upgradeCommand);
            if (upgradeEffectMapActionToEffect != null && runningEffects.contains(upgradeEffectMapActionToEffect)) {
                upgradeCommand = null;
            }
            if (upgradeCommand != null) {
                arrayList.add(upgradeCommand);
            }
        }
        return arrayList;
    }

    /**
     * Of these triggers, planEffects tests only StateEntry, UserAction and AutoRetry; the others
     * lead to the same plan as one another.
     */
    public enum UpgradeTrigger {
        StateEntry,
        UserAction,
        FailureConfirm,
        AutoRetry,
        NetworkChanged,
        ForegroundRefresh,
        ReturnFromSettings;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        @NotNull
        public static EnumEntries<UpgradeTrigger> getEntries() {
            return $ENTRIES;
        }
    }

    /**
     * These are the categories runningEffects is checked against; each is produced by exactly one
     * command kind in mapActionToEffect.
     */
    public enum UpgradeEffect {
        CheckNetAvailability,
        CheckVersion,
        Reconnect,
        UploadFirmware;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        @NotNull
        public static EnumEntries<UpgradeEffect> getEntries() {
            return $ENTRIES;
        }
    }
}
