/*
 * Shows two confirmation dialogs about a dark frame entity and sends the user's choice to
 * callbacks given at construction. Each dialog has three buttons: capture runs onCaptureDarkFrame,
 * continue runs performShootingAction, and cancel runs neither. In every case the matching
 * resolved callback is then invoked with the same entity. performShootingAction reads the protocol
 * version and device type from their providers when a button is pressed, asks
 * ShootingRequestResolver which request to make, and calls either continueShooting or forceStart.
 * formatTempThreshold builds the temperature text for the second dialog from a stored unit
 * setting.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.belrorel.dwarflab.data.bean.camera.DarkFrameEntity;
import com.belrorel.dwarflab.data.bean.camera.DeviceType;
import com.belrorel.dwarflab.data.bean.camera.ProtocolVersion;
import com.belrorel.dwarflab.ui.fragment.dialog.ActionDialogs;
import com.belrorel.dwarflab.ui.fragment.dialog.composition.ButtonStyle;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DarkFrameDialogPresenter {

    /**
     * Source of every dialog string, and the host passed to DialogLauncher.
     */
    public final FragmentActivity activity;

    /**
     * Invoked again on each shooting action, so the value used is the one current when the button
     * is pressed, not at construction.
     */
    public final Function0 protocolVersionProvider;

    public final Function0 deviceTypeProvider;

    public final Function0 continueShooting;

    public final Function0 forceStart;

    /**
     * Receives the entity when capture is chosen in either dialog, before the matching resolved
     * callback runs.
     */
    public final Function1 onCaptureDarkFrame;

    /**
     * Called once for whichever of the three not-exist buttons is pressed, after any capture or
     * shooting action has run.
     */
    public final Function1 onNotExistResolved;

    public final Function1 onTemperatureDifferResolved;

    public DarkFrameDialogPresenter(
            FragmentActivity activity,
            Function0 protocolVersionProvider,
            Function0 deviceTypeProvider,
            Function0 continueShooting,
            Function0 forceStart,
            Function1 onCaptureDarkFrame,
            Function1 onNotExistResolved,
            Function1 onTemperatureDifferResolved) {
        // Each Kotlin check throws, naming the parameter, if that argument is null.
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(protocolVersionProvider, "protocolVersionProvider");

        Intrinsics.checkNotNullParameter(deviceTypeProvider, "deviceTypeProvider");
        Intrinsics.checkNotNullParameter(continueShooting, "continueShooting");
        Intrinsics.checkNotNullParameter(forceStart, "forceStart");
        Intrinsics.checkNotNullParameter(onCaptureDarkFrame, "onCaptureDarkFrame");
        Intrinsics.checkNotNullParameter(onNotExistResolved, "onNotExistResolved");
        Intrinsics.checkNotNullParameter(onTemperatureDifferResolved, "onTemperatureDifferResolved");
        this.activity = activity;

        this.protocolVersionProvider = protocolVersionProvider;

        this.deviceTypeProvider = deviceTypeProvider;
        this.continueShooting = continueShooting;
        this.forceStart = forceStart;
        this.onCaptureDarkFrame = onCaptureDarkFrame;
        this.onNotExistResolved = onNotExistResolved;
        this.onTemperatureDifferResolved = onTemperatureDifferResolved;
    }

    /**
     * Shows the dialog under the tag NotExistDarkFrameDialog; every button closure captures the
     * entity passed here, and all three end by calling onNotExistResolved with it.
     */
    public final void showNotExistDialog(DarkFrameEntity darkFrameEntity) {
        Intrinsics.checkNotNullParameter(darkFrameEntity, "entity");
        DialogLauncher.showDialog(this.activity, "NotExistDarkFrameDialog", () -> {
            String title = activity.getString(StringResourceIds.camera_astro_333);

            // Fills the resource string with getExpName, getGainName and getBinName, in that
            // order.
            String message = activity.getString(StringResourceIds.camera_general_89, darkFrameEntity.getExpName(), darkFrameEntity.getGainName(), darkFrameEntity.getBinName());
            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");

            String captureText = activity.getString(StringResourceIds.camera_general_97);
            Intrinsics.checkNotNullExpressionValue(captureText, "getString(...)");
            // Capture hands the entity to onCaptureDarkFrame first, then reports it resolved.
            VerticalAction action = new VerticalAction(captureText, ActionRole.Positive, ButtonStyle.SurfaceHighWithPrimary, (Function1) dialog -> {
                onCaptureDarkFrame.invoke(darkFrameEntity);
                onNotExistResolved.invoke(darkFrameEntity);
                return Unit.INSTANCE;
            });
            String continueText = activity.getString(StringResourceIds.camera_general_96);
            Intrinsics.checkNotNullExpressionValue(continueText, "getString(...)");
            VerticalAction continueAction = new VerticalAction(
                    continueText,
                    ActionRole.Neutral,
                    ButtonStyle.SurfaceHighWithOnSurfaceVariant,
                    (Function1) dialog -> {
                        performShootingAction();
                        onNotExistResolved.invoke(darkFrameEntity);
                        return Unit.INSTANCE;
                    });
            // Cancel only reports the entity as resolved.
            VerticalAction cancelAction = new VerticalAction(activity.getString(StringResourceIds.action_7), ActionRole.Negative, null, (Function1) dialog -> {
                onNotExistResolved.invoke(darkFrameEntity);
                return Unit.INSTANCE;
            });
            // Buttons are listed in the order capture, continue, cancel.
            List actions = CollectionsKt.listOf(new VerticalAction[]{action, continueAction, cancelAction});
            return ActionDialogs.createDefaultedActionDialog$default(
                    message,
                    actions,
                    title,
                    false,
                    false,
                    false,
                    false,
                    120,
                    null);
        });
    }

    /**
     * Uses the same three-button flow as showNotExistDialog, but under the tag
     * TempDifferTooGreatDialog, with onTemperatureDifferResolved as the closing callback and the
     * formatted threshold added to the message.
     */
    public final void showTempDifferDialog(DarkFrameEntity darkFrameEntity) {
        Intrinsics.checkNotNullParameter(darkFrameEntity, "entity");
        DialogLauncher.showDialog(
                this.activity,
                "TempDifferTooGreatDialog",
                () -> {
                    String title = activity.getString(StringResourceIds.camera_astro_333);
                    // The formatted threshold fills the fourth placeholder, after the three names.
                    String message = activity.getString(StringResourceIds.camera_general_95,
                            darkFrameEntity.getExpName(),
                            darkFrameEntity.getGainName(),
                            darkFrameEntity.getBinName(),
                            formatTempThreshold(darkFrameEntity));
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");

                    String captureText = activity.getString(StringResourceIds.camera_general_97);
                    Intrinsics.checkNotNullExpressionValue(captureText, "getString(...)");

                    // Unlike the first dialog, every button here passes null as its style.
                    VerticalAction action = new VerticalAction(captureText, ActionRole.Positive, null, (Function1) dialog -> {
                        onCaptureDarkFrame.invoke(darkFrameEntity);
                        onTemperatureDifferResolved.invoke(darkFrameEntity);
                        return Unit.INSTANCE;
                    });
                    String continueText = activity.getString(StringResourceIds.camera_general_96);
                    Intrinsics.checkNotNullExpressionValue(continueText, "getString(...)");
                    VerticalAction continueAction = new VerticalAction(continueText, ActionRole.Neutral, null, (Function1) dialog -> {
                        performShootingAction();
                        onTemperatureDifferResolved.invoke(darkFrameEntity);
                        return Unit.INSTANCE;
                    });
                    String cancelText = activity.getString(StringResourceIds.action_7);
                    Intrinsics.checkNotNullExpressionValue(cancelText, "getString(...)");
                    VerticalAction cancelAction = new VerticalAction(cancelText, ActionRole.Negative, null, (Function1) dialog -> {
                        onTemperatureDifferResolved.invoke(darkFrameEntity);
                        return Unit.INSTANCE;
                    });
                    List actions = CollectionsKt.listOf(new VerticalAction[]{action, continueAction, cancelAction});
                    return ActionDialogs.createDefaultedActionDialog$default(
                            message,
                            actions,
                            title,
                            false,
                            false,
                            false,
                            false,
                            120,
                            null);
                });
    }

    /**
     * Reads both providers at call time and lets ShootingRequestResolver pick the request kind. It
     * then invokes exactly one of continueShooting or forceStart; any other result throws
     * NoWhenBranchMatchedException.
     */
    public final void performShootingAction() {
        ProtocolVersion protocolVersion = (ProtocolVersion) this.protocolVersionProvider.invoke();

        DeviceType deviceType = (DeviceType) this.deviceTypeProvider.invoke();

        ShootingRequestType shootingAction = ShootingRequestResolver.INSTANCE.resolve(protocolVersion, deviceType);
        switch (shootingAction) {
            case ContinueShootingRequest:
                this.continueShooting.invoke();
                return;
            case ForceStart:
                this.forceStart.invoke();
                return;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Reads the unit setting with 0 as the default; only 1 switches to ℉, and any other value
     * prints the raw threshold with ℃. The threshold is scaled by 1.8 with no offset, so a
     * threshold of 5 becomes 9.0 before TimeUtils.formatDecimalWithDefaults formats it.
     */
    public final String formatTempThreshold(DarkFrameEntity darkFrameEntity) {
        int temperatureUnit = ConfigStore.INSTANCE.getInt(BundleKeys.INSTANCE.temperatureUnitKey(), 0);
        // Unit 1 shows the threshold in Fahrenheit degrees.
        if (temperatureUnit == 1) {
            double degrees = darkFrameEntity.getTempThreshold() * 1.8d;
            return "" + TimeUtils.formatDecimalWithDefaults(degrees, null, 1, null) + "℉";
        }
        return "" + darkFrameEntity.getTempThreshold() + "℃";
    }
}
