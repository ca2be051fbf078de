/*
 * Builds read-only maps of app state for analytics. buildDeviceContext holds only the device
 * state, and buildUsageContext puts the current page first and then the same device state. Both
 * fill a Kotlin map builder through putDeviceState. putDeviceState reads the latest values of
 * shared live state holders for camera capture, focus, goto and motion motor, merges them through
 * StatusMapper, and adds the device connection flag. A live value that has not been set yet reads
 * as null, so the maps can hold null values.
 */
package unnamed;

import android.app.Activity;

import androidx.lifecycle.ViewModelProvider;

import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.data.bean.camera.CaptureState;
import com.belrorel.dwarflab.data.bean.camera.FocusRunningType;
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState;
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType;
import com.belrorel.dwarflab.data.http.response.ShootingMode;
import com.belrorel.dwarflab.data.websocket.focus.FocusWsResponseHandle;
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle;
import com.belrorel.dwarflab.entity.AltasGotoStatusType;
import com.belrorel.dwarflab.manager.CameraStateManager;
import com.belrorel.dwarflab.manager.MotionMotorManager;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.activity.main.MainViewModel;

import java.util.Map;
import kotlin.collections.MapsKt;

public final class AnalyticsContextProvider2 {
  /**
   * Shared singleton; the builders call back through it rather than through this.
   */
  public static final AnalyticsContextProvider2 instance = new AnalyticsContextProvider2();

  public final void logEvent(String s) {}

  /**
   * Returns null when the activity is not a MainActivity, and a null activity fails instanceof
   * too. ViewModelProvider on the activity returns the view model scoped to that activity, so this
   * reads the same navigation value the screen uses.
   */
  public final Integer getMainViewState(Activity activity) {
    MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
    if (mainActivity == null) return null;
    return new ViewModelProvider(mainActivity).get(MainViewModel.class).getNavigationLive().getValue();
  }

  /**
   * Goto status is derived from the motion motor state, not read from a separate source.
   */
  public final AltasGotoStatusType getAltasGotoStatus() {
    return StatusMapper.INSTANCE.mapMotorGotoStatus(MotionMotorManager.INSTANCE.getMotionStateView().getValue());
  }

  /**
   * Null until the shooting mode list holds a value.
   */
  public final ShootingModeType getShootingMode() {
    ShootingMode mode = ShootingModeWsResponseHandle.INSTANCE.getModeList().getValue();
    return mode != null ? mode.getShootingType() : null;
  }


  public final Map buildDeviceContext() {
    logEvent("deviceContext");
    // The builder must be filled before build freezes it into a read-only map.
    Map context = MapsKt.createMapBuilder();
    instance.putDeviceState(context);
    return MapsKt.build(context);
  }

  /**
   * Needs a mutable map, and overwrites any existing entries under the two keys it writes.
   */
  public final void putDeviceState(Map map) {
    // Device state: camera, focus, goto, motion motor
    CaptureState captureState = CameraStateManager.INSTANCE.getCaptureStateLive().getValue();
    FocusRunningType focusState = FocusWsResponseHandle.INSTANCE.getFocusRunningType().getValue();
    AltasGotoStatusType gotoState = getAltasGotoStatus();
    MotionMotorState motorState = MotionMotorManager.INSTANCE.getMotionStateView().getValue();

    // The four inputs are read one after another, not as one snapshot, so a change between reads
    // can mix old and new values.
    Object deviceState = StatusMapper.INSTANCE.combinedStatus(captureState, focusState, gotoState, motorState);
    map.put("voice_assistant_device_state", deviceState);
    Object deviceConnected = App.companion2.getInstance().getDeviceConnectedView().getValue();
    map.put("device_connected", deviceConnected);
  }

  public final Map<String, Object> buildUsageContext() {
    logEvent("usageContext");
    Activity activity = ActivityHolder.INSTANCE.getCurrentActivity();
    Map usage = MapsKt.createMapBuilder();
    // With no current activity, both the class and the main view state passed in are null.
    Object page = StatusMapper.INSTANCE.getPageName(activity != null ? activity.getClass() : null, instance.getMainViewState(activity), instance.getShootingMode());
    usage.put("page", page);
    instance.putDeviceState(usage);
    return MapsKt.build(usage);
  }
}
