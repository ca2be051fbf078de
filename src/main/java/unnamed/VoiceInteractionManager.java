/*
 * Holds one process-wide mode in a volatile static field, so a read on any thread sees the latest
 * write. The query methods group the modes. DIALOG_VISIBLE counts for all three checks,
 * DIALOG_DISMISSED only for the dialog and active checks, and BUBBLE_B1 only for the bubble and
 * active checks. NONE and BUBBLE_B2 count for none of them.
 */
package unnamed;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.enums.EnumEntriesKt;

public final class VoiceInteractionManager {

    @NotNull
    public static final VoiceInteractionManager INSTANCE = new VoiceInteractionManager();

    @NotNull
    public static volatile Mode mode = Mode.NONE;

    public final Mode getMode() {
        return mode;
    }

    public final boolean isDialogState() {
        return mode == Mode.DIALOG_VISIBLE || mode == Mode.DIALOG_DISMISSED;
    }

    public final boolean isDialogOrBubble() {
        return mode == Mode.DIALOG_VISIBLE || mode == Mode.BUBBLE_B1;
    }

    public final boolean isActiveUi() {
        return mode == Mode.DIALOG_VISIBLE || mode == Mode.DIALOG_DISMISSED || mode == Mode.BUBBLE_B1;
    }

    /**
     * Setting the current mode again does nothing. A real change is logged, stored, and then
     * dispatched by name through TaggedLiveDataRegistry with 164.
     */
    public final void setMode(@NotNull Mode newMode) {
        Intrinsics.checkNotNullParameter(newMode, "mode");
        if (mode != newMode) {
            AppLog.log("VoiceInteractionMode: " + mode + " → " + newMode);
            mode = newMode;
            TaggedLiveDataRegistry.dispatch$default(TaggedLiveDataRegistry.INSTANCE, 164, newMode.name(), false, 4, null);
        }
    }


    public enum Mode {
        NONE,
        DIALOG_VISIBLE,
        DIALOG_DISMISSED,
        BUBBLE_B1,
        BUBBLE_B2;
        @NotNull
        public static EnumEntries<Mode> getEntries() {
            return $ENTRIES;
        }

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

}
