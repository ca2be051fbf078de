/*
 * Maps each upgrade alert kind to the string resources for its dialog title and message. Every
 * constant has its own title and its own message. The cancel and confirm button labels are the
 * same for every constant.
 */
package com.belrorel.dwarflab.models.upgrade;

import com.belrorel.dwarflab.R;

/**
 * Sixteen alert cases raised during an upgrade, from leaving the flow and missing SD card to
 * download, upload, version, battery and timeout problems, plus success and no-upgrade-needed.
 */
public enum UpgradeAlertType {
    exit,
    noSdCard,
    downloadTimeout,
    downloadError,
    upgradeError,
    upgradeBatteryPowerLow,
    upgradeVersionError,
    uploadToDwarfError,
    upgradeSucc,
    noUpdateFile,
    fileParseError,
    versionError,
    upgradeRequestError,
    systemError,
    needNotUpgrade,
    upgradeTimeout;

    /**
     * Returns the title string resource for this constant. All sixteen constants have a case, so
     * each one gets a distinct title resource.
     */
    public int getTitleResId(){
        switch (this){
            case exit:
                return R.string.text_sta_ota_alert_title_exit;
            case noSdCard:
                return R.string.text_sta_ota_alert_title_no_sdcard;
            case downloadError:
                return R.string.text_sta_ota_alert_title_download_failed;
            case downloadTimeout:
                return R.string.text_sta_ota_alert_title_download_timeout;
            case upgradeError:
                return R.string.text_sta_ota_alert_title_upgrade_failed;
            case upgradeBatteryPowerLow:
                return R.string.text_sta_ota_alert_title_battery_low;
            case upgradeVersionError:
                return R.string.text_sta_ota_alert_title_version_error;
            case uploadToDwarfError:
                return R.string.text_sta_ota_alert_title_upload_2_d2_error;
            case noUpdateFile:
                return R.string.text_sta_ota_alert_title_file_error;
            case fileParseError:
                return R.string.text_sta_ota_alert_title_file_parse_error;
            case versionError:
                return R.string.text_sta_ota_alert_title_upgrade_version_error;
            case upgradeRequestError:
                return R.string.text_sta_ota_alert_title_upgrade_req_error;
            case upgradeSucc:
                return R.string.text_sta_ota_alert_title_upgrade_succ;
            case systemError:
                return R.string.text_sta_ota_alert_title_system_error;
            case needNotUpgrade:
                return R.string.text_sta_ota_alert_title_no_need_upgrade;
            case upgradeTimeout:
                return R.string.text_sta_ota_alert_title_upgrade_timeout;
        }
        // Reached only if a constant is added without a case above. Java needs a return after a
        // switch that has no default.
        return R.string.text_tips;
    }

    /**
     * Returns the message resource that pairs with getTitleResId's title. For example, noSdCard
     * gives the no_sdcard message, and upgradeTimeout gives the upgrade_timeout message.
     */
    public int getMessageResId() {
        switch (this){
            case exit:
                return R.string.text_sta_ota_alert_message_exit;
            case noSdCard:
                return R.string.text_sta_ota_alert_message_no_sdcard;
            case downloadError:
                return R.string.text_sta_ota_alert_message_download_failed;
            case downloadTimeout:
                return R.string.text_sta_ota_alert_message_download_timeout;
            case upgradeError:
                return R.string.text_sta_ota_alert_message_upgrade_failed;
            case upgradeBatteryPowerLow:
                return R.string.text_sta_ota_alert_message_battery_low;
            case upgradeVersionError:
                return R.string.text_sta_ota_alert_message_version_error;
            case uploadToDwarfError:
                return R.string.text_sta_ota_alert_message_upload_2_d2_error;
            case noUpdateFile:
                return R.string.text_sta_ota_alert_message_file_error;
            case fileParseError:
                return R.string.text_sta_ota_alert_message_file_parse_error;
            case versionError:
                return R.string.text_sta_ota_alert_message_upgrade_version_error;
            case upgradeRequestError:
                return R.string.text_sta_ota_alert_message_upgrade_req_error;
            case upgradeSucc:
                return R.string.text_sta_ota_alert_message_upgrade_succ;
            case systemError:
                return R.string.text_sta_ota_alert_message_system_error;
            case needNotUpgrade:
                return R.string.text_sta_ota_alert_message_no_need_upgrade;
            case upgradeTimeout:
                return R.string.text_sta_ota_alert_message_upgrade_timeout;
        }
        // Like the title fallback, this is reached only by a constant that has no case in the
        // switch.
        return R.string.text_sta_ota_alert_title_upgrade_succ;
    }

    /**
     * Both button labels ignore this and return one resource for every alert type. Callers do not
     * need per-type handling for the buttons.
     */
    public int cancelTitleResId() {
        return R.string.text_cancel;
    }

    public int confireTitleResId() {
        return R.string.text_sta_ota_alert_action_title_sure;
    }
}
