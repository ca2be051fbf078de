/*
 * Chooses which Nd tip prompt to show for a device and target index. promptForNd and waitPrompt
 * both pick the device tip when the device supports the solar Nd command switch and the index
 * equals the Sun's goto index, and pick the manual tip otherwise. waitPrompt also returns
 * NormalWait whenever its flag is false. The two enums declare the same three constants, and
 * requiresPrompt is true for every NextPromptKind except NormalWait.
 */
package unnamed;

import com.belrorel.dwarflab.data.bean.camera.DeviceType;
import com.belrorel.starmap.PlanetType;

import kotlin.enums.EnumEntries;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntriesKt;

public final class NdTipPromptPolicy {
    public static final NdTipPromptPolicy instance = new NdTipPromptPolicy();

    public enum NextPromptKind {
        DeviceNdTip,
        ManualNdTip,
        NormalWait;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        @NotNull
        public static EnumEntries<NextPromptKind> getEntries() {
            return $ENTRIES;
        }
    }

    public final boolean isSolarNdSupported(DeviceType deviceType, int i) {
        // Both conditions must hold: a device without the command switch gets false even when i is
        // the Sun's goto index.
        return deviceType.isSupportSolarNdCommandSwitch() && i == PlanetType.SUN.getGotoIndex();
    }

    @NotNull
    public final NextPromptKind promptForNd(@NotNull DeviceType deviceType, int i) {
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        // Never returns NormalWait; that value comes only from normalWaitPrompt.
        return isSolarNdSupported(deviceType, i) ? NextPromptKind.DeviceNdTip : NextPromptKind.ManualNdTip;
    }

    public final boolean requiresPrompt(@NotNull NextPromptKind nextPrompt) {
        Intrinsics.checkNotNullParameter(nextPrompt, "nextPrompt");
        return nextPrompt != NextPromptKind.NormalWait;
    }

    @NotNull
    public final NextPromptKind normalWaitPrompt() {
        return NextPromptKind.NormalWait;
    }

    public enum PromptKind {
        DeviceNdTip,
        ManualNdTip,
        NormalWait;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        @NotNull
        public static EnumEntries<PromptKind> getEntries() {
            return $ENTRIES;
        }
    }

    @NotNull
    public final PromptKind waitPrompt(@NotNull DeviceType deviceType, int i, boolean z) {
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        // When the flag is false, neither the device nor the target index is checked.
        if (!z) {
            return PromptKind.NormalWait;
        }
        return isSolarNdSupported(deviceType, i) ? PromptKind.DeviceNdTip : PromptKind.ManualNdTip;
    }
}
