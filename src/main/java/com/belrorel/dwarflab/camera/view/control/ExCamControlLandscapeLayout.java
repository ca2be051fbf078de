/*
 * Landscape camera control bar: it turns taps on its buttons into OnControlLayoutListener calls
 * based on the current mode and run state, and redraws its icons when the owner pushes state back
 * through switchMode, setActionRunning, setActionPaused and setActionLoading. The fields curMode,
 * isActionRunning, isActionPaused, isActionLoading and isModeFeatureVisible are shared by the
 * click handlers and the icon refresh. A main action tap shows the spinner and blocks further
 * action taps until the owner answers with setActionRunning or setActionLoading(false), so that
 * reply is required for the button to work again.
 */
package com.belrorel.dwarflab.camera.view.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.camera.view.base.ExCamControlLayout;
import com.belrorel.dwarflab.ui.view.UIActivityIndicatorView;

public class ExCamControlLandscapeLayout extends ExCamControlLayout {

	@BindView(R.id.iv_sub_action_layout_ex_cam_control_landscape)
	ImageView ivSubActionExCamControlLandscape;
	@BindView(R.id.iv_focus_ex_cam_control)
	ImageView ivFocusExCamControl;
	@BindView(R.id.iv_action_layout_ex_cam_control_landscape)
	ImageView ivActionLayoutExCamControlLandscape;
	@BindView(R.id.iv_feature_ex_cam_control)
	ImageView ivFeatureExCamControl;
	@BindView(R.id.aiv_layout_ex_cam_control_landscape)
	UIActivityIndicatorView aivLayoutExCamControlLandscape;
	@BindView(R.id.tv_astro_format)
	TextView tvAstroFormat;
	@BindView(R.id.iv_live_ex_cam_control)
	ImageView ivLiveExCamControl;

	private OnControlLayoutListener listener;
	/**
	 * Package-private flag behind the green or white feature icon; switchMode(Mode) forces it true
	 * on entering AstroDark, and the feature item tap toggles it.
	 */
	boolean isModeFeatureVisible = false;

	private Mode curMode = Mode.Photo;
	private ControlState curControlState = ControlState.None;
	private boolean isModeTextShow = false;

	// action running status
	private boolean isActionRunning = false;
	/**
	 * Read only by processSubAction to choose between restart and pause; it is set from outside
	 * through setActionPaused.
	 */
	private boolean isActionPaused = false;
	/**
	 * While true, taps on the main action button are ignored; processAction sets it and
	 * setActionRunning clears it.
	 */
	private boolean isActionLoading = false;

	/**
	 * Gate for the live button, reopened 1000 ms after a tap that reached the listener.
	 */
	private boolean isLiveClickable = true;

	public ExCamControlLandscapeLayout(Context context) {
		super(context);
	}

	public ExCamControlLandscapeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExCamControlLandscapeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected int onBindLayoutId() {
		return R.layout.layout_ex_cam_control_landscape;
	}

	@Override
	protected void onInit() {

	}

	public boolean isActionRunning() {
		return isActionRunning;
	}

	/**
	 * Acts only while an action runs and only in Video or Panoramic; paused sends onActionRestart,
	 * otherwise onActionPause. The layout does not flip isActionPaused here, so the owner must
	 * call setActionPaused to make the next tap do the opposite.
	 */
	private void processSubAction() {
		if (!isActionRunning) {
			return;
		}
		switch (curMode) {
			default:
				break;

			case Video:
			case Panoramic:
				if (listener != null) {
					if (isActionPaused) {
						listener.onActionRestart(curMode);
					} else {
						listener.onActionPause(curMode);
					}
				}
				break;

		}
	}

	/**
	 * The spinner is turned on before the switch, so every mode shows it, including modes that
	 * fall to default. Record-type modes toggle between stop and start using isActionRunning.
	 * Photo always sends start. For example, Video with isActionRunning false sends
	 * onActionStart(Video) and leaves loading set until the owner replies.
	 */
	private void processAction() {
		// set action loading
		setActionLoading(true);
		switch (curMode) {
			default:
				break;

			case Video:
			case Panoramic:
			case TimeLapse:
			case Burst:
			case Astro:
			case AstroDark:
				if (isActionRunning) {
					if (listener != null) {
						listener.onActionStop(curMode);
					}
				} else {
					if (listener != null) {
						listener.onActionStart(curMode);
					}
				}
				break;

			case Photo:
				if (listener != null) {
					listener.onActionStart(curMode);
				}
				break;

		}
	}

	public ControlState getCurControlState() {
		return curControlState;
	}

	/**
	 * Only TeleFocus gets the green focus icon; the listener is told even when the state did not
	 * change.
	 */
	public void switchControlState(ControlState controlState) {
		curControlState = controlState;
		switch (curControlState) {
			case TeleFocus: {
				ivFocusExCamControl.setImageDrawable(getDrawable(R.drawable.ic_focus_green_ex_cam));
				break;
			}
			default: {
				ivFocusExCamControl.setImageDrawable(getDrawable(R.drawable.ic_focus_white_ex_cam));
			}
		}
		if (listener != null) {
			listener.onControlStateUpdate(curControlState);
		}
	}

	public void switchMode(Mode mode) {
		curMode = mode;
		// Entering AstroDark forces the feature panel open and reports it before the icon refresh,
		// so the refresh already draws the green feature icon.
		if(mode == Mode.AstroDark){
			isModeFeatureVisible = true;
			if (listener != null) {
				listener.onModeFeatureVisibilityUpdate(true);
			}
		}
		refreshActionIcon();
		if (listener != null) {
			listener.onModeUpdate(mode, isActionRunning);
		}
	}

	public void updateAstroFormat(AstroSettingLayout.FormatType formatType) {
		tvAstroFormat.setText(formatType.toString());
	}

	/**
	 * Change the mode.
	 *
	 * @param isUser   When true, the listener is notified of the mode change and
	 *                 the mode feature panel is hidden; otherwise only the UI is refreshed.
	 */
	public void switchMode(Mode mode, boolean isUser) {
		// Unlike the one-argument overload, this one does not force the feature panel for
		// AstroDark and reports the mode without the running flag.
		curMode = mode;
		refreshActionIcon();
		if (listener != null && isUser) {
			listener.onModeUpdate(mode);
			isModeFeatureVisible = false;
			listener.onModeFeatureVisibilityUpdate(false);
		}
	}

	/**
	 * The action icon depends on the mode: record-type modes show recording or record by
	 * isActionRunning, Photo shows the photo icon, and any other mode leaves the icon as it was.
	 * The astro format text is hidden on every call.
	 */
	private void refreshActionIcon() {
		ivFeatureExCamControl.setImageDrawable(
				getDrawable(isModeFeatureVisible ? R.drawable.icon_feature_green
						: R.drawable.icon_feature_white));
		tvAstroFormat.setVisibility(View.GONE);
		switch (curMode) {
			default:
				break;

			case Video:
			case Panoramic:
			case TimeLapse:
			case Burst:
			case Astro:
			case AstroDark:
				ivActionLayoutExCamControlLandscape.setImageDrawable(
						getDrawable(isActionRunning ? R.drawable.ic_action_recording_ex_cam
								: R.drawable.ic_action_record_ex_cam));
				break;

			case Photo:
				ivActionLayoutExCamControlLandscape.setImageDrawable(
						getDrawable(R.drawable.ic_action_photo_ex_cam));
				break;

		}
	}

	/**
	 * With isUser false only the icon changes, which lets the owner mirror outside state without a
	 * listener echo.
	 */
	public void setModeFeatureVisible(boolean visible, boolean isUser) {
		isModeFeatureVisible = visible;
		ivFeatureExCamControl.setImageDrawable(
				getDrawable(visible ? R.drawable.icon_feature_green
						: R.drawable.icon_feature_white));
		if (listener != null && isUser) {
			listener.onModeFeatureVisibilityUpdate(isModeFeatureVisible);
		}
	}

	/**
	 * The owner's reply to processAction. It clears the spinner so the next action tap is
	 * accepted, redraws, and reports the new run state. Example: in Video, setActionRunning(true)
	 * shows the recording icon and sends onModeUpdate(Video, true), so the next action tap sends
	 * onActionStop.
	 */
	public void setActionRunning(boolean isActionRunning) {
		this.isActionRunning = isActionRunning;
		// clear loading status
		setActionLoading(false);
		refreshActionIcon();
		if (listener != null) {
			listener.onModeUpdate(curMode, isActionRunning);
		}
	}

	/**
	 * Shows and animates the indicator when loading, hides and stops it otherwise.
	 */
	public void setActionLoading(boolean isLoading) {
		isActionLoading = isLoading;
		aivLayoutExCamControlLandscape.setVisibility(isLoading ? View.VISIBLE : View.GONE);
		if (isLoading) {
			aivLayoutExCamControlLandscape.start();
		} else {
			aivLayoutExCamControlLandscape.stop();
		}
	}

	/**
	 * Only the stored flag changes what the next sub-action tap does; refreshActionIcon does not
	 * read it.
	 */
	public void setActionPaused(boolean isPaused) {
		isActionPaused = isPaused;
		refreshActionIcon();
	}

	public void setOnControlLayoutListener(OnControlLayoutListener listener) {
		this.listener = listener;
	}

	@OnClick({R.id.item_feature_ex_cam_control,
			R.id.iv_action_layout_ex_cam_control_landscape, R.id.iv_sub_action_layout_ex_cam_control_landscape,
			R.id.iv_album_ex_cam_control, R.id.iv_focus_ex_cam_control,R.id.iv_live_ex_cam_control})
	public void onClick(View view) {
		switch (view.getId()) {
			default:
				break;

			case R.id.iv_live_ex_cam_control:{
				// The first tap with a listener present locks the button, and the posted runnable
				// unlocks it 1000 ms later, so repeated taps in that window send a single
				// onOpenCamera(0).
				if(listener != null && isLiveClickable){
					isLiveClickable = false;
					postDelayed(() -> isLiveClickable = true,1000);
					listener.onOpenCamera(0);
				}
				break;
			}
			case R.id.item_feature_ex_cam_control:
				setModeFeatureVisible(!isModeFeatureVisible, true);
				break;

			case R.id.iv_sub_action_layout_ex_cam_control_landscape:
				processSubAction();
				break;

			case R.id.iv_action_layout_ex_cam_control_landscape:
				// Ignored while loading, so a second tap before the owner replies cannot send a
				// second start or stop.
				if (!isActionLoading) {
					processAction();
				}
				break;

			case R.id.iv_album_ex_cam_control:
				// The album cannot open while an action runs; the listener gets
				// onActionRunningError for the current mode instead.
				if (isActionRunning) {
					if (listener != null) {
						listener.onActionRunningError(curMode);
					}
				} else {
					if (listener != null) {
						listener.onOpenAlbum();
					}
				}
				break;

			case R.id.iv_focus_ex_cam_control:
				// isAvailable comes from the base class; when set, each tap toggles between
				// TeleFocus and None.
				if (isAvailable) {
					switchControlState(curControlState == ControlState.TeleFocus ?
							ControlState.None : ControlState.TeleFocus);
				}
				break;

		}
	}

	public void updateLiveButtonVisible(boolean isShow){
		// INVISIBLE keeps the button's space in the layout, unlike GONE.
		ivLiveExCamControl.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
	}

}
