package unnamed

import android.util.Log

/**
 * Keys of the values that screens hand each other (arguments, extras, saved-state results) and of
 * the values kept in [ConfigStore]. Names that a writer and its reader spell differently carry the
 * same string, so that what one screen puts the other finds.
 */
object BundleKeys {

    // Account and verification flow (login, register, verification code, password).
    const val KEY_ACCOUNT = "account"
    const val KEY_EMAIL_OR_PHONE = KEY_ACCOUNT
    const val keyAccount = KEY_ACCOUNT
    val accountKey = KEY_ACCOUNT
    fun accountKey() = KEY_ACCOUNT

    const val KEY_ACCOUNT_TYPE = "account_type"
    fun accountTypeKey() = KEY_ACCOUNT_TYPE
    fun accountTypeResultKey() = "account_type_result"
    fun resultKey() = accountTypeResultKey()

    const val KEY_COUNTRY_CODE = "country_code"
    val countryCodeKey = KEY_COUNTRY_CODE
    fun countryCodeKey() = KEY_COUNTRY_CODE

    const val KEY_USER_PHONE_AREA = KEY_COUNTRY_CODE
    /** The account page hands its calling code to the password page, which reads it as the country code. */
    fun phoneCodeKey() = KEY_COUNTRY_CODE

    /** The calling code that the region picker hands back. */
    const val callingCodeKey = "calling_code"
    const val KEY_CHANGE_TEXT = callingCodeKey
    fun phoneCodeResultKey() = callingCodeKey
    const val regionCodeKey = "region_code"

    const val KEY_SOURCE = "source_type"
    fun sourceTypeKey() = KEY_SOURCE

    /** Which screen sent the user to log in, as the login page reads it (the source type). */
    val loginTypeKey = KEY_SOURCE
    /** Email (0) or phone (1), as the password page reads it (the account type). */
    fun loginTypeKey() = KEY_ACCOUNT_TYPE
    const val keyVerifyModeResult = "login_type_result"
    fun loginTypeResultKey() = keyVerifyModeResult

    /** Which screen or action opened the verification code page (the source type). */
    const val keyLoginEnter = KEY_SOURCE
    const val actionKey = keyLoginEnter
    const val loginRequestKey = keyLoginEnter
    const val loginFromKey = keyLoginEnter

    /** What the code is for: 0 sign-up, 1 password reset, 2 account deletion, 3 phone binding. */
    const val keyVercodeType = "code_type"
    const val KEY_CODE_SENDER = keyVercodeType
    const val KEY_VERIFY_TYPE = keyVercodeType
    const val verifyModeKey = keyVercodeType
    fun codeTypeKey() = keyVercodeType
    fun flowTypeKey() = keyVercodeType

    /** Where the code goes: e-mail (0) or phone (1), the account type. */
    const val keyVerifyMode = KEY_ACCOUNT_TYPE
    const val KEY_CODE_TYPE = KEY_ACCOUNT_TYPE
    const val loginWayKey = KEY_ACCOUNT_TYPE

    /** The verification code page's country code. */
    const val keyVercodeToken = KEY_COUNTRY_CODE
    const val keySetPsdReq = "set_psd_req"
    const val avatarKey = "avatar"
    const val loginSuccessKey = "login_success"

    // Values kept in ConfigStore.
    const val KEY_LOGIN_INFO = "login_info"
    const val loginInfo = KEY_LOGIN_INFO
    const val LoginKey = "logged_out"
    /** The stored login (its token), which logout clears. */
    const val TokenKey = KEY_LOGIN_INFO
    const val UserInfoKey = "user_info"
    fun userTokenKey() = TokenKey
    /** The stored user (its id), which logout clears. */
    fun userIdKey() = UserInfoKey
    fun loggedOutKey() = LoginKey
    const val sessionExpired = "session_expired"
    /** The star data download in progress (a StarFileEntity). */
    const val starFileKey = "star_download_info"
    fun starFileVersionKey() = "star_file_version"
    const val cnRegionKey = "cn_region"
    const val keyAutoCalibration = "auto_calibration"
    fun autoCalibrationKey() = "calibration_mode"
    fun scheduleGuideKey() = "schedule_guide"
    fun scheduleTargetKey() = "schedule_target"
    fun flagValueKey() = "dark_frame_entry_flag"
    const val temperatureUnit = "temperature_unit"
    fun temperatureUnitKey() = temperatureUnit
    fun starSortPageKey() = "star_sort_page"
    fun starSortTypeKey() = "star_sort_type"
    fun stackModeKey() = "mega_stack_mode"
    fun watermarkInfoKey() = "watermark_info"

    // Helper and message pages.
    const val helperTitleKey = "title"
    const val titleKey = helperTitleKey
    fun helperTitleKey() = helperTitleKey
    fun titleKey() = helperTitleKey
    fun keyHelperTitle() = helperTitleKey
    const val helperContentKey = "content"
    const val contentKey = helperContentKey
    fun helperContentKey() = helperContentKey
    fun keyHelperContent() = helperContentKey
    const val messageKey = helperContentKey
    fun messageKey() = messageKey
    const val hintKey = helperTitleKey
    const val showIconKey = "show_icon"
    fun keyHelperOption() = showIconKey

    // Upload log page and what its pickers hand back.
    const val keyProblemType = "problem_type"
    const val keyUserEmail = "user_email"
    const val keyDuration = "result_time"
    fun resultTimeKey() = keyDuration
    const val keyCalendarMode = "mode"
    fun modeKey() = keyCalendarMode
    fun timeKey() = "time"
    const val keyConnectChanged = "connect_changed"

    // Device pages.
    fun deviceInfoKey() = "sta_device"
    fun staDeviceRequestKey() = deviceInfoKey()
    fun upgradeFromStationKey() = "upgrade_from_station"
    fun keyShowActivateDialog() = "show_activate_dialog"

    /** An extra that makes MainActivity open the device connection page. */
    val extraKey = "navigate_to_device_connect"
    val extraValue = true
    val defaultValue = extraValue

    // Notifications and what they open.
    fun keyFromNotification() = "from_notification"
    const val isFromNotificationKey = "from_notification"
    fun keyFunctionType() = "function_type"
    fun keyDeviceType() = "device_type"
    fun functionTypeAlbum() = "album"
    fun functionTypeDevice() = "device"
    fun functionTypeLogin() = "login"

    // Star search and atlas results.
    const val starBeanKey = "star_bean"
    const val gotoBeanKey = "goto_bean"
    const val keySearchResult = "search_result"
    const val resultCodeSwitchTab = 1004
    const val keyFromCapture = "from_capture"
    const val extraFromHome = "from_home"
    const val keyForceUpdate = "force_update"
    fun navigationKey() = "navigation"
    fun navigationValue() = "album"
    fun albumTypeKey() = keyCreateType()
    fun atlasGotoBeanKey() = gotoBeanKey
    const val starResultCode = 1001
    const val gotoResultCode = 1002
    fun fromAtlasKey() = "from_atlas"
    fun showEqModeKey() = "show_eq_mode"
    fun modeIdKey() = "mode_id"
    fun withParamsKey() = "with_params"

    // Schedules.
    const val scheduleIdKey = "schedule_id"
    const val SCHEDULE_ID = scheduleIdKey
    const val newScheduleKey = "plan_is_new"
    const val PLAN_ISNEW = newScheduleKey
    const val NEED_CONNECT_DEVICE_WIFI = "need_connect_device_wifi"

    // Album.
    fun keyCreateType() = "create_type"
    fun keyToken() = "token"
    fun mediaListToken() = "media_list"

    /** Free space left after the download, in GB as its callers count it, below which a download is refused. */
    fun warnSizeMb() = 0.5

    /** Free space left after the download, in GB as its callers count it, below which a download asks first. */
    fun blockSizeMb() = 1.0

    const val requestCode = 2001
    const val requestCodeWifi = 2002

    /** An activity result that no branch expects is only logged. */
    fun handleUnknownResult() {
        Log.i("BundleKeys", "unhandled activity result")
    }

    object Args {
        const val searchTextKey = "search_text"
        const val tabIndexKey = "star_search_tab"
        const val starExtraKey = BundleKeys.starBeanKey
        const val todoExtraKey = BundleKeys.gotoBeanKey
        const val starResultCode = BundleKeys.starResultCode
        const val todoResultCode = BundleKeys.gotoResultCode
        const val hintTextKey = BundleKeys.hintKey
        const val contentKey = BundleKeys.contentKey
        const val baseInfoKey = BundleKeys.showIconKey
        const val connectStateKey = "connect_state"
        fun sourceTypeKey() = BundleKeys.KEY_SOURCE
        fun setPsdReqKey() = BundleKeys.keySetPsdReq
        fun loginInfoKey() = BundleKeys.KEY_LOGIN_INFO
        fun userInfoKey() = BundleKeys.UserInfoKey
        fun downloadInfoKey() = BundleKeys.starFileKey
        fun compactModeKey() = "mega_compact_mode"
        fun getReminderFlagKey() = "reminder_flag"
        fun selectedCountry() = "region_result"
        fun regionResultKey() = selectedCountry()
        fun selectedLogType() = BundleKeys.keyProblemType

        @JvmStatic
        val heartbeatChannelId = "heartbeat"
    }
}
