/*
 * Asks the DND repository to change a device light setting and reacts to its answer with a
 * confirmation dialog, a toast or an analytics event. A CONFIRM answer opens a two-button dialog
 * in the fragment's child fragment manager; its confirm button runs confirmDndChange, which
 * dismisses the dialog and asks the repository to toggle with the token read before the first
 * request. The shared singleton instance shows the unavailable toast for both the first request
 * and the confirmed toggle.
 */
package unnamed;

import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog;
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialogExtKt;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class LightDndDialogs {
	public static final LightDndDialogs instance = new LightDndDialogs();

	public final void handleDndRequest(final Fragment fragment, final DeviceSettingKind kind, final boolean enabled, final DndOrigin origin) {
		Intrinsics.checkNotNullParameter(fragment, "fragment");
		Intrinsics.checkNotNullParameter(kind, "kind");
		Intrinsics.checkNotNullParameter(origin, "origin");
		final DndController dndController = DndController.INSTANCE;
		// The token is read before requestChange and handed to the dialog's confirm action, so the
		// later toggle uses this value rather than one read when the user confirms.
		final long id = dndController.getRepository().getState().getToken();
		final DndResult state = dndController.getRepository().requestChange(kind, enabled ? 1 : 0, origin);

		switch(state) {

			case CONFIRM: {
				final FragmentManager childFragmentManager = fragment.getChildFragmentManager();
				Intrinsics.checkNotNullExpressionValue(childFragmentManager, "getChildFragmentManager(...)");
				// Shows nothing once state is saved, since a fragment transaction would then
				// throw, or when a dialog with this tag already exists, so repeated taps don't
				// stack dialogs.
				if(childFragmentManager.isStateSaved() || childFragmentManager.findFragmentByTag("lightDndConfirm") != null) break;
				if(childFragmentManager.findFragmentByTag("lightDndConfirm") instanceof CommonDialog) return;
				// RING picks one title string, every other kind the other.
				final String name = fragment.getString((kind == DeviceSettingKind.RING) ? StringResourceIds.home_35 : StringResourceIds.home_36);
				Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
				final String name2 = fragment.getString(StringResourceIds.action_7);
				Intrinsics.checkNotNullExpressionValue(name2, "getString(...)");
				final Fragment fragment2 = fragment;
				final String name3 = fragment2.getString(StringResourceIds.camera_astro_433);
				Intrinsics.checkNotNullExpressionValue(name3, "getString(...)");
				// The left button only dismisses; the right runs confirmDndChange with the
				// captured controller, token, kind and fragment.
				final CommonDialog dialog = CommonDialogExtKt.createMessageTwoButtonDialog(name, name2, com.belrorel.dwarflab.ui.fragment.dialog.composition.ButtonStyle.SurfaceHighWithOnSurfaceVariant, LightDndDialogs::dismissDialog, name3, com.belrorel.dwarflab.ui.fragment.dialog.composition.ButtonStyle.SurfaceHighWithPrimary, it -> confirmDndChange(dndController, id, kind, fragment2, it));
				dialog.show(childFragmentManager, "lightDndConfirm");
				break;
			}

			case DND_BLOCKED: {
				// Duration 0 is Toast.LENGTH_SHORT.
				Toast.makeText(fragment.requireContext(), StringResourceIds.settings_128, 0).show();
				break;
			}

			case UNAVAILABLE: {
				this.showUnavailableToast(fragment);
				break;
			}

			case ACCEPTED: {
				// Analytics are logged only for changes started from HOME, and only for RING and
				// BATTERY; other kinds log nothing.
				if(origin != DndOrigin.HOME) break;
				switch(kind) {

					case RING: {
						AnalyticsTracker.INSTANCE.logRingLightToggled(enabled);
						break;
					}

					case BATTERY: {
						AnalyticsTracker.INSTANCE.logPowerLightToggled(enabled);
						break;
					}
				}

				break;
			}
		}
	}

	public final void showUnavailableToast(final Fragment fragment) {
		Intrinsics.checkNotNullParameter(fragment, "fragment");
		// The isAdded check keeps requireContext from throwing when the fragment is no longer
		// attached.
		if(fragment.isAdded()) Toast.makeText(fragment.requireContext(), StringResourceIds.photon_link_27, 0).show();
	}

	public static final Unit dismissDialog(final CommonDialog it) {
		Intrinsics.checkNotNullParameter(it, "it");
		it.dismiss();
		return Unit.INSTANCE;
	}

	public static final Unit confirmDndChange(final DndController $dndController, final long $deviceUid, final DeviceSettingKind $kind, final Fragment $fragment, final CommonDialog dialog) {
		Intrinsics.checkNotNullParameter(dialog, "it");
		dialog.dismiss();
		// Only an UNAVAILABLE result gives feedback; other toggle results are ignored here.
		if($dndController.getRepository().requestToggle($deviceUid, $kind) == DndResult.UNAVAILABLE) {
			LightDndDialogs.instance.showUnavailableToast($fragment);
		}

		return Unit.INSTANCE;
	}
}
