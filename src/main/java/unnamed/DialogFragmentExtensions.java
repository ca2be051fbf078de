/*
 * Shows a DialogFragment only when it is not already added, first clearing any fragment registered
 * under the same tag.
 */
package unnamed;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import kotlin.jvm.internal.Intrinsics;

public abstract class DialogFragmentExtensions {
    /**
     * Kotlin default-argument bridge: bit 4 of the mask means showIfStateSaved was omitted, so it
     * defaults to true.
     */
    public static void showDialogSafely$default(DialogFragment dialogFragment, FragmentManager fragmentManager, String str, boolean z, int i, Object obj) {
        if ((i & 4) != 0) {
            z = true;
        }
        showDialogSafely(dialogFragment, fragmentManager, str, z);
    }

    public static final void showDialogSafely(DialogFragment $this$showDialogSafely, FragmentManager fm, String tag, boolean showIfStateSaved) {
        Intrinsics.checkNotNullParameter($this$showDialogSafely, "<this>");
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(tag, "tag");
        if (!$this$showDialogSafely.isAdded()) {
            Fragment fragment = fm.findFragmentByTag(tag);
            if (fragment != null) {
                // The removal commits synchronously, so the tag is free before the new dialog is
                // added. Allowing state loss keeps it from throwing after the state is saved.
                fm.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
            }
            if (!fm.isStateSaved()) {
                $this$showDialogSafely.show(fm, tag);
            } else if (showIfStateSaved) {
                fm.beginTransaction().add($this$showDialogSafely, tag).commitAllowingStateLoss();
            }
        }
    }
}
