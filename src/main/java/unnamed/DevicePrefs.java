/*
 * Typed accessors over one MMKV store with ID "device", opened lazily on the first getStore call.
 * Each getter reads one key, and most setters write that same key; setSunMoonWaitTrack writes two.
 * Every boolean getter defaults to false when its key is absent, except the panorama composition
 * tip, which defaults to true. The sun/moon wait-track int defaults to -1 and the sentry object
 * type to 0. A getter and setter meet only when their key strings are identical, as with the
 * storage-tip pair.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class DevicePrefs {
    public static final DevicePrefs INSTANCE = new DevicePrefs();

    /** Kotlin callers reach the singleton as {@code instance}. */
    public static final DevicePrefs instance = INSTANCE;

    /**
     * The store opens only on the first getStore call; Kotlin's default lazy mode synchronizes, so
     * concurrent first calls get one instance.
     */
    public static final Lazy store = LazyKt.lazy(() -> createStore());

    /**
     * This is the only flag that defaults to true, so the tip shows until it is set to false.
     */
    public final boolean isPanoPreviewCompositionTips() {
        return getStore().decodeBool("KEY_PANO_PREVIEW_COMPOSITION_TIPS", true);
    }

    public final void setPanoPreviewCompositionTips(boolean isShow) {
        getStore().encode("KEY_PANO_PREVIEW_COMPOSITION_TIPS", isShow);
    }

    /**
     * Writes the same key that isStorageTipMuted reads.
     */
    public final void setStorageTipMuted(boolean isMuted) {
        getStore().encode("is_no_more_reminders_storage_tip", isMuted);
    }

    /**
     * The cast is needed because the raw Lazy returns Object.
     */
    public final MMKV getStore() {
        return (MMKV) store.getValue();
    }

    /**
     * Opens the store with ID "device" and mode flag 2; changing the ID would point every accessor
     * at a different, empty store.
     */
    public static final MMKV createStore() {
        return MMKV.mmkvWithID("device", 2);
    }

    /**
     * Bridge for Kotlin default arguments: bit 2 of mask marks the second parameter as omitted, so
     * a mask of 2 turns any passed isShow into false before delegating. Bit 1 is not checked, so
     * value is always used as given, and marker is ignored.
     */
    public static void setSunMoonWaitTrack$default(DevicePrefs devicePrefs, int value, boolean isShow, int mask, Object marker) {
        if ((mask & 2) != 0) {
            isShow = false;
        }
        devicePrefs.setSunMoonWaitTrack(value, isShow);
    }

    public final int getSunMoonWaitTrack() {
        // Returns -1 until setSunMoonWaitTrack has stored a value.
        return getStore().decodeInt("key_is_show_sun_moon_wait_track", -1);
    }

    public final boolean isConnectSettingsChangeMuted() {
        return getStore().decodeBool("is_no_more_reminders_connect_settings_change", false);
    }

    /**
     * Reads the second key written by setSunMoonWaitTrack.
     */
    public final boolean isSunMoonWaitTrackTips() {
        return getStore().decodeBool("key_is_show_sun_moon_wait_track_tips", false);
    }

    public final boolean isPanoramaPreviewNeedsNewFirmwareTipAlerted() {
        return getStore().decodeBool("is_panorama_preview_needs_new_firmware_tip_alerted", false);
    }

    public final boolean isStarTrailTipMuted() {
        return getStore().decodeBool("is_no_more_reminders_star_trail_tip", false);
    }

    public final int getSelectedSentryObjectType() {
        // Returns 0 when no type has been stored.
        return getStore().decodeInt("selected_sentry_object_type", 0);
    }

    public final boolean isPanoramaColorGradeParameterSavedAutoTipAlerted() {
        return getStore().decodeBool("is_panorama_color_grade_parameter_saved_auto_tip_alerted", false);
    }

    public final boolean isStellarStudioCloudProcessingMuted() {
        return getStore().decodeBool("is_no_more_reminders_stellar_studio_needs_cloud_processing", false);
    }

    public final boolean isStartDsoShootingMuted() {
        return getStore().decodeBool("is_no_more_reminders_start_dso_shooting", false);
    }

    public final boolean isStellarPostProcessingResubmitTipAlerted() {
        return getStore().decodeBool("is_stellar_post_processing_resubmit_tip_alerted", false);
    }

    public final boolean isStorageTipMuted() {
        return getStore().decodeBool("is_no_more_reminders_storage_tip", false);
    }

    public final boolean isPanoramaPreviewNeedsNewShootTipAlerted() {
        return getStore().decodeBool("is_panorama_preview_needs_new_shoot_tip_alerted", false);
    }

    public final void setAutoSetAstronomyParameters(boolean isAuto) {
        getStore().encode("is_auto_set_astronomy_parameters", isAuto);
    }

    public final void setConnectSettingsChangeMuted(boolean isMuted) {
        getStore().encode("is_no_more_reminders_connect_settings_change", isMuted);
    }

    public final void setPanoramaColorGradeParameterSavedAutoTipAlerted(boolean isAlerted) {
        getStore().encode("is_panorama_color_grade_parameter_saved_auto_tip_alerted", isAlerted);
    }

    public final void setPanoramaPreviewNeedsNewFirmwareTipAlerted(boolean isAlerted) {
        getStore().encode("is_panorama_preview_needs_new_firmware_tip_alerted", isAlerted);
    }

    public final void setPanoramaPreviewNeedsNewShootTipAlerted(boolean isAlerted) {
        getStore().encode("is_panorama_preview_needs_new_shoot_tip_alerted", isAlerted);
    }

    public final void setStarTrailTipMuted(boolean isMuted) {
        getStore().encode("is_no_more_reminders_star_trail_tip", isMuted);
    }

    public final void setStartDsoShootingMuted(boolean isMuted) {
        getStore().encode("is_no_more_reminders_start_dso_shooting", isMuted);
    }

    public final void setSelectedSentryObjectType(int objectType) {
        getStore().encode("selected_sentry_object_type", objectType);
    }

    /**
     * The value and its tips flag are written as two separate encodes, so getSunMoonWaitTrack and
     * isSunMoonWaitTrackTips read them independently.
     */
    public final void setSunMoonWaitTrack(int value, boolean isShow) {
        getStore().encode("key_is_show_sun_moon_wait_track", value);
        getStore().encode("key_is_show_sun_moon_wait_track_tips", isShow);
    }

    public final void setStellarPostProcessingResubmitTipAlerted(boolean isAlerted) {
        getStore().encode("is_stellar_post_processing_resubmit_tip_alerted", isAlerted);
    }

    public final void setStellarStudioCloudProcessingMuted(boolean isMuted) {
        getStore().encode("is_no_more_reminders_stellar_studio_needs_cloud_processing", isMuted);
    }
}
