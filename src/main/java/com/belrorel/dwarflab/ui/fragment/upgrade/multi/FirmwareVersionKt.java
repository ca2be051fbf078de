/*
 * Extension helpers on an upgrade device. describeVersion builds a "V"-prefixed label from the
 * device's main and sub version strings. buildFirmwareInfo turns an upgrade task into request
 * data, using the version string that matches the task's firmware type.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade.multi;

import com.belrorel.dwarflab.data.bean.firmware.FirmwareType;
import com.belrorel.dwarflab.data.bean.firmware.FirmwareUpgradeTask;
import com.belrorel.dwarflab.data.http.request.FirmwareInfo;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public abstract class FirmwareVersionKt {
    /**
     * A blank sub is treated as empty. When both are present, sub comes first with main in
     * full-width parentheses, e.g. main "2.1.0" and sub "1.3" give "V1.3（V2.1.0）". When only one
     * is present, only that one is shown; when neither is, the label falls back to the device's
     * firmware version.
     */
    public static final String describeVersion(UpgradeStateHolder.UpgradeDevice $this$describeVersion) {

        Intrinsics.checkNotNullParameter($this$describeVersion, "<this>");
        String main = $this$describeVersion.getVersion().getMainVersionDisplay();

        String subVersionDisplay = $this$describeVersion.getVersion().getSubVersionDisplay();

        String str = kotlin.text.StringsKt.isBlank(subVersionDisplay) ? null : subVersionDisplay;
        if (str == null) {
            str = "";
        }
        String sub = str;

        if (!kotlin.text.StringsKt.isBlank(main)) {

            return kotlin.text.StringsKt.isBlank(sub) ? "V" + main : "V" + sub + "（V" + main + "）";
        }

        if (!kotlin.text.StringsKt.isBlank(sub)) {

            return "V" + sub;
        }

        return "V" + $this$describeVersion.getFirmwareVersion();
    }

    public static final FirmwareInfo buildFirmwareInfo(UpgradeStateHolder.UpgradeDevice $this$buildFirmwareInfo, FirmwareUpgradeTask task) {
        Intrinsics.checkNotNullParameter($this$buildFirmwareInfo, "<this>");
        Intrinsics.checkNotNullParameter(task, "task");
        String version;

        // MAIN reads the main version and SUB reads the sub version; any other firmware type
        // throws NoWhenBranchMatchedException.
        switch (task.getFirmwareType()) {
            case MAIN:
                version = $this$buildFirmwareInfo.getVersion().getMainVersionDisplay();
                break;
            case SUB:
                version = $this$buildFirmwareInfo.getVersion().getSubVersionDisplay();
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }


        // A blank version is replaced with "1.0.0" before being passed on together with the device
        // id.
        String fallbackVersion = kotlin.text.StringsKt.isBlank(version) ? "1.0.0" : version;
        return task.toFirmwareInfo(fallbackVersion, $this$buildFirmwareInfo.getDeviceId());
    }
}
