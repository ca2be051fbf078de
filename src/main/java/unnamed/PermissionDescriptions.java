/*
 * Builds a permission-request hook that shows the given title and message. When the request list
 * holds an ungranted special permission, a two-button dialog decides whether the request continues
 * or breaks. Otherwise the request is continued at once and a popup with the same text is shown at
 * the top of the screen after a short delay. When the request ends, any dialog or popup the hook
 * holds is dismissed and forgotten. The dialog and popup live in fields of the returned instance,
 * so each hook tracks its own UI.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrorel.dwarflab.data.ext.LiveDataExtKt;
import com.belrorel.dwarflab.ui.activity.atlas.AtlasActivity;
import com.belrorel.dwarflab.ui.activity.capture.CaptureActivity;
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog;
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialogExtKt;
import com.hjq.permissions.OnPermissionDescription;
import com.hjq.permissions.permission.base.IPermission;
import com.hjq.permissions.permission.common.SpecialPermission;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public abstract class PermissionDescriptions {

    /**
     * Each call returns a new hook capturing title and message; a null for either fails the Kotlin
     * parameter check and throws.
     */
    public static final OnPermissionDescription createPermissionDescription(final String title, final String message) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        return new OnPermissionDescription() {
            // Dialog shown by this hook, or null; cleared by dismissDialog.
            public DialogFragment dialogFragment;
            // Created on first use and reused by later asks until dismissPopup clears it.
            public PopupWindow popupWindow;
            // Recomputed on every ask: starts true and turns false on any ungranted special
            // permission.
            public Boolean allGranted;

            // Chooses between the dialog and the popup. On the dialog path a runnable runs only
            // after a button press; on the popup path continueRequestRunnable runs before any UI
            // appears.
            @Override
            public void askWhetherRequestPermission(Activity activity, List requestList, Runnable continueRequestRunnable, Runnable breakRequestRunnable) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                Intrinsics.checkNotNullParameter(requestList, "requestList");
                Intrinsics.checkNotNullParameter(continueRequestRunnable, "continueRequestRunnable");
                Intrinsics.checkNotNullParameter(breakRequestRunnable, "breakRequestRunnable");
                // A limit of -1 means no truncation, so every permission is logged; a null entry
                // or null name is logged as an empty string.
                AppLog.log("permissionDescription", "askWhetherRequestPermission title:" + title + " message:" + message + " requestList:" + CollectionsKt.joinToString(requestList, ", ", "", "", -1, "...", (Function1<IPermission, CharSequence>) permission -> permissionNameForAsk(permission)));
                // Reset before scanning so a result from an earlier ask cannot carry over.
                this.allGranted = true;
                // any special permission that is not granted yet needs the confirmation dialog
                Iterator it = requestList.iterator();
                while (it.hasNext()) {
                    IPermission permission = (IPermission) it.next();
                    // Null entries are skipped and never affect the result.
                    if (permission != null) {
                        boolean special = permission instanceof SpecialPermission;
                        boolean granted = permission.isGrantedPermission(activity);
                        // E.g. a list holding only ungranted non-special permissions keeps
                        // allGranted true and takes the popup path; one ungranted special
                        // permission sends it to the dialog.
                        if (special && !granted) {
                            this.allGranted = false;
                        }
                    }
                }

                // Only these two activities get dark styling, in both the dialog config and the
                // popup colors.
                boolean useDarkTheme = activity instanceof CaptureActivity || activity instanceof AtlasActivity;

                if (Intrinsics.areEqual(this.allGranted, Boolean.FALSE)) {
                    // The button result picks the runnable: true continues the request, false
                    // breaks it.
                    showDialog(activity, useDarkTheme, granted -> continueOrBreak(continueRequestRunnable, breakRequestRunnable, granted));
                } else {
                    // The request is continued first; the popup is then built on the content view
                    // and shown 300 ms later on the main handler.
                    continueRequestRunnable.run();
                    ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                    // Throws NullPointerException if the activity has no content view.
                    java.util.Objects.requireNonNull(viewGroup);
                    showPopupWindow(activity, useDarkTheme, viewGroup);
                    // showPopup reads the popupWindow field when the delayed task runs, so if
                    // onRequestPermissionEnd has dismissed and cleared it within the 300 ms,
                    // nothing is shown.
                    LiveDataExtKt.getMainHandler().postDelayed(() -> showPopup(viewGroup), 300L);
                }

            }

            // Both dismiss helpers do nothing when nothing is held, so this is harmless after the
            // popup path or a second call.
            @Override
            public void onRequestPermissionEnd(Activity activity, List requestList) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                Intrinsics.checkNotNullParameter(requestList, "requestList");
                AppLog.log("permissionDescription", "onRequestPermissionEnd title:" + title + " message:" + message + " requestList:" + CollectionsKt.joinToString(requestList, ", ", "", "", -1, "...", (Function1<IPermission, CharSequence>) permission -> permissionNameForEnd(permission)));
                dismissDialog();
                dismissPopup();
            }

            // Only logs; no UI is created at request start.
            @Override
            public void onRequestPermissionStart(Activity activity, List requestList) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                Intrinsics.checkNotNullParameter(requestList, "requestList");
                AppLog.log("permissionDescription", "onRequestPermissionStart title:" + title + " message:" + message + " requestList:" + CollectionsKt.joinToString(requestList, ", ", "", "", -1, "...", (Function1<IPermission, CharSequence>) permission -> permissionNameForStart(permission)));
            }

            // The field is cleared before dismissing, so a repeated call is a no-op; dismiss is
            // skipped for a fragment that is no longer added.
            public final void dismissDialog() {
                DialogFragment dgFragment = this.dialogFragment;
                if (dgFragment != null) {
                    this.dialogFragment = null;
                    if (dgFragment.isAdded()) {
                        dgFragment.dismiss();
                    }
                }
            }

            // Same pattern as dismissDialog: the reference is dropped first, and dismiss runs only
            // if the window is still showing.
            public final void dismissPopup() {
                PopupWindow freeWindow = this.popupWindow;
                if (freeWindow != null) {
                    this.popupWindow = null;
                    if (freeWindow.isShowing()) {
                        freeWindow.dismiss();
                    }
                }
            }

            // A dialog is shown only for a FragmentActivity; for any other activity dialogFragment
            // ends up null and onResult is never invoked.
            public final void showDialog(Activity activity, boolean useDarkTheme, Function1<Boolean, Unit> onResult) {
                DialogFragment freeDialog = null;
                FragmentActivity fragmentActivity = activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
                if (fragmentActivity != null) {
                    String dialogTitle = title;
                    String dialogMessage = message;
                    String canonicalName = DialogFragment.class.getCanonicalName();
                    FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
                    // The tag is DialogFragment's canonical name. An existing DialogFragment under
                    // that tag is dismissed, and a new one bound to this onResult is shown.
                    Fragment findFragmentByTag = fragmentManager.findFragmentByTag(canonicalName);
                    if (findFragmentByTag instanceof DialogFragment) {
                        ((DialogFragment) findFragmentByTag).dismiss();
                    }
                    {
                        // settings_14 labels the negative button and settings_13 the positive one.
                        String denyText = activity.getString(SettingsStrings.settings_14);
                        Intrinsics.checkNotNullExpressionValue(denyText, "getString(...)");
                        Function1<CommonDialog, Unit> onDeny = dialog -> onNegativeClick(onResult, dialog);
                        String allowText = activity.getString(SettingsStrings.settings_13);
                        Intrinsics.checkNotNullExpressionValue(allowText, "getString(...)");
                        // Of the values passed here, only useDarkTheme comes from this hook; the
                        // rest are literals.
                        CommonDialog.Config config = new CommonDialog.Config(0, useDarkTheme, 0, 0, 0, 0.0f, 0, 0.0f, 0, 0, 0.0f, 0, 0.0f, null, null, 0, 0, false, false, 0, false, 0.0f, false, false, 16777213, null);

                        freeDialog = CommonDialogExtKt.createTitledTwoButtonDialog(dialogTitle,
                                dialogMessage,
                                denyText, com.belrorel.dwarflab.ui.fragment.dialog.composition.ButtonStyle.SurfaceHighWithOnSurfaceVariant,
                                onDeny,
                                allowText, com.belrorel.dwarflab.ui.fragment.dialog.composition.ButtonStyle.SurfaceHighWithPrimary,
                                dialog -> onPositiveClick(onResult, dialog),
                                null,
                                config);
                        // Shown under the canonical-name tag so the next showDialog call finds it
                        // and dismisses it.
                        freeDialog.show(fragmentManager, canonicalName);
                    }
                }
                // Null when no dialog was shown.
                this.dialogFragment = freeDialog;
            }

            // Anchors at the top of the given view group with no offset; does nothing once the
            // popup has been cleared.
            public final void showPopup(ViewGroup viewGroup) {
                PopupWindow popupWindow = this.popupWindow;
                if (popupWindow != null) {
                    popupWindow.showAtLocation(viewGroup, Gravity.TOP, 0, 0);
                }
            }

            // The window is built only once; the title, message and, for dark theme, colors are
            // applied on every call, so a reused popup shows the current text.
            public final void showPopupWindow(Activity activity, boolean useDarkTheme, ViewGroup viewGroup) {
                if (this.popupWindow == null) {
                    // Passing the parent with attachToRoot false lets the layout params resolve
                    // against the content view without adding the view to it.
                    View contentView = LayoutInflater.from(activity).inflate(R.layout.permission_description_popup, viewGroup, false);
                    this.popupWindow = new PopupWindow(activity);
                    Intrinsics.checkNotNull(popupWindow);
                    popupWindow.setContentView(contentView);
                    PopupWindow widthWindow = this.popupWindow;
                    Intrinsics.checkNotNull(widthWindow);
                    widthWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    PopupWindow heightWindow = this.popupWindow;
                    Intrinsics.checkNotNull(heightWindow);
                    heightWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    PopupWindow animationWindow = this.popupWindow;
                    Intrinsics.checkNotNull(animationWindow);
                    animationWindow.setAnimationStyle(android.R.style.Animation_Dialog);
                    PopupWindow backgroundWindow = this.popupWindow;
                    Intrinsics.checkNotNull(backgroundWindow);
                    // A background drawable is set together with outside-touchable so that a tap
                    // outside the popup can dismiss it.
                    backgroundWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    PopupWindow touchWindow = this.popupWindow;
                    Intrinsics.checkNotNull(touchWindow);
                    touchWindow.setTouchable(true);
                    PopupWindow outsideTouchWindow = this.popupWindow;
                    Intrinsics.checkNotNull(outsideTouchWindow);
                    outsideTouchWindow.setOutsideTouchable(true);
                }
                PopupWindow cardWindow = this.popupWindow;
                Intrinsics.checkNotNull(cardWindow);
                CardView cardView = (CardView) cardWindow.getContentView().findViewById(R.id.cardView);
                PopupWindow titleWindow = this.popupWindow;
                Intrinsics.checkNotNull(titleWindow);
                TextView freeTvTitle = (TextView) titleWindow.getContentView().findViewById(R.id.tv_permission_description_title);
                freeTvTitle.setText(title);
                PopupWindow messageWindow = this.popupWindow;
                Intrinsics.checkNotNull(messageWindow);
                TextView freeTvMessage = (TextView) messageWindow.getContentView().findViewById(R.id.tv_permission_description_message);
                freeTvMessage.setText(message);
                // Without dark theme, the colors from the layout itself are left in place.
                if (useDarkTheme) {
                    cardView.setCardBackgroundColor(ResourceHelper.getColor(activity, R.color.dl_color_surface_container_dark));
                    freeTvTitle.setTextColor(ResourceHelper.getColor(activity, R.color.dl_color_on_surface_dark));
                    freeTvMessage.setTextColor(ResourceHelper.getColor(activity, R.color.dl_color_on_surface_variant_dark));
                }
            }

            // A null permission or null name maps to an empty string so the joined log text never
            // holds "null".
            public static final CharSequence permissionNameForAsk(IPermission iPermission) {
                CharSequence charSequence;
                return (iPermission == null || (charSequence = iPermission.getPermissionName()) == null) ? "" : charSequence;
            }

            // Returns Unit so it can serve as the body of the Function1 passed to showDialog.
            public static final Unit continueOrBreak(Runnable continueRequestRunnable, Runnable breakRequestRunnable, boolean success) {
                if (success) {
                    continueRequestRunnable.run();
                } else {
                    breakRequestRunnable.run();
                }
                return Unit.INSTANCE;
            }

            // Same empty-string mapping, used for the end-of-request log.
            public static final CharSequence permissionNameForEnd(IPermission iPermission) {
                CharSequence charSequence;
                return (iPermission == null || (charSequence = iPermission.getPermissionName()) == null) ? "" : charSequence;
            }

            // Same empty-string mapping, used for the start-of-request log.
            public static final CharSequence permissionNameForStart(IPermission iPermission) {
                CharSequence charSequence;
                return (iPermission == null || (charSequence = iPermission.getPermissionName()) == null) ? "" : charSequence;
            }

            // The dialog is dismissed before false is reported, so breakRequestRunnable runs after
            // dismissal has been requested.
            public static final Unit onNegativeClick(Function1<Boolean, Unit> onResult, CommonDialog commonDialog) {
                Intrinsics.checkNotNullParameter(commonDialog, "it");
                commonDialog.dismiss();
                onResult.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            }

            // Mirror of onNegativeClick: dismisses, then reports true so continueRequestRunnable
            // runs.
            public static final Unit onPositiveClick(Function1<Boolean, Unit> onResult, CommonDialog commonDialog) {
                Intrinsics.checkNotNullParameter(commonDialog, "it");
                commonDialog.dismiss();
                onResult.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            }

        };
    }
}
