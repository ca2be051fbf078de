/*
 * Reads focus motor positions from a device state response and returns null when a position is
 * absent or negative. The guide and wide readers check first that their motor info is present,
 * while the main reader uses the focus motor info without a check. All three go through
 * getFocusMotorPosition, which relies on toValidPosition to turn a position message into an
 * Integer.
 */
package unnamed;

import com.belrorel.dwarflab.proto.NotifyProto;
import com.belrorel.dwarflab.proto.TaskCenterProto;

import kotlin.jvm.internal.Intrinsics;

public abstract class FocusPositionUtils {
  public static final Integer getGuideFocusPosition(TaskCenterProto.ResGetDeviceStateInfo resGetDeviceStateInfo) {
    Intrinsics.checkNotNullParameter(resGetDeviceStateInfo, "<this>");
    return resGetDeviceStateInfo.hasGuideFocusMotorStateInfo() ? getFocusMotorPosition(resGetDeviceStateInfo.getGuideFocusMotorStateInfo()) : null;
  }

  public static final Integer getFocusPosition(TaskCenterProto.ResGetDeviceStateInfo resGetDeviceStateInfo) {
    Intrinsics.checkNotNullParameter(resGetDeviceStateInfo, "<this>");
    TaskCenterProto.FocusMotorStateInfo focusMotorStateInfo = resGetDeviceStateInfo.getFocusMotorStateInfo();
    // Unlike the guide and wide readers there is no presence check, so whatever
    // getFocusMotorStateInfo returns is passed on.
    Intrinsics.checkNotNullExpressionValue(focusMotorStateInfo, "getFocusMotorStateInfo(...)");
    return getFocusMotorPosition(focusMotorStateInfo);
  }

  public static final Integer getWideFocusPosition(TaskCenterProto.ResGetDeviceStateInfo resGetDeviceStateInfo) {
    Intrinsics.checkNotNullParameter(resGetDeviceStateInfo, "<this>");
    return resGetDeviceStateInfo.hasWideFocusMotorStateInfo() ? getFocusMotorPosition(resGetDeviceStateInfo.getWideFocusMotorStateInfo()) : null;
  }

  public static final Integer getFocusMotorPosition(TaskCenterProto.FocusMotorStateInfo focusMotorStateInfo) {
    Intrinsics.checkNotNullParameter(focusMotorStateInfo, "<this>");
    if (focusMotorStateInfo.hasFocusPosition()) {
      return toValidPosition(focusMotorStateInfo.getFocusPosition());
    }
    return null;
  }

  public static final Integer toValidPosition(NotifyProto.FocusPosition focusPosition) {
    // Starting at -1 makes a null message fall into the negative case: null and any negative pos
    // both return null, pos 0 returns 0 and pos -5 returns null.
    int pos = -1;
    if (focusPosition != null) {
      pos = focusPosition.getPos();
    }
    if (pos < 0) {
      return null;
    }
    return pos;
  }
}
