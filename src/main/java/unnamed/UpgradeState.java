/*
 * Enumerates upgrade states, from disconnected and idle through download, preparation and upload
 * to done, failed or no upgrade.
 */
package unnamed;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntriesKt;

public enum UpgradeState {
    Disconnect,
    Idle,
    CheckPlan,
    DownloadMain,
    DownloadSub,
    PreparingFile,
    UploadMain,
    UploadSub,
    PreparingReboot,
    Done,
    Failed,
    NoUpgrade;

    /**
     * Built once from values(), so getEntries returns the same list in declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<UpgradeState> getEntries() {
        return $ENTRIES;
    }
}
