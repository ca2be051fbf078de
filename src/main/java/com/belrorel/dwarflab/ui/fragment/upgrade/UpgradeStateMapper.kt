/*
 * Turns each UpgradeState into a RenderSpec telling the upgrade screen which step to mark, which
 * views to show or hide, what the top indicator does and which strings to use. A state leaves null
 * any field it does not set, so Downloading and DownloadFailed specify only the two download
 * views. Disconnect, Download, Reconnect and Upgrade advance the step index from 0 to 3, and
 * Upgraded reuses index 3 with stepDone set.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade

import androidx.annotation.StringRes
import unnamed.StringResourceIds

object UpgradeStateMapper {
    /**
     * A step position, 0 to 3 in renderSpecFor; no state there sets animated to false.
     */
    data class StepSpec(
        val index: Int,
        val animated: Boolean = true,
    )

    /**
     * Defaults are not done, no step, TopIndicator.None and null for every visibility and string
     * id; states outside the when get exactly these.
     */
    data class RenderSpec(
        val stepDone: Boolean = false,
        val step: StepSpec? = null,
        val normalLayout: Visibility? = null,
        val firmwareVersionInfo: Visibility? = null,
        val downloadAction: Visibility? = null,
        val downloadState: Visibility? = null,
        val topIndicator: TopIndicator = TopIndicator.None,
        @param:StringRes val searchStateResId: Int? = null,
        @param:StringRes val searchSubtitleResId: Int? = null,
        @param:StringRes val mainButtonTextResId: Int? = null,
        val mainButton: Visibility? = null,
    )

    enum class Visibility {
        Visible,
        Gone,
    }

    enum class TopIndicator {
        None,
        Rotating,
        RestartThenClearAnimation,
        ClearAnimation,
        SuccessIcon,
    }

    /**
     * Reconnect leaves both download views null, and Upgrade and Upgraded set no layout
     * visibilities. Upgraded is the only state that sets mainButton, hiding it, and it gives no
     * button text.
     */
    fun renderSpecFor(state: UpgradeState): RenderSpec {
        return when (state) {
            UpgradeState.Disconnect ->
                RenderSpec(
                    step = StepSpec(0),
                    normalLayout = Visibility.Visible,
                    firmwareVersionInfo = Visibility.Gone,
                    downloadAction = Visibility.Visible,
                    downloadState = Visibility.Gone,
                    topIndicator = TopIndicator.Rotating,
                    searchStateResId = StringResourceIds.settings_firmware_6,
                    searchSubtitleResId = StringResourceIds.settings_firmware_71,
                    mainButtonTextResId = StringResourceIds.settings_firmware_12,
                )

            UpgradeState.Download ->
                RenderSpec(
                    step = StepSpec(1),
                    normalLayout = Visibility.Visible,
                    firmwareVersionInfo = Visibility.Gone,
                    downloadAction = Visibility.Visible,
                    downloadState = Visibility.Gone,
                    topIndicator = TopIndicator.Rotating,
                    searchStateResId = StringResourceIds.settings_firmware_14,
                    searchSubtitleResId = StringResourceIds.settings_firmware_15,
                    mainButtonTextResId = StringResourceIds.settings_firmware_16,
                )

            // Reconnect and Upgrade each reuse their search-state string as the main button text.
            UpgradeState.Reconnect ->
                RenderSpec(
                    step = StepSpec(2),
                    normalLayout = Visibility.Visible,
                    firmwareVersionInfo = Visibility.Gone,
                    topIndicator = TopIndicator.RestartThenClearAnimation,
                    searchStateResId = StringResourceIds.settings_firmware_30,
                    searchSubtitleResId = StringResourceIds.settings_firmware_31,
                    mainButtonTextResId = StringResourceIds.settings_firmware_30,
                )

            UpgradeState.Upgrade ->
                RenderSpec(
                    step = StepSpec(3),
                    topIndicator = TopIndicator.Rotating,
                    searchStateResId = StringResourceIds.settings_firmware_34,
                    searchSubtitleResId = StringResourceIds.settings_firmware_35,
                    mainButtonTextResId = StringResourceIds.settings_firmware_34,
                )

            UpgradeState.Upgraded ->
                RenderSpec(
                    stepDone = true,
                    step = StepSpec(3),
                    topIndicator = TopIndicator.SuccessIcon,
                    searchStateResId = StringResourceIds.settings_firmware_72,
                    searchSubtitleResId = StringResourceIds.settings_firmware_35,
                    mainButton = Visibility.Gone,
                )

            // Downloading and DownloadFailed set the download views to opposite values and leave
            // step, indicator and strings at their defaults.
            UpgradeState.Downloading ->
                RenderSpec(
                    downloadAction = Visibility.Gone,
                    downloadState = Visibility.Visible,
                )

            UpgradeState.DownloadFailed ->
                RenderSpec(
                    downloadAction = Visibility.Visible,
                    downloadState = Visibility.Gone,
                )

            else -> RenderSpec()
        }
    }
}
