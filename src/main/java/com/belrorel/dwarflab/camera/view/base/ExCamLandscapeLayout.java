/*
 * Landscape form of the camera screen layout that fixes the action and control child types to
 * their landscape classes and adds a tele-focus control panel. During view setup it takes the
 * panel from a subclass hook and registers itself as listener on both the panel and the control
 * layout. Camera-side updates flow down: run, pause and mode changes go to the control layout,
 * tele autofocus state goes to the panel, and the panel is shown only while the control state is
 * TeleFocus. Losing availability also drops the control state back to None.
 */
package com.belrorel.dwarflab.camera.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.belrorel.cvgccamera.sdk.common.view.BaseExCameraView;
import com.belrorel.dwarflab.camera.view.action.ExCamActionLandscapeLayout;
import com.belrorel.dwarflab.camera.view.control.ExCamControlLandscapeLayout;
import com.belrorel.dwarflab.camera.view.control.ExCamLandscapeTeleFocusControlLayout;

public abstract class ExCamLandscapeLayout<V extends BaseExCameraView> extends ExCamLayout<V, ExCamActionLandscapeLayout, ExCamControlLandscapeLayout> {
    /**
     * Null until onInitView runs, and updateTeleAFState and onControlStateUpdate dereference it,
     * so they need that setup to have happened first.
     */
    protected ExCamLandscapeTeleFocusControlLayout teleFocusControlLayout;

    public ExCamLandscapeLayout(Context context) {
        super(context);
    }

    public ExCamLandscapeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExCamLandscapeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * No landscape-specific setup happens here; the wiring is done in onInitView.
     */
    @Override
    protected void onInit() {

    }

    @Override
    protected void onInitView() {
        teleFocusControlLayout = onBindTeleFocusControlLayout();
        teleFocusControlLayout.setOnTeleFocusControlListener(this);
        controlLayout.setOnControlLayoutListener(this);
    }

    @Override
    protected void onAvailableUpdate() {
        if (isAvailable) {
            controlLayout.setAvailable(true);
        } else {
            controlLayout.setAvailable(false);
            // Besides disabling the controls, falling back to None leaves no tele-focus control
            // state active while the view is unavailable.
            controlLayout.switchControlState(ExCamControlLayout.ControlState.None);
        }
    }

    protected abstract ExCamLandscapeTeleFocusControlLayout onBindTeleFocusControlLayout();

    @Override
    public void updateModeActionRunning(boolean isRunning) {
        controlLayout.setActionRunning(isRunning);
        // Only time-lapse mode refreshes joystick visibility when the running state changes.
        if (curMode == ExCamControlLayout.Mode.TimeLapse) {
            updateJoyStickVisibility();
        }
    }

    @Override
    public void updateModeActionRunning(ExCamControlLayout.Mode mode) {
        // curMode is set before the TimeLapse check, so a run that starts in TimeLapse after
        // another mode still refreshes the joystick; switchMode is passed false as its second
        // argument.
        curMode = mode;
        controlLayout.switchMode(mode, false);
        controlLayout.setActionRunning(true);
        if (curMode == ExCamControlLayout.Mode.TimeLapse) {
            updateJoyStickVisibility();
        }
    }

    @Override
    public void updateModeActionPaused(boolean isPaused) {
        controlLayout.setActionPaused(isPaused);
    }

    @Override
    public void updateTeleAFState(boolean isTeleAFRunning) {
        // The flag is kept on this layout as well as forwarded to the panel, so later reads see
        // the last reported state.
        this.isTeleAFRunning = isTeleAFRunning;
        teleFocusControlLayout.updateAFState(isTeleAFRunning);
    }

    public ExCamLandscapeTeleFocusControlLayout getTeleFocusControlLayout() {
        return teleFocusControlLayout;
    }

    @Override
    public void onControlStateUpdate(ExCamControlLayout.ControlState controlState) {
        super.onControlStateUpdate(controlState);
        // Example: TeleFocus makes the panel VISIBLE, while None makes it GONE so it takes no
        // layout space.
        teleFocusControlLayout.setVisibility(controlState == ExCamControlLayout.ControlState.TeleFocus ? VISIBLE : GONE);
    }

    @Override
    public void onPreviewSingleTap(View previewView, MotionEvent e) {
        if (actionLayout.getCurWindowState() == ExCamActionLayout.WindowState.None) {
            controlLayout.getCurControlState();
        }
    }
}
