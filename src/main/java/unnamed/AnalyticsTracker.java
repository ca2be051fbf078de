/*
 * Turns app events into analytics records and sends them. Each public log method builds a small
 * property map, often through the mapper helpers that turn enums and numeric codes into labels,
 * and through the shared formatters that render timestamps in one fixed zone. Every log method
 * passes that map to trackEventWithDefaults. That method drops null values, wraps the rest in an
 * AnalyticsEvent and hands it to the client obtained from AnalyticsClientHolder. The static
 * helpers whose names end in $default read a bit mask and fill omitted arguments with fixed
 * defaults before forwarding. formatDateTime expects milliseconds while formatDate and formatTime
 * expect seconds, so each caller must pass the unit its formatter reads.
 */
package unnamed;

import com.belrorel.dwarflab.data.bean.camera.CameraType;
import com.belrorel.dwarflab.data.bean.capture.NamedValue;
import com.belrorel.dwarflab.data.bean.capture.ResolutionType;
import com.belrorel.dwarflab.data.bean.capture.SentryObjectType;
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType;
import com.belrorel.dwarflab.data.bean.capture.ShootingTech;
import com.belrorel.dwarflab.utils.track.AnalyticsClient;
import com.belrorel.lib_base.data.bean.ShootingSchedule;
import com.belrorel.lib_base.data.bean.StartSearchFilterInfo;
import com.belrorel.starmap.AtlasSortType;
import com.belrorel.starmap.PlanetType;

import java.util.TimeZone;

import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class AnalyticsTracker {

    /**
     * The one shared instance. The class keeps no instance fields, only the static formatters, so
     * every caller can use this object interchangeably.
     */
    public static final AnalyticsTracker INSTANCE = new AnalyticsTracker();
    /**
     * The three formatters are static and shared by every call, and only formatDateTime,
     * formatDate and formatTime read them. Their pattern letters follow the default locale, but
     * their zone is fixed, so the same instant renders as the same text whatever zone the device
     * is set to.
     */
    public static final SimpleDateFormat dateTimeFormat;
    public static final SimpleDateFormat dateFormat;
    public static final SimpleDateFormat timeFormat;

    static {
        // Each formatter is built and given its zone before it is assigned to its final field, so
        // no field is ever seen without the fixed zone.
        SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        dateTimeFormatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        dateTimeFormat = dateTimeFormatter;
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        dateFormatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        dateFormat = dateFormatter;
        SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
        timeFormatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        timeFormat = timeFormatter;
    }

    public final void logAppLaunch() {
        // Events with no properties pass mask 6 to the default helper, which replaces the null map
        // with an empty one and picks the default project. The null argument is acceptable only
        // because of that mask.
        trackEventWithDefaults$default(this, "app_launch", null, null, 6, null);
    }

    public final void logPsStatus() {
        trackEventWithDefaults$default(this, "ps_status", null, null, 6, null);
    }

    public final void logAutofocusStatus(String result) {
        // A null result is not an error: the entry survives mapOf but is filtered out in
        // trackEventWithDefaults, so the event is then sent with no properties at all.
        trackEventWithDefaults$default(this, "autofocus_status", MapsKt.mapOf(TuplesKt.to("autofocus_status", result)), null, 4, null);
    }

    public final void logInfinityFocusStatus() {
        trackEventWithDefaults$default(this, "infinity_focus_status", null, null, 6, null);
    }

    public final void logInfinityFocusPosition(int infinityFocusPosition) {
        trackEventWithDefaults$default(this, "infinity_focus_position", MapsKt.mapOf(TuplesKt.to("infinity_focus_position", Integer.valueOf(infinityFocusPosition))), null, 4, null);
    }

    public final void logAreaAutofocusStatus(String result) {
        trackEventWithDefaults$default(this, "area_autofocus_status", MapsKt.mapOf(TuplesKt.to("area_autofocus_status", result)), null, 4, null);
    }

    public final void logScheduleSyncResult(String planId, long startTime, Long endTime, String result, int targetCount, String failureReasonCode) {
        // startTime and endTime are seconds, because formatTime multiplies by 1000. A missing or
        // non-positive end time yields a null value, so schedule_plan_end_time is dropped. The
        // same result string is sent under two keys. Example: start 1000 and end 4630 give
        // duration_minutes (4630 - 1000) / 60 = 60, with the leftover 30 seconds truncated.
        trackEventWithDefaults$default(this, "scheduleSyncResult", MapsKt.mapOf(TuplesKt.to("schedule_plan_start_time", formatTime(startTime)), TuplesKt.to("schedule_plan_end_time", endTime != null && endTime.longValue() > 0L ? INSTANCE.formatTime(endTime.longValue()) : null), TuplesKt.to("duration_minutes", Long.valueOf(computeDurationMinutes(startTime, endTime))), TuplesKt.to("schedule_sync_result", result), TuplesKt.to("schedule_sync_failure_reason_code", failureReasonCode), TuplesKt.to("plan_id", planId), TuplesKt.to("event_result", result), TuplesKt.to("target_count", Integer.valueOf(targetCount))), null, 4, null);
    }

    public final void logSchedulePlanCreate(String planId, String source, boolean autoLocationEnabled) {
        // The flag is sent as a boxed Boolean, not as an "on"/"off" string like the light and
        // calibration toggles below.
        trackEventWithDefaults$default(this, "schedule_plan_create", MapsKt.mapOf(TuplesKt.to("plan_id", planId), TuplesKt.to("source", source), TuplesKt.to("auto_location_enabled", Boolean.valueOf(autoLocationEnabled))), null, 4, null);
    }

    public final void logSchedulePlanLockClicked() {
        trackEventWithDefaults$default(this, "schedule_plan_lock_clicked", null, null, 6, null);
    }

    public final void logScheduleDeviceChanged(String planId, String deviceBefore, String deviceAfter) {
        // The change moment is the current time in milliseconds, passed through formatDateTime.
        // This differs from the date change event below, whose dates arrive in seconds.
        trackEventWithDefaults$default(this, "scheduleDeviceChanged", MapsKt.mapOf(TuplesKt.to("schedule_device_changed_at", formatDateTime(System.currentTimeMillis())), TuplesKt.to("schedule_device_before", deviceBefore), TuplesKt.to("schedule_device_after", deviceAfter), TuplesKt.to("plan_id", planId)), null, 4, null);
    }

    public final void logScheduleDateChanged(String planId, long dateBefore, long dateAfter) {
        // dateBefore and dateAfter must be seconds, since formatDate multiplies by 1000. For
        // example, 86400 becomes 86,400,000 ms, one day after the epoch. Passing milliseconds here
        // would render a date far in the future.
        trackEventWithDefaults$default(this, "scheduleDateChanged", MapsKt.mapOf(TuplesKt.to("schedule_date_changed_at", formatDateTime(System.currentTimeMillis())), TuplesKt.to("schedule_date_before", formatDate(dateBefore)), TuplesKt.to("schedule_date_after", formatDate(dateAfter)), TuplesKt.to("plan_id", planId)), null, 4, null);
    }

    public final void logSchedulePlanDeleted(ShootingSchedule schedule, int targetCount) {
        // sync_status and source are both derived from the same syncState: 1 gives "synced" and
        // "device_plan", and any other value gives "pending_sync" and "app_plan". A result code
        // outside 0 to 4 maps to null, so shooting_status is then omitted from the event.
        trackEventWithDefaults$default(this, "schedule_plan_deleted", MapsKt.mapOf(TuplesKt.to("plan_id", schedule.getSchedule_id()), TuplesKt.to("sync_status", syncStatusName(schedule.getSyncState())), TuplesKt.to("shooting_status", shootingStatusName(schedule.getResult())), TuplesKt.to("target_count", Integer.valueOf(targetCount)), TuplesKt.to("duration_minutes", Long.valueOf(scheduleDurationMinutes(schedule))), TuplesKt.to("source", scheduleSourceName(schedule.getSyncState()))), null, 4, null);
    }

    public final void logScheduleManualTargetAdded(String planId, String targetName, String source, Double targetRa, Double targetDec) {
        // A null target name becomes "", so target_name is always present. input_type is always
        // the literal "manual". Null coordinates are dropped.
        trackEventWithDefaults$default(this, "schedule_manual_target_added", MapsKt.mapOf(TuplesKt.to("plan_id", planId), TuplesKt.to("target_name", targetName == null ? "" : targetName), TuplesKt.to("input_type", "manual"), TuplesKt.to("source", source), TuplesKt.to("target_ra", targetRa), TuplesKt.to("target_dec", targetDec)), null, 4, null);
    }

    public final void logResolutionSetting(String resolution) {
        trackEventWithDefaults$default(this, "resolution_setting", MapsKt.mapOf(TuplesKt.to("resolution_setting", resolution)), null, 4, null);
    }

    public final void logAutoCalibrationSettingStatus(boolean isEnabled) {
        // The boolean is sent as the string "on" or "off", not as a Boolean as in the toggle
        // events further down.
        trackEventWithDefaults$default(this, "auto_calibration_setting_status", MapsKt.mapOf(TuplesKt.to("auto_calibration_setting_status", isEnabled ? "on" : "off")), null, 4, null);
    }

    public final void logRingLightToggled(boolean isEnabled) {
        trackEventWithDefaults$default(this, "ring_light_toggled", MapsKt.mapOf(TuplesKt.to("ring_light_status", isEnabled ? "on" : "off")), null, 4, null);
    }

    public final void logPowerLightToggled(boolean isEnabled) {
        trackEventWithDefaults$default(this, "power_light_toggled", MapsKt.mapOf(TuplesKt.to("power_light_status", isEnabled ? "on" : "off")), null, 4, null);
    }

    public final void logAfcSettingStatus(boolean isEnabled) {
        // This toggle sends its own pair of literal values rather than the "on"/"off" pair used by
        // the neighbouring calibration and light toggles. Anything reading this key must match
        // these exact strings.
        trackEventWithDefaults$default(this, "afc_setting_status", MapsKt.mapOf(TuplesKt.to("afc_setting_status", isEnabled ? "开" : "关")), null, 4, null);
    }

    public final void logSceneDetectionStatus() {
        trackEventWithDefaults$default(this, "scene_detection_status", null, null, 6, null);
    }

    public final void logPhotoRealtimeDisplaySetting(String setting) {
        trackEventWithDefaults$default(this, "photo_realtime_display_setting", MapsKt.mapOf(TuplesKt.to("photo_realtime_display_setting", setting)), null, 4, null);
    }

    public final void logPanoramaGridSetting(String gridSetting, String framingMethod) {
        trackEventWithDefaults$default(this, "panorama_grid_setting", MapsKt.mapOf(TuplesKt.to("panorama_grid_setting", gridSetting), TuplesKt.to("panorama_framing_method", framingMethod)), null, 4, null);
    }

    public final void logAstroCapture(int manualFocusPosition, boolean scheduledShootingDataExist, int plannedStackCount, boolean equatorialMode) {
        // mosaic_size and dark_frame_parameters are fixed literals. They are sent unchanged
        // whatever the arguments are.
        trackEventWithDefaults$default(this, "astro_capture", MapsKt.mapOf(TuplesKt.to("manual_focus_position", Integer.valueOf(manualFocusPosition)), TuplesKt.to("is_scheduled_shooting", Boolean.valueOf(scheduledShootingDataExist)), TuplesKt.to("mosaic_size", "1.0*1.0"), TuplesKt.to("planned_stack_count", Integer.valueOf(plannedStackCount)), TuplesKt.to("is_equatorial_mode", Boolean.valueOf(equatorialMode)), TuplesKt.to("dark_frame_parameters", "unknown")), null, 4, null);
    }

    public final void logAstroShootingStatus(int actualStackCount, String eventResult, String failureReasonCode) {
        trackEventWithDefaults$default(this, "astro_shooting_status", MapsKt.mapOf(TuplesKt.to("actual_stack_count_on_stop", Integer.valueOf(actualStackCount)), TuplesKt.to("failure_reason_code", failureReasonCode), TuplesKt.to("event_result", eventResult)), null, 4, null);
    }

    public static void logAstroShootingStatus$default(AnalyticsTracker tracker, int actualStackCount, String eventResult, String failureReasonCode, int mask, Object marker) {
        // Only bit 4, the third argument, has a default. It yields a null failure code, which
        // trackEventWithDefaults then drops. The stack count and result are always taken as
        // passed.
        tracker.logAstroShootingStatus(actualStackCount, eventResult, (mask & 4) != 0 ? null : failureReasonCode);
    }

    public final void logShootingStart(ShootingModeType shootingMode, ShootingTech captureMode, CameraType cameraType) {
        // Start and end events share buildShootingParams, so the same arguments produce identical
        // property sets under the two event names.
        trackEventWithDefaults$default(this, "shooting_start", buildShootingParams(shootingMode, captureMode, cameraType), null, 4, null);
    }

    public final void logShootingEnd(ShootingModeType shootingMode, ShootingTech captureMode, CameraType cameraType) {
        trackEventWithDefaults$default(this, "shooting_end", buildShootingParams(shootingMode, captureMode, cameraType), null, 4, null);
    }

    public final void logBurstShootingStatus() {
        trackEventWithDefaults$default(this, "burst_shooting_status", null, null, 6, null);
    }

    public final void logBurstShootingParameters(int plannedCaptureCount) {
        trackEventWithDefaults$default(this, "burst_shooting_parameters", MapsKt.mapOf(TuplesKt.to("planned_capture_count", Integer.valueOf(plannedCaptureCount))), null, 4, null);
    }

    public final void logPanoramaShootingStatus() {
        trackEventWithDefaults$default(this, "panorama_shooting_status", null, null, 6, null);
    }

    public final void logShootingTemperature() {
        trackEventWithDefaults$default(this, "shooting_temperature", null, null, 6, null);
    }

    public final void logAutoTrackingSessionCompleted() {
        // This event name differs from the one sent by logAutoTrackingSessionComplete further
        // down. The two methods record separate events, not one event under two spellings.
        trackEventWithDefaults$default(this, "auto_tracking_session_completed", null, null, 6, null);
    }

    public final void logAutoTrackingTargetCategory(SentryObjectType type) {
        // The type must be non-null: the switch in sentryObjectTypeName throws
        // NullPointerException on null, while any unmatched constant becomes "unknown".
        trackEventWithDefaults$default(this, "auto_tracking_target_category", MapsKt.mapOf(TuplesKt.to("auto_tracking_target_category", sentryObjectTypeName(type))), null, 4, null);
    }

    public final void logShootingModePanelClicked(ShootingModeType shootingMode) {
        // A null mode is allowed here, because shootingModeCategory turns it into "unknown".
        trackEventWithDefaults$default(this, "shooting_mode_panel_clicked", MapsKt.mapOf(TuplesKt.to("category", shootingModeCategory(shootingMode))), null, 4, null);
    }

    public final void logTargetSelectionMethodClicked(ShootingModeType shootingMode, String selectionMethod) {
        trackEventWithDefaults$default(this, "target_selection_method_clicked", MapsKt.mapOf(TuplesKt.to("shooting_mode", shootingModeCategory(shootingMode)), TuplesKt.to("selection_method", selectionMethod)), null, 4, null);
    }

    public final void logAstroTargetSelectedForGoto(String targetName, String source, String targetType, Double horizontalCoordinate, Double verticalCoordinate, Double apparentMagnitude, Double angularSize, Double rightAscension, Double declination) {
        // horizontalCoordinate is sent as the azimuth and verticalCoordinate as the altitude. Any
        // null measurement is omitted rather than sent empty.
        trackEventWithDefaults$default(this, "astro_target_selected_for_goto", MapsKt.mapOf(TuplesKt.to("astro_target_name", targetName), TuplesKt.to("astro_target_azimuth", horizontalCoordinate), TuplesKt.to("astro_target_altitude", verticalCoordinate), TuplesKt.to("astro_target_type", targetType), TuplesKt.to("astro_target_magnitude", apparentMagnitude), TuplesKt.to("astro_target_angular_size", angularSize), TuplesKt.to("astro_target_ra", rightAscension), TuplesKt.to("astro_target_dec", declination), TuplesKt.to("source", source)), null, 4, null);
    }

    public static void logAstroTargetSelectedForGoto$default(AnalyticsTracker tracker, String targetName, String source, String targetType, Double horizontalCoordinate, Double verticalCoordinate, Double apparentMagnitude, Double angularSize, Double rightAscension, Double declination, int mask, Object marker) {
        // Mask bits 4, 8, 0x10, 0x20, 0x40, 0x80 and 0x100 null out the third through ninth
        // arguments in order. For example, mask 0x180 clears only right ascension and declination.
        // The target name and source have no default and are always forwarded.
        tracker.logAstroTargetSelectedForGoto(targetName, source, (mask & 4) != 0 ? null : targetType, (mask & 8) != 0 ? null : horizontalCoordinate, (mask & 0x10) != 0 ? null : verticalCoordinate, (mask & 0x20) != 0 ? null : apparentMagnitude, (mask & 0x40) != 0 ? null : angularSize, (mask & 0x80) != 0 ? null : rightAscension, (mask & 0x100) != 0 ? null : declination);
    }

    public final void logAutoLocationToggleChanged(boolean enabled, String source) {
        trackEventWithDefaults$default(this, "auto_location_toggle_changed", MapsKt.mapOf(TuplesKt.to("enabled", Boolean.valueOf(enabled)), TuplesKt.to("source", source)), null, 4, null);
    }

    public final void logAutoShutdownToggleChanged(boolean enabled) {
        // The source is fixed to "settings". In contrast, logAutoLocationToggleChanged takes it
        // from the caller and the sky map variant fixes it to "sky_map".
        trackEventWithDefaults$default(this, "auto_shutdown_toggle_changed", MapsKt.mapOf(TuplesKt.to("enabled", Boolean.valueOf(enabled)), TuplesKt.to("source", "settings")), null, 4, null);
    }

    public final void logLocationTagToggleChanged(boolean enabled) {
        trackEventWithDefaults$default(this, "location_tag_toggle_changed", MapsKt.mapOf(TuplesKt.to("enabled", Boolean.valueOf(enabled))), null, 4, null);
    }

    public final void logSkyMapFilterApplied(StartSearchFilterInfo info, String locationSource) {
        // buildSearchFilterParams returns a fresh LinkedHashMap on each call, so this put touches
        // only this event and appends location_source as the last key. A null location source is
        // dropped before sending.
        AbstractMap abstractMap = buildSearchFilterParams(info);
        abstractMap.put("location_source", locationSource);
        trackEventWithDefaults$default(this, "sky_map_filter_applied", abstractMap, null, 4, null);
    }

    public final void logSkyMapFilterPresetSaved(StartSearchFilterInfo info) {
        trackEventWithDefaults$default(this, "sky_map_filter_preset_saved", buildSearchFilterParams(info), null, 4, null);
    }

    public final void logSkyMapTimeChanged(long fromMillis, long toMillis) {
        // Both arguments are epoch milliseconds, rendered with date and time in the fixed zone.
        trackEventWithDefaults$default(this, "sky_map_time_changed", MapsKt.mapOf(TuplesKt.to("from", formatDateTime(fromMillis)), TuplesKt.to("to", formatDateTime(toMillis))), null, 4, null);
    }

    public final void logSkyMapLocationChanged() {
        trackEventWithDefaults$default(this, "sky_map_location_changed", null, null, 6, null);
    }

    public final void logSkyMapLayerToggled(String layerType, boolean enabled, String layerDetail) {
        trackEventWithDefaults$default(this, "skyMapLayerToggled", MapsKt.mapOf(TuplesKt.to("layer_type", layerType), TuplesKt.to("enabled", Boolean.valueOf(enabled)), TuplesKt.to("layer_detail", layerDetail)), null, 4, null);
    }

    public static void logSkyMapLayerToggled$default(AnalyticsTracker tracker, String layerType, boolean enabled, String layerDetail, int mask, Object marker) {
        // Bit 4 clears layerDetail, which is then dropped from the event. layerType and enabled
        // are always forwarded.
        tracker.logSkyMapLayerToggled(layerType, enabled, (mask & 4) != 0 ? null : layerDetail);
    }

    public final void logSkyMapAutoLocationToggled(boolean enabled) {
        trackEventWithDefaults$default(this, "sky_map_auto_location_toggled", MapsKt.mapOf(TuplesKt.to("enabled", Boolean.valueOf(enabled)), TuplesKt.to("source", "sky_map")), null, 4, null);
    }

    public final void logSkyMapTargetFavorited(String targetName, String targetType, String action, Double targetRa, Double targetDec) {
        trackEventWithDefaults$default(this, "sky_map_target_favorited", MapsKt.mapOf(TuplesKt.to("target_name", targetName), TuplesKt.to("target_type", targetType), TuplesKt.to("action", action), TuplesKt.to("target_ra", targetRa), TuplesKt.to("target_dec", targetDec)), null, 4, null);
    }

    public final void logSkyMapCompassClicked(boolean isEnabled) {
        trackEventWithDefaults$default(this, "sky_map_compass_clicked", MapsKt.mapOf(TuplesKt.to("is_enabled", Boolean.valueOf(isEnabled))), null, 4, null);
    }

    public final void logSkyMapTabClicked(String tab) {
        trackEventWithDefaults$default(this, "sky_map_tab_clicked", MapsKt.mapOf(TuplesKt.to("tab", tab)), null, 4, null);
    }

    public final void logMultiNightStackTutorialClicked() {
        trackEventWithDefaults$default(this, "multi_night_stack_tutorial_clicked", MapsKt.mapOf(TuplesKt.to("tutorial_id", "multi_night_stack_intro"), TuplesKt.to("entry", "multi_night")), null, 4, null);
    }

    public final void logMultiNightStackDataSelected(int selectedCount, int totalSelectedCount, String filterTab, String targetName, String dateRange, Double targetRa2000, Double targetDec2000) {
        // targetRa2000 and targetDec2000 are sent under the plain target_ra and target_dec keys
        // used by the other target events.
        trackEventWithDefaults$default(this, "multi_night_stack_data_selected", MapsKt.mapOf(TuplesKt.to("selected_count", Integer.valueOf(selectedCount)), TuplesKt.to("total_selected_count", Integer.valueOf(totalSelectedCount)), TuplesKt.to("filter_tab", filterTab), TuplesKt.to("target_name", targetName), TuplesKt.to("date_range", dateRange), TuplesKt.to("target_ra", targetRa2000), TuplesKt.to("target_dec", targetDec2000)), null, 4, null);
    }

    public final void logAstroMosaicTutorialClicked() {
        trackEventWithDefaults$default(this, "astro_mosaic_tutorial_clicked", MapsKt.mapOf(TuplesKt.to("tutorial_id", "astro_mosaic_intro"), TuplesKt.to("entry", "sky_map")), null, 4, null);
    }

    public final void logToggleEvent(String eventName, boolean enabled) {
        // The event name comes from the caller. Every such event carries the same three fixed
        // properties, so the name alone tells the toggles apart.
        trackEventWithDefaults$default(this, eventName, MapsKt.mapOf(TuplesKt.to("enabled", Boolean.valueOf(enabled)), TuplesKt.to("source", "settings"), TuplesKt.to("result", "success")), null, 4, null);
    }

    public final void logCommunityPostPublishResult(String publishResult, String postType) {
        // This is the only method that routes to the community project. It calls the
        // three-argument method directly instead of the default helper, so the given project is
        // kept.
        trackEventWithDefaults("community_post_publish_result", MapsKt.mapOf(TuplesKt.to("publish_result", publishResult), TuplesKt.to("post_type", postType)), AnalyticsProject.COMMUNITY);
    }

    public final void logConnectedDeviceInfo(String deviceModel, String firmwareVersion, String deviceDedupeId) {
        trackEventWithDefaults$default(this, "connected_device_info", MapsKt.mapOf(TuplesKt.to("device_model", deviceModel), TuplesKt.to("firmware_version", firmwareVersion), TuplesKt.to("device_dedupe_id", deviceDedupeId)), null, 4, null);
    }

    public final void logCustomerServiceClicked(String source) {
        trackEventWithDefaults$default(this, "customer_service_clicked", MapsKt.mapOf(TuplesKt.to("source", source)), null, 4, null);
    }

    public final void logImageTransmissionSwitch(CameraType cameraType) {
        // This event records the lens as a single letter, "T" or "W", unlike the tracking event,
        // which sends the full lens name.
        trackEventWithDefaults$default(this, "image_transmission_switch", MapsKt.mapOf(TuplesKt.to("image_transmission_switch", lensInitial(cameraType))), null, 4, null);
    }

    public final void logAppCacheCleared(double cacheSizeMb, String result) {
        trackEventWithDefaults$default(this, "app_cache_cleared", MapsKt.mapOf(TuplesKt.to("cache_size_mb", Double.valueOf(cacheSizeMb)), TuplesKt.to("result", result)), null, 4, null);
    }

    public static void logAppCacheCleared$default(AnalyticsTracker tracker, double cacheSizeMb, String result, int mask, Object marker) {
        // Bit 2 replaces the result with "success". The cache size has no default.
        tracker.logAppCacheCleared(cacheSizeMb, (mask & 2) != 0 ? "success" : result);
    }

    public final void logDeviceConnectionResult(String discoveryType, String connectType, String connectSource, String eventResult, String failureReasonCode) {
        trackEventWithDefaults$default(this, "deviceConnectionResult", MapsKt.mapOf(TuplesKt.to("discovery_type", discoveryType), TuplesKt.to("connect_type", connectType), TuplesKt.to("connect_source", connectSource), TuplesKt.to("event_result", eventResult), TuplesKt.to("failure_reason_code", failureReasonCode)), null, 4, null);
    }

    public final void logDeviceRestartClicked() {
        // The result is always "success". It is recorded at click time and reflects no outcome
        // reported by the device.
        trackEventWithDefaults$default(this, "device_restart_clicked", MapsKt.mapOf(TuplesKt.to("source", "settings"), TuplesKt.to("result", "success")), null, 4, null);
    }

    public final void logDeviceShutdownClicked() {
        trackEventWithDefaults$default(this, "device_shutdown_clicked", MapsKt.mapOf(TuplesKt.to("source", "settings"), TuplesKt.to("result", "success")), null, 4, null);
    }

    public final void logFactoryResetClicked() {
        trackEventWithDefaults$default(this, "factory_reset_clicked", null, null, 6, null);
    }

    public final void logFactoryResetResult(String result) {
        // The outcome goes under event_result, the same key the connection and firmware results
        // use.
        trackEventWithDefaults$default(this, "factory_reset_result", MapsKt.mapOf(TuplesKt.to("event_result", result)), null, 4, null);
    }

    public final void logFirmwareUpgrade(String firmwareVersionBeforeUpgrade, String triggerType) {
        trackEventWithDefaults$default(this, "firmwareUpgrade", MapsKt.mapOf(TuplesKt.to("firmware_version_before_upgrade", firmwareVersionBeforeUpgrade), TuplesKt.to("firmware_upgrade_trigger_type", triggerType)), null, 4, null);
    }

    public final void logFirmwareUpgradeResult(String firmwareVersionCurrent, String firmwareVersionBeforeUpgrade, String resultCode, String failureReasonCode) {
        // Both versions pass through normalizeFirmwareVersion. A null or blank version becomes
        // null and is omitted, while others gain a single leading "V".
        trackEventWithDefaults$default(this, "firmwareUpgradeResult", MapsKt.mapOf(TuplesKt.to("firmware_version_current", normalizeFirmwareVersion(firmwareVersionCurrent)), TuplesKt.to("firmware_version_before_upgrade", normalizeFirmwareVersion(firmwareVersionBeforeUpgrade)), TuplesKt.to("event_result", resultCode), TuplesKt.to("failure_reason_code", failureReasonCode)), null, 4, null);
    }

    public static void logFirmwareUpgradeResult$default(AnalyticsTracker tracker, String firmwareVersionCurrent, String firmwareVersionBeforeUpgrade, String resultCode, String failureReasonCode, int mask, Object marker) {
        // Bit 2 clears the previous version and bit 8 the failure code. The current version and
        // result code have no default.
        tracker.logFirmwareUpgradeResult(firmwareVersionCurrent, (mask & 2) != 0 ? null : firmwareVersionBeforeUpgrade, resultCode, (mask & 8) != 0 ? null : failureReasonCode);
    }

    public final void logDeviceNotFoundTutorialClicked(String entry) {
        trackEventWithDefaults$default(this, "device_not_found_tutorial_clicked", MapsKt.mapOf(TuplesKt.to("tutorial_id", "device_not_found"), TuplesKt.to("entry", entry)), null, 4, null);
    }

    public final void logWifiNotFoundTutorialClicked(String entry) {
        trackEventWithDefaults$default(this, "wifi_not_found_tutorial_clicked", MapsKt.mapOf(TuplesKt.to("entry", entry)), null, 4, null);
    }

    public static void logWifiNotFoundTutorialClicked$default(AnalyticsTracker tracker, String entry, int mask, Object marker) {
        // Bit 1 supplies "home" as the entry point.
        tracker.logWifiNotFoundTutorialClicked((mask & 1) != 0 ? "home" : entry);
    }

    public final void logEquatorialModeTutorialClicked(String entry) {
        trackEventWithDefaults$default(this, "equatorial_mode_tutorial_clicked", MapsKt.mapOf(TuplesKt.to("tutorial_id", "equatorial_mode_intro"), TuplesKt.to("entry", entry)), null, 4, null);
    }

    public final void logCoordinatesTutorialClicked(String entry) {
        trackEventWithDefaults$default(this, "coordinates_tutorial_clicked", MapsKt.mapOf(TuplesKt.to("entry", entry)), null, 4, null);
    }

    public static void logCoordinatesTutorialClicked$default(AnalyticsTracker tracker, String entry, int mask, Object marker) {
        // Bit 1 supplies "settings" as the entry point.
        tracker.logCoordinatesTutorialClicked((mask & 1) != 0 ? "settings" : entry);
    }

    public final void logHelpClick(String entry) {
        trackEventWithDefaults$default(this, "help_clicked", MapsKt.mapOf(TuplesKt.to("entry", entry)), null, 4, null);
    }

    public final void logIpAddressTutorialClicked(String entry) {
        trackEventWithDefaults$default(this, "ip_address_tutorial_clicked", MapsKt.mapOf(TuplesKt.to("entry", entry)), null, 4, null);
    }

    public static void logIpAddressTutorialClicked$default(AnalyticsTracker tracker, String entry, int mask, Object marker) {
        // Bit 1 supplies "home" as the entry point.
        tracker.logIpAddressTutorialClicked((mask & 1) != 0 ? "home" : entry);
    }

    public final void logDarkFrameTutorialClicked() {
        trackEventWithDefaults$default(this, "dark_frame_tutorial_clicked", MapsKt.mapOf(TuplesKt.to("tutorial_id", "dark_frame_intro"), TuplesKt.to("entry", "settings")), null, 4, null);
    }

    public final void logHomeTutorialClicked() {
        trackEventWithDefaults$default(this, "home_tutorial_clicked", MapsKt.mapOf(TuplesKt.to("tutorial_id", "home_intro"), TuplesKt.to("entry", "home")), null, 4, null);
    }

    public final void logGotoStatus(String status) {
        trackEventWithDefaults$default(this, "goto_status", MapsKt.mapOf(TuplesKt.to("status", status)), null, 4, null);
    }

    public final void logCalibrationStatus() {
        trackEventWithDefaults$default(this, "calibration_status", null, null, 6, null);
    }

    public final void logDwarfMemoryUsageStatus() {
        trackEventWithDefaults$default(this, "dwarf_memory_usage_status", null, null, 6, null);
    }

    public final void logUfoMode(String mode) {
        trackEventWithDefaults$default(this, "ufo_mode", MapsKt.mapOf(TuplesKt.to("ufo_mode", mode)), null, 4, null);
    }

    public final void logAutoTrackingStart(CameraType lens, String triggerMethod) {
        // The lens must be non-null, because lensName switches on it directly. Any lens other than
        // Tele or Wide is sent as "unknown".
        trackEventWithDefaults$default(this, "trackingSessionStart", MapsKt.mapOf(TuplesKt.to("tracking_selected_lens", lensName(lens)), TuplesKt.to("tracking_trigger_method", triggerMethod)), null, 4, null);
    }

    public final void logAutoTrackingSessionComplete() {
        trackEventWithDefaults$default(this, "trackingSessionCompleted", null, null, 6, null);
    }

    public final void logDarkFrameCreated(String source, int count, Number shutter, Integer gain, String resolution, String lens) {
        // shutter is typed as Number, so both the Long and the Double produced by parseNumber can
        // be passed unchanged.
        trackEventWithDefaults$default(this, "dark_frame_created", MapsKt.mapOf(TuplesKt.to("count", Integer.valueOf(count)), TuplesKt.to("shutter", shutter), TuplesKt.to("gain", gain), TuplesKt.to("resolution", resolution), TuplesKt.to("lens", lens), TuplesKt.to("source", source)), null, 4, null);
    }

    public static void logDarkFrameCreated$default(AnalyticsTracker tracker, String source, int count, Number shutter, Integer gain, String resolution, String lens, int mask, Object marker) {
        // Bit 2 sets count to 1. Bits 4, 8, 0x10 and 0x20 null out shutter, gain, resolution and
        // lens. The source is always forwarded.
        tracker.logDarkFrameCreated(source, (mask & 2) != 0 ? 1 : count, (mask & 4) != 0 ? null : shutter, (mask & 8) != 0 ? null : gain, (mask & 0x10) != 0 ? null : resolution, (mask & 0x20) != 0 ? null : lens);
    }

    public final void logDarkFrameDeleted(int count, Number shutter, String resolution, String lens, Integer gain) {
        // The parameter order differs from the key order: gain comes last as an argument but is
        // inserted before resolution. The map keeps the key order shown.
        trackEventWithDefaults$default(this, "dark_frame_deleted", MapsKt.mapOf(TuplesKt.to("count", Integer.valueOf(count)), TuplesKt.to("shutter", shutter), TuplesKt.to("gain", gain), TuplesKt.to("resolution", resolution), TuplesKt.to("lens", lens)), null, 4, null);
    }

    public final void logDarkFrameLibraryStatus() {
        trackEventWithDefaults$default(this, "dark_frame_library_status", null, null, 6, null);
    }

    /**
     * The client is looked up on every call rather than cached, so whatever client the holder
     * returns at that moment receives the event. The properties map itself must be non-null,
     * because it is iterated directly.
     */
    public final void trackEventWithDefaults(String eventName, Map<String, ? extends Object> properties, AnalyticsProject project) {
        AnalyticsClient analyticsClient;
        analyticsClient = AnalyticsClientHolder.INSTANCE.getClient();
        // Only properties with a non-null value are sent.
        AbstractMap abstractMap = new LinkedHashMap();
        // Copying into a LinkedHashMap keeps the caller's key order. It also means the caller's
        // own map is never handed to the client.
        for (Map.Entry<String, ? extends Object> element : properties.entrySet()) {
            if (element.getValue() != null) {
                abstractMap.put(element.getKey(), element.getValue());
            }
        }
        analyticsClient.track(new AnalyticsEvent(eventName, abstractMap, project));
    }

    // Bit 2 of mask selects empty properties, bit 4 the default project.
    public static void trackEventWithDefaults$default(AnalyticsTracker tracker, String eventName, Map properties, AnalyticsProject project, int mask, Object marker) {
        Map map = properties;
        AnalyticsProject selectedProject = project;
        if ((mask & 2) != 0) {
            map = MapsKt.emptyMap();
        }
        if ((mask & 4) != 0) {
            selectedProject = AnalyticsProject.DEFAULT;
        }
        // Mask 6, used by events without properties, applies both defaults. Mask 4 keeps the given
        // map but forces the default project.
        tracker.trackEventWithDefaults(eventName, map, selectedProject);
    }

    /**
     * An unmatched constant gives "unknown", which is still sent. A null type throws, because
     * switching on a null enum raises NullPointerException.
     */
    public final String lensName(CameraType type) {
        switch (type) {
            case Tele:
                return "tele";
            case Wide:
                return "wide";
            default:
                return "unknown";
        }
    }

    /**
     * Unlike lensName, an unmatched camera returns null, so a property built from it is dropped
     * instead of being sent as "unknown".
     */
    public final String lensNameOrNull(CameraType cameraType) {
        switch (cameraType) {
            case Tele:
                return "tele";
            case Wide:
                return "wide";
            default:
                return null;
        }
    }

    /**
     * Tele and Wide map to "T" and "W". Any other constant gives the full word "unknown", not a
     * single letter.
     */
    public final String lensInitial(CameraType type) {
        switch (type) {
            case Tele:
                return "T";
            case Wide:
                return "W";
            default:
                return "unknown";
        }
    }

    /**
     * Several distinct resolutions share a label: TYPE_4K, TYPE_4096X3072 and TYPE_3840X2880 all
     * give "4K", and the two 4:3 sizes near 2048 wide give "2K". Types not listed return null.
     */
    public final String resolutionName(ResolutionType resolutionType) {
        switch (resolutionType) {
            case TYPE_4K:
                return "4K";
            case TYPE_1080P:
                return "1080p";
            case TYPE_4096X3072:
            case TYPE_3840X2880:
                return "4K";
            case TYPE_2048X1536:
            case TYPE_1920X1440:
                return "2K";
            default:
                return null;
        }
    }

    /**
     * The four sun, moon and planet modes all collapse to "solar_system". Null and any unlisted
     * mode give "unknown".
     */
    public final String shootingModeCategory(ShootingModeType type) {
        if (type == null) {
            return "unknown";
        }
        switch (type) {
            case NORMAL:
                return "daily";
            case DSO:
                return "deep_sky";
            case SUN_MOON:
            case SUN:
            case MOON:
            case PLANET:
                return "solar_system";
            case AUTO_TRACKING:
                return "auto_tracking";
            case MILKY_WAY:
                return "milky_way";
            case STAR_TRAIL:
                return "star_trail";
            case PANORAMA:
                return "panorama";
            default:
                return "unknown";
        }
    }

    /**
     * Null and unlisted techniques give "unknown". SINGLE_SHOT is reported as "photo".
     */
    public final String shootingTechniqueName(ShootingTech tech) {
        if (tech == null) {
            return "unknown";
        }
        switch (tech) {
            case SINGLE_SHOT:
                return "photo";
            case BURST:
                return "burst";
            case VIDEO:
                return "video";
            case TIMELAPSE:
                return "timelapse";
            case PANORAMA:
                return "panorama";
            case STACKING:
                return "stacking";
            default:
                return "unknown";
        }
    }

    public final String fileFormatName(ShootingTech tech) {
        // Only VIDEO yields "MP4". Every other technique, and null, yields "JPEG".
        return tech == ShootingTech.VIDEO ? "MP4" : "JPEG";
    }

    public final Map<String, Object> buildShootingParams(ShootingModeType mode, ShootingTech tech, CameraType lens) {
        // mode and tech may be null, since both namers handle it. A null lens gives a null
        // shooting_lens, which is dropped. shutter, resolution and frame_format_switch are always
        // "unknown" and gain always 0, whatever the arguments are.
        return MapsKt.mapOf(TuplesKt.to("shooting_mode", shootingModeCategory(mode)), TuplesKt.to("shooting_technique", shootingTechniqueName(tech)), TuplesKt.to("shooting_format", fileFormatName(tech)), TuplesKt.to("shooting_lens", lens != null ? lensName(lens) : null), TuplesKt.to("shutter", "unknown"), TuplesKt.to("resolution", "unknown"), TuplesKt.to("frame_format_switch", "unknown"), TuplesKt.to("gain", 0));
    }

    public final String formatDateTime(long timestampMillis) {
        // Takes epoch milliseconds and renders the full date and time in the fixed zone.
        return dateTimeFormat.format(new Date(timestampMillis));
    }

    public final String formatDate(long timestampSeconds) {
        // Takes epoch seconds and multiplies by 1000 before formatting. Only the calendar date in
        // the fixed zone is kept.
        return dateFormat.format(new Date(timestampSeconds * 1000));
    }

    public final String formatTime(long timestampSeconds) {
        // Takes epoch seconds like formatDate but keeps only hours and minutes, so two instants on
        // different days can render identically.
        return timeFormat.format(new Date(timestampSeconds * 1000));
    }

    // Times are in seconds; yields 0 unless the end lies after a positive start.
    public final long computeDurationMinutes(long startTime, Long stopTime) {
        if (stopTime == null) {
            return 0;
        }
        long endTime = stopTime;
        // Example: start 1000 and stop 4630 give 3630 / 60 = 60, with integer division discarding
        // the remaining 30 seconds. Start 0, or stop 1000 with start 1000, gives 0.
        if (startTime <= 0 || endTime <= startTime) {
            return 0;
        }
        return (endTime - startTime) / 60;
    }

    public final long scheduleDurationMinutes(ShootingSchedule schedule) {
        Number plannedStart = schedule.getStart_time();
        // The planned start is used when positive; otherwise the schedule time is used. For
        // example, start_time 0, schedule time 7200 and end 9000 give (9000 - 7200) / 60 = 30
        // minutes.
        long startTime = plannedStart.longValue() > 0 ? plannedStart.longValue() : schedule.getScheduleTime();
        return computeDurationMinutes(startTime, schedule.getEnd_time());
    }

    public final String syncStatusName(int syncState) {
        // Only state 1 counts as synced. Every other integer, including negatives, reads as
        // pending.
        return syncState == 1 ? "synced" : "pending_sync";
    }

    public final String shootingStatusName(int value) {
        // Codes 0 to 4 have labels. Any other code returns null, so a shooting_status built from
        // it is omitted from the event.
        switch (value) {
            case 0:
                return "pending_start";
            case 1:
                return "all_completed";
            case 2:
                return "partially_completed";
            case 3:
                return "all_failed";
            case 4:
                return "partially_failed";
            default:
                return null;
        }
    }

    public final String scheduleSourceName(int syncState) {
        // This reads the same state as syncStatusName: state 1 is labelled a device plan, and any
        // other value an app plan.
        return syncState == 1 ? "device_plan" : "app_plan";
    }

    public final String normalizeFirmwareVersion(String rawVersion) {
        // Null input becomes "" here, so the blank check below covers null, empty and
        // whitespace-only versions alike and returns null for all of them.
        String trim = rawVersion != null ? StringsKt.trim(rawVersion).toString() : null;
        if (trim == null) {
            trim = "";
        }
        if (StringsKt.isBlank(trim)) {
            return null;
        }
        // The check ignores case and then replaces only the first character. For example, " v1.2.3
        // " trims to "v1.2.3" and becomes "V1.2.3", while "1.2" becomes "V1.2".
        if (StringsKt.startsWith(trim, "V", true)) {
            return "V" + StringsKt.drop(trim, 1);
        }
        return "V" + trim;
    }

    /**
     * The type must be non-null for the switch. Several labels differ from the constant names:
     * PERSON is sent as "human", VEHICLE as "car_train", FLYING as "aircraft" and BOAT as
     * "vessel".
     */
    public final String sentryObjectTypeName(SentryObjectType type) {
        switch (type) {
            case BIRD:
                return "bird";
            case UFO:
                return "ufo";
            case PERSON:
                return "human";
            case ANIMAL:
                return "animal";
            case VEHICLE:
                return "car_train";
            case FLYING:
                return "aircraft";
            case BOAT:
                return "vessel";
            default:
                return "unknown";
        }
    }

    // Parses values such as "30s" or "0.5S" into a Long, or a Double when not integral.
    public final Number parseNumber(String rawValue) {
        if (rawValue == null) {
            return null;
        }
        String value = StringsKt.trim(rawValue).toString();
        if (value == null) {
            return null;
        }
        // Each suffix is stripped at most once, lower case first. " 12 s " trims to "12 s", loses
        // the "s" and trims again to "12". "5ss" keeps "5s" and yields null, and "5sS" yields null
        // as well because the upper-case S is removed only after the check for "s".
        String withoutLowerSuffix = StringsKt.removeSuffix(value, "s");
        if (withoutLowerSuffix == null) {
            return null;
        }
        String withoutUpperSuffix = StringsKt.removeSuffix(withoutLowerSuffix, "S");
        if (withoutUpperSuffix == null) {
            return null;
        }
        String number = StringsKt.trim(withoutUpperSuffix).toString();
        if (number == null) {
            return null;
        }
        if (number.length() <= 0) {
            return null;
        }
        // A long parse is tried first, so "30" gives Long 30 rather than 30.0. Only text that
        // fails that parse, such as "0.25" or "1e3", falls back to a Double. Text that is neither
        // number returns null.
        Long longOrNull = StringsKt.toLongOrNull(number);
        if (longOrNull != null) {
            return longOrNull;
        }
        return StringsKt.toDoubleOrNull(number);
    }

    public final Number namedValueToNumber(NamedValue value) {
        // A null NamedValue gives a null name and therefore a null result, so the property it
        // feeds is dropped.
        return parseNumber(value != null ? value.getName() : null);
    }

    public final LinkedHashMap<String, Object> buildSearchFilterParams(StartSearchFilterInfo info) {
        kotlin.Pair[] pairArr = new kotlin.Pair[6];
        pairArr[0] = TuplesKt.to("time_start", formatDateTime(info.getStartTimeMills()));
        // The duration is widened to long before multiplying, which keeps large minute counts from
        // overflowing int. For example, a 90-minute window starting at 20:00 gives a time_end of
        // 21:30.
        pairArr[1] = TuplesKt.to("time_end", formatDateTime(info.getStartTimeMills() + ((long) info.getDurationMinute() * 60000)));
        pairArr[2] = TuplesKt.to("selected_hours", buildHourLabels(info.getStartTimeMills(), info.getDurationMinute()));
        String[] strArr = new String[2];
        strArr[0] = String.valueOf(info.getStartBrightness());
        strArr[1] = String.valueOf(info.getEndBrightness());
        // Both ends are converted with String.valueOf, so the range is sent as a two-element list
        // of strings rather than numbers.
        pairArr[3] = TuplesKt.to("magnitude_range", CollectionsKt.listOf(strArr));
        String[] strArr2 = new String[2];
        strArr2[0] = String.valueOf(info.getStartAngle());
        strArr2[1] = String.valueOf(info.getEndAngle());
        pairArr[4] = TuplesKt.to("altitude_range", CollectionsKt.listOf(strArr2));
        pairArr[5] = TuplesKt.to("azimuth_directions", buildAzimuthDirections(info));
        return MapsKt.linkedMapOf(pairArr);
    }

    public final List<String> buildAzimuthDirections(StartSearchFilterInfo info) {
        // With no directions selected, the method returns an empty list before building the lookup
        // table.
        if (info.getSelectedAzimuth().isEmpty()) {
            return CollectionsKt.emptyList();
        }
        // Index i selects the i-th name here, starting at north and going clockwise through the
        // eight points.
        List directions = CollectionsKt.listOf("north", "northeast", "east", "southeast", "south", "southwest", "west", "northwest");
        Iterable<Integer> selectedAzimuth = info.getSelectedAzimuth();
        Collection collection = new ArrayList<>();
        for (Integer index : selectedAzimuth) {
            // getOrNull returns null for a negative index or one past 7, so such selections are
            // skipped silently instead of throwing.
            String direction = (String) CollectionsKt.getOrNull(directions, index.intValue());
            if (direction != null) {
                collection.add(direction);
            }
        }
        // distinct keeps the first occurrence of each name. For example, indices [2, 2, 9, 0]
        // yield ["east", "north"].
        return CollectionsKt.distinct(collection);
    }

    // Hours of day, from the start hour up to the end of the duration.
    public final List<String> buildHourLabels(long startTimeMillis, int durationMinutes) {
        // Example: a start at 20:30 with 150 minutes sets the end to 23:00. The cursor visits
        // 20:00, 21:00, 22:00 and 23:00, giving ["20", "21", "22", "23"]. A start at 23:10 with
        // 120 minutes wraps to give ["23", "0", "1"].
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTimeMillis);
        // Clearing the minutes, seconds and milliseconds moves the cursor back to the top of the
        // start hour, reckoned in the device's default time zone rather than the fixed zone used
        // by the formatters.
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long cursor = calendar.getTimeInMillis();
        // A negative duration is treated as 0, so the end equals the start. The loop then yields
        // just the start hour, for example ["20"] for 20:30.
        long endTimeMillis = startTimeMillis + (kotlin.ranges.RangesKt.coerceAtLeast(durationMinutes, 0) * 60000L);
        Set<String> labels = new LinkedHashSet<>();
        do {
            calendar.setTimeInMillis(cursor);
            // Labels run from "0" to "23" with no padding. The linked set drops a repeated hour
            // and keeps the first-seen order.
            labels.add(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)));
            // The test runs after each label, so at least one hour is always produced. An hour
            // that starts exactly at the end time is included. A duration over a day wraps round,
            // and the set caps the result at 24 labels.
            cursor += 3600000;
        } while (cursor <= endTimeMillis);
        return CollectionsKt.toList(labels);
    }

    /**
     * A null type and any unlisted constant both return null. The All constant is reported as
     * "catalog", and several others switch to plural labels.
     */
    public final String atlasSortName(AtlasSortType type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case Recommend:
                return "recommend";
            case Favorites:
                return "favorites";
            case Dwarflab:
                return "dwarflab";
            case All:
                return "catalog";
            case SolarLunar:
                return "sun_moon";
            case Nebula:
                return "nebulae";
            case Galaxy:
                return "galaxies";
            case Cluster:
                return "star_clusters";
            case Planet:
                return "planets";
            case Comet:
                return "comets";
            case Messier:
                return "messier";
            case NGC:
                return "ngc";
            case IC:
                return "ic";
            default:
                return null;
        }
    }

    /**
     * Unlike the other mappers, an unlisted constant throws NoWhenBranchMatchedException instead
     * of returning a fallback label, and a null type throws from the switch itself.
     */
    public final String planetName(PlanetType planetType) {
        switch (planetType) {
            case SUN:
                return "sun";
            case Moon:
                return "moon";
            case Mercury:
                return "mercury";
            case Venus:
                return "venus";
            case Mars:
                return "mars";
            case Jupiter:
                return "jupiter";
            case Saturn:
                return "saturn";
            case Uranus:
                return "uranus";
            case Neptube:
                return "neptune";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final String stackingModeName(int stackingModeValue) {
        // Only the value 2 maps to "co_mosaic". Every other integer, including 0 and negatives, is
        // reported as "co_stacking".
        return stackingModeValue != 2 ? "co_stacking" : "co_mosaic";
    }
}
