/*
 * Press-and-hold focus control for the tele camera: the back and front buttons report a focus move
 * while held, and a text button starts auto focus. A single curPressState is shared by touch,
 * click and auto-focus updates, so only one of back, front or auto focus is active at a time.
 * Touch events go through onTouch to focusActionDown and focusActionUp, while the owner drives the
 * auto-focus state through updateAFState. onInit reads the bound back and front views to attach
 * the touch listener, so binding must come first.
 */
package com.belrorel.dwarflab.camera.view.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.IApp;
import com.belrorel.dwarflab.camera.view.base.ExCamControlLayout;

public class ExCamLandscapeTeleFocusControlLayout extends ExCamControlLayout implements View.OnTouchListener {

	@BindView(R.id.iv_auto_layout_ex_cam_tele_focus_control_landscape)
	TextView ivAutoLayoutExCamTeleFocusControlLandscape;

	@BindView(R.id.iv_front_layout_ex_cam_tele_focus_control_landscape)
	ImageView ivFrontLayoutExCamTeleFocusControlLandscape;

	@BindView(R.id.iv_back_layout_ex_cam_tele_focus_control_landscape)
	ImageView ivBackLayoutExCamTeleFocusControlLandscape;

	private OnTeleFocusControlListener listener;

	/**
	 * Which control currently owns the press; None means any button may start one.
	 */
	private enum PressState {
		None,
		Back,
		Front,
		AutoFocus
	}

	private PressState curPressState = PressState.None;

	/**
	 * Blocks auto-focus taps while auto focus runs or a tap is pending.
	 */
	private boolean isAFClickable = true;

	public ExCamLandscapeTeleFocusControlLayout(Context context) {
		super(context);
	}

	public ExCamLandscapeTeleFocusControlLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExCamLandscapeTeleFocusControlLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected int onBindLayoutId() {
		return R.layout.layout_ex_cam_tele_focus_control_landscape;
	}

	@Override
	protected void onInit() {
		// controlType is a base-class field; setting it tags this layout as the tele-focus
		// control.
		controlType = ControlType.TeleFocus;
		ivBackLayoutExCamTeleFocusControlLandscape.setOnTouchListener(this);
		ivFrontLayoutExCamTeleFocusControlLandscape.setOnTouchListener(this);
	}

	/**
	 * The auto-focus run state is shown with the brand color and locks the button; when it ends,
	 * the text turns white and the lock is released. Setting None also releases a back or front
	 * press if one was held.
	 */
	public void updateAFState(boolean isAFRunning){
		if(isAFRunning){
			isAFClickable = false;
			ivAutoLayoutExCamTeleFocusControlLandscape.setTextColor(IApp.getResColor(R.color.brand_color));
			updatePressState(PressState.AutoFocus);
		}else{
			isAFClickable = true;
			ivAutoLayoutExCamTeleFocusControlLandscape.setTextColor(IApp.getResColor(R.color.white));
			updatePressState(PressState.None);
		}
	}

	/**
	 * Only records the state; equal values return without change.
	 */
	private void updatePressState(PressState pressState) {
		if (curPressState == pressState) {
			return;
		}
		curPressState = pressState;
	}

	/**
	 * Focus action for down
	 */
	private void focusActionDown(boolean isFocusByBack) {
		if (curPressState != PressState.None) {
			return;
		}
		if (isFocusByBack) {
			ivBackLayoutExCamTeleFocusControlLandscape.setImageDrawable(
					getDrawable(R.drawable.ic_tele_focus_back_green));
		} else {
			ivFrontLayoutExCamTeleFocusControlLandscape.setImageDrawable(
					getDrawable(R.drawable.ic_tele_focus_front_green));
		}
		updatePressState(isFocusByBack ? PressState.Back : PressState.Front);
		startVibrate();

		if (listener != null) {
			listener.onTeleFocusDown(isFocusByBack);
		}
	}

	/**
	 * Focus action for up
	 */
	private void focusActionUp(boolean isFocusByBack) {
		switch (curPressState) {
			default:
				return;

			case Back:
				if (!isFocusByBack) {
					return;
				}
				break;

			case Front:
				if (isFocusByBack) {
					return;
				}
				break;

		}
		startVibrate();
		if (isFocusByBack) {
			ivBackLayoutExCamTeleFocusControlLandscape.setImageDrawable(
					getDrawable(R.drawable.ic_tele_focus_back_white));
		} else {
			ivFrontLayoutExCamTeleFocusControlLandscape.setImageDrawable(
					getDrawable(R.drawable.ic_tele_focus_front_white));
		}
		updatePressState(PressState.None);

		if (listener != null) {
			listener.onTeleFocusUp(isFocusByBack);
		}
	}

	public void setOnTeleFocusControlListener(OnTeleFocusControlListener listener) {
		this.listener = listener;
	}

	/**
	 * Down, up and cancel return true so this listener keeps getting the gesture; cancel is
	 * treated like up, so the icon and state reset when the gesture is taken away.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
			case R.id.iv_back_layout_ex_cam_tele_focus_control_landscape:
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						focusActionDown(true);
						return true;

					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						focusActionUp(true);
						return true;

					default:
						return false;
				}

			case R.id.iv_front_layout_ex_cam_tele_focus_control_landscape:
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						focusActionDown(false);
						return true;

					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						focusActionUp(false);
						return true;

					default:
						return false;
				}

			default:
				return false;

		}
	}

	@OnClick({R.id.iv_auto_layout_ex_cam_tele_focus_control_landscape})
	public void onClick(View view) {
		switch (view.getId()) {
			default:
				break;

			case R.id.iv_auto_layout_ex_cam_tele_focus_control_landscape: {
				// Auto focus can start only when unlocked and while neither focus button is held.
				if (isAFClickable &&
						curPressState != PressState.Back &&
						curPressState != PressState.Front) {
					// The lock is set before the listener check, so with no listener the button
					// stays locked until updateAFState(false).
					isAFClickable = false;
					startVibrate();
					// From state None this sends onTeleAutoFocusClick(true), then
					// updateAFState(true) turns the text brand-colored and sets AutoFocus.
					if (listener != null && curPressState != PressState.AutoFocus) {
						listener.onTeleAutoFocusClick(true);
						updateAFState(curPressState != PressState.AutoFocus);
					}
				}
				break;
			}

		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Leaving the window during auto focus tells the listener to stop it with false.
		if(listener != null && curPressState == PressState.AutoFocus){
			listener.onTeleAutoFocusClick(false);
		}
	}
}
