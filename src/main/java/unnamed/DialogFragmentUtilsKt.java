/*
 * Kotlin extension helpers that dismiss dialog fragments in three ways: by walking up from a
 * fragment to its nearest dialog ancestor, by tag within a child or activity fragment manager, or
 * through a guarded dismiss that still works after state is saved. Both tag-based helpers feed
 * into dismissDialogByTag, and each helper does nothing when there is no dialog to dismiss.
 */
package unnamed;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class DialogFragmentUtilsKt {
    /**
     * Dismisses the fragment itself if it is a dialog, or else its closest DialogFragment
     * ancestor; a fragment outside any dialog is left alone.
     */
    public static final void dismissDialogFragment(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        DialogFragment dialogFragmentFindDialogFragment = findDialogFragment(fragment);
        if (dialogFragmentFindDialogFragment != null) {
            dialogFragmentFindDialogFragment.dismiss();
        }
    }

    public static final void dismissChildDialog(Fragment fragment, String tag) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "getChildFragmentManager(...)");
        dismissDialogByTag(childFragmentManager, tag);
    }

    public static final void dismissActivityDialog(FragmentActivity fragmentActivity, String tag) {
        Intrinsics.checkNotNullParameter(fragmentActivity, "<this>");
        FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
        dismissDialogByTag(supportFragmentManager, tag);
    }

    public static final void dismissDialogByTag(FragmentManager fragmentManager, String str) {
        Intrinsics.checkNotNullParameter(fragmentManager, "<this>");
        // Null or blank tags, such as " ", return before the manager is touched.
        if (str == null || StringsKt.isBlank(str)) {
            return;
        }
        try {
            // Running pending transactions first lets the lookup find a dialog whose show was
            // committed but not yet executed.
            fragmentManager.executePendingTransactions();
            Fragment fragmentFindFragmentByTag = fragmentManager.findFragmentByTag(str);
            // A fragment with this tag that is not a DialogFragment is ignored.
            DialogFragment dialogFragment = fragmentFindFragmentByTag instanceof DialogFragment ? (DialogFragment) fragmentFindFragmentByTag : null;
            if (dialogFragment != null) {
                dialogFragment.dismiss();
            }
        } catch (Throwable th) {
            // Any failure, such as running transactions while the manager is already executing
            // them, is printed and not passed on to the caller.
            th.printStackTrace();
        }
    }

    public static final void dismissDialogSafely(DialogFragment dialogFragment) {
        // Dialogs that are missing, not attached or already being removed are skipped, so a second
        // dismiss does nothing.
        if (dialogFragment == null || !dialogFragment.isAdded() || dialogFragment.isRemoving()) {
            return;
        }
        FragmentManager parentFragmentManager = dialogFragment.getParentFragmentManager();
        // Once state is saved, a plain dismiss commits a transaction that throws
        // IllegalStateException, so the state-loss variant is used instead.
        if (parentFragmentManager.isStateSaved()) {
            dialogFragment.dismissAllowingStateLoss();
        } else {
            dialogFragment.dismiss();
        }
    }

    public static final DialogFragment findDialogFragment(Fragment fragment) {
        while (fragment != null) {
            if (fragment instanceof DialogFragment) {
                return (DialogFragment) fragment;
            }
            fragment = fragment.getParentFragment();
        }
        return null;
    }
}
