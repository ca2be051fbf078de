/*
 * Declares the typed view references for the photography screen's layout, plus one nullable view
 * model field. Each public final field holds one view found in the inflated hierarchy. The
 * abstract class only stores these references: its constructor, called from
 * ActivityPhotographyBindingImpl, receives every view already cast and assigns each one to its
 * field. Which view lands in which field depends solely on the argument position the subclass
 * uses. The field list, the parameter list and the subclass's argument list must therefore change
 * together.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.media.RtspPlayerView;
import com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel;
import com.belrorel.dwarflab.ui.widget.AtlasGotoTodoLayout;
import com.belrorel.dwarflab.ui.widget.BatView;
import com.belrorel.dwarflab.ui.widget.SdcardView;
import com.belrorel.dwarflab.ui.widget.camera.action.LeftActionLayout;
import com.belrorel.dwarflab.ui.widget.camera.action.LeftDarkFrameGuideActionLayout;
import com.belrorel.dwarflab.ui.widget.camera.control.CamFocusControlLayout;
import com.belrorel.dwarflab.ui.widget.camera.control.RightActionLayout;
import com.belrorel.dwarflab.ui.widget.camera.function.CamFunctionLayout;
import com.belrorel.dwarflab.ui.widget.camera.function.RGBContainerLayout;
import com.belrorel.dwarflab.ui.widget.camera.mode.astronomy.AstroLeftTopStatusLayout;
import com.belrorel.dwarflab.ui.widget.camera.mode.astronomy.AstroProgressLayout;
import com.belrorel.dwarflab.ui.widget.camera.mode.astronomy.AstronomyGoLiveLayout;
import com.belrorel.dwarflab.ui.widget.camera.mode.astronomy.DarkFrameGuideLayout;
import com.belrorel.dwarflab.ui.widget.camera.mode.astronomy.DarkFrameListLayout;
import com.belrorel.dwarflab.ui.widget.camera.mode.astronomy.DarkFrameShootingLayout;
import com.belrorel.dwarflab.ui.widget.camera.mode.burst.BurstProgressLayout;
import com.belrorel.dwarflab.ui.widget.camera.mode.panorama.PanoramaProgressLayout;
import com.belrorel.dwarflab.ui.widget.camera.mode.record.RecordTimeLayout;
import com.belrorel.dwarflab.ui.widget.camera.mode.timelapse.TimeLapseRecordTimeLayout;
import com.belrorel.dwarflab.ui.widget.camera.module.FocusProgressLayout;
import com.belrorel.dwarflab.ui.widget.camera.module.PreviewBorderView;
import com.belrorel.dwarflab.ui.widget.camera.module.StopProgressLayout;
import com.belrorel.dwarflab.ui.widget.camera.module.TargetRectView;
import com.belrorel.dwarflab.ui.widget.camera.module.TrackBoxView;
import com.belrorel.dwarflab.ui.widget.camera.motion.DirectionalControlLayout;
import com.belrorel.dwarflab.ui.widget.camera.motion.RockerView;
import com.belrorel.dwarflab.ui.widget.camera.motion.SpeedGearSliderView;

public abstract class ActivityPhotographyBinding extends ViewDataBinding {
    /**
     * Filled from slot 31 of the subclass's bindings array, the view registered under
     * ViewIds.bat_clyt.
     */
    @NonNull
    public final LinearLayout batLayout;
    /**
     * Slot 32, registered under ViewIds.batView.
     */
    @NonNull
    public final BatView batView;
    @NonNull
    public final ImageView chargeIcon;
    /**
     * Slot 1, ViewIds.item_main_preview_layout, the first id the subclass registers.
     */
    @NonNull
    public final ConstraintLayout mainPreviewLayout;
    /**
     * Slot 49, ViewIds.item_panorama_progress_layout_photography.
     */
    @NonNull
    public final PanoramaProgressLayout panoramaProgressLayout;
    /**
     * Slot 23, ViewIds.iv_speed_gear; the similarly named slider is the separate slot 67 view.
     */
    @NonNull
    public final ImageView speedGearIcon;
    @NonNull
    public final TextView temperatureText;
    /**
     * Slot 35, ViewIds.item_micro_sd_card_layout_ex_cam; sdcardView and sdcardCapacityText are
     * slots 36 and 37.
     */
    @NonNull
    public final LinearLayout microSdCardLayout;
    @NonNull
    public final SdcardView sdcardView;
    @NonNull
    public final ImageView wifiConnectIcon;
    /**
     * Slot 67, the highest slot, registered under ViewIds.bsv_speed_gear.
     */
    @NonNull
    public final SpeedGearSliderView speedGearSlider;
    @NonNull
    public final TextView batteryValueText;
    @NonNull
    public final TextView longPressStopText;
    @NonNull
    public final TextView sdcardCapacityText;
    /**
     * Slot 6, ViewIds.iv_area_focus_point, typed PreviewBorderView like previewBorderView (slot 9)
     * and wideAnglePreviewBorderView (slot 18).
     */
    @NonNull
    public final PreviewBorderView areaFocusPointView;
    /**
     * Slot 63, registered under ViewIds.item_asltas_goto_todo_layout as spelled there.
     */
    @NonNull
    public final AtlasGotoTodoLayout atlasGotoTodoLayout;
    /**
     * Slots 52, 19, 51 and 54 hold the wide-prefixed counterparts of recordTimeLayout,
     * trackBoxDrawing, captureRawLayout and burstProgressLayout, which are slots 46, 7, 45 and 48.
     * Each pair shares a type, so only the slot tells them apart.
     */
    @NonNull
    public final RecordTimeLayout wideRecordTimeLayout;
    @NonNull
    public final TrackBoxView wideTrackBoxDrawing;
    @NonNull
    public final AstroProgressLayout wideCaptureRawLayout;
    @NonNull
    public final BurstProgressLayout wideBurstProgressLayout;
    /**
     * Slot 45, ViewIds.item_capture_raw_layout_photography, typed AstroProgressLayout.
     */
    @NonNull
    public final AstroProgressLayout captureRawLayout;
    /**
     * Slot 9, registered under ViewIds.view_preview_layout_photography, which is distinct from the
     * preview layout ids at slots 2 and 4.
     */
    @NonNull
    public final PreviewBorderView previewBorderView;
    /**
     * Slot 25; the other Guideline fields take slots 26, 27, 56 and 57.
     */
    @NonNull
    public final Guideline bottomGuideLineLeftRightStatus;
    /**
     * Slot 39, registered under ViewIds.item_host_node_fragment_home.
     */
    @NonNull
    public final LinearLayout hostNodeLayout;
    /**
     * Slot 22, registered under ViewIds.item_control_layout_photography.
     */
    @NonNull
    public final RightActionLayout rightActionLayout;
    @NonNull
    public final ImageView previewIcon;
    /**
     * Slot 17, ViewIds.view_rectangle, the only TargetRectView field.
     */
    @NonNull
    public final TargetRectView rectangleView;
    @NonNull
    public final FocusProgressLayout focusProgressLayout;
    /**
     * Slot 13, ViewIds.item_wide_angle_preview_layout_photography; wideAngleContainerLayout is
     * slot 14.
     */
    @NonNull
    public final ConstraintLayout wideAnglePreviewLayout;
    @NonNull
    public final DarkFrameGuideLayout darkFrameGuideLayout;
    @NonNull
    public final TimeLapseRecordTimeLayout wideTimeLapseRecordTimeLayout;
    @NonNull
    public final Guideline bottomGuideLineRootCenter;
    /**
     * Slot 55, ViewIds.item_progress_layout_photography; teleProgressLayout and wideProgressLayout
     * are slots 44 and 50.
     */
    @NonNull
    public final ConstraintLayout progressLayout;
    /**
     * Slot 10, ViewIds.item_action_layout_photography, the only FrameLayout field.
     */
    @NonNull
    public final FrameLayout actionLayout;
    @NonNull
    public final ConstraintLayout wideProgressLayout;
    /**
     * Slot 20, registered under ViewIds.rv_planet_layout_ex_cam.
     */
    @NonNull
    public final RockerView planetRockerView;
    @NonNull
    public final BurstProgressLayout burstProgressLayout;
    /**
     * Slot 26, registered under ViewIds.top_guide_line_root_center_layout_photography.
     */
    @NonNull
    public final Guideline topGuideline;
    @NonNull
    public final RecordTimeLayout recordTimeLayout;
    @NonNull
    public final ConstraintLayout rootCenterLayout;
    /**
     * Slot 15, registered under ViewIds.wide_angle_preview_layout_photography. The
     * ConstraintLayout under the similar item_ id is slot 13.
     */
    @NonNull
    public final RtspPlayerView widePlayerView;
    @NonNull
    public final Guideline darkFrameGuideBottomGuideline;
    /**
     * Slots 7 and 8 (ViewIds.track_box_drawing and track_box_track) both hold TrackBoxView, as
     * does wideTrackBoxDrawing at slot 19.
     */
    @NonNull
    public final TrackBoxView trackBoxDrawing;
    /**
     * Slot 0, the only slot not listed in the subclass's sViewsWithIds; the subclass clears this
     * view's tag during construction.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final DirectionalControlLayout directionalControlLayout;
    @NonNull
    public final ConstraintLayout previewContainer;
    @NonNull
    public final TimeLapseRecordTimeLayout timeLapseRecordTimeLayout;
    /**
     * Slot 65, registered under ViewIds.item_cam_focus_layout_photography.
     */
    @NonNull
    public final CamFocusControlLayout camFocusControlLayout;
    @NonNull
    public final AstronomyGoLiveLayout astronomyGoLiveLayout;
    @NonNull
    public final ConstraintLayout teleProgressLayout;
    @NonNull
    public final RGBContainerLayout rgbContainerLayout;
    /**
     * The three DarkFrame layouts take slots 58, 59 and 60, in the order guide, list, shooting.
     */
    @NonNull
    public final DarkFrameShootingLayout darkFrameShootingLayout;
    @NonNull
    public final ConstraintLayout wideAngleContainerLayout;
    @NonNull
    public final PreviewBorderView wideAnglePreviewBorderView;
    @NonNull
    public final DarkFrameListLayout darkFrameListLayout;
    @NonNull
    public final StopProgressLayout stopProgressLayout;
    /**
     * Slot 40, registered under ViewIds.iv_host_node_layout_ex_cam; hostExplainExpandIcon is slot
     * 41.
     */
    @NonNull
    public final ImageView hostNodeIcon;
    @NonNull
    public final TrackBoxView trackBoxTrack;
    /**
     * Slot 2, ViewIds.item_preview_layout_photography, a ConstraintLayout distinct from
     * previewPlayerView.
     */
    @NonNull
    public final ConstraintLayout previewLayout;
    /**
     * Slot 4, registered under ViewIds.preview_layout_photography. That id is the slot 2 id
     * without the item_ prefix, so the two are easy to confuse.
     */
    @NonNull
    public final RtspPlayerView previewPlayerView;
    @NonNull
    public final ImageView widePreviewIcon;
    /**
     * Slot 28, the first view argument the subclass passes.
     */
    @NonNull
    public final AstroLeftTopStatusLayout astroLeftTopStatus;
    /**
     * Slot 11; leftDarkFrameGuideActionLayout is slot 12, registered under
     * ViewIds.item_left_guide_layout_photography.
     */
    @NonNull
    public final LeftActionLayout leftActionLayout;
    @NonNull
    public final ImageView curvesIcon;
    @NonNull
    public final LeftDarkFrameGuideActionLayout leftDarkFrameGuideActionLayout;
    /**
     * Slot 29, registered under ViewIds.item_function_layout_photography.
     */
    @NonNull
    public final CamFunctionLayout camFunctionLayout;
    @NonNull
    public final Guideline darkFrameGuideTopGuideline;
    /**
     * Slot 41, ViewIds.iv_host_explain_expand, the last field declared.
     */
    @NonNull
    public final ImageView hostExplainExpandIcon;

    /**
     * Parameter order is not the field declaration order; it follows the order in which the
     * subclass passes its cast slots, starting with astroLeftTopStatus from slot 28. Many
     * neighbouring parameters share a type; for example, previewContainer and previewLayout are
     * both ConstraintLayout. Swapping two of them still compiles but wires the wrong views.
     */
    public ActivityPhotographyBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
            , final AstroLeftTopStatusLayout astroLeftTopStatus, final LinearLayout batLayout,
                                         final BatView batView, final Guideline bottomGuideLineLeftRightStatus,
                                         final Guideline bottomGuideLineRootCenter,
                                         final SpeedGearSliderView speedGearControlLayout,
                                         final Guideline darkFrameGuideBottomGuideline,
                                         final Guideline darkFrameGuideTopGuideline, final FrameLayout actionLayout,
                                         final AtlasGotoTodoLayout atlasGotoTodoLayout,
                                         final AstronomyGoLiveLayout astronomyGoLiveLayout,
                                         final BurstProgressLayout burstProgressLayout,
                                         final CamFocusControlLayout camFocusControlLayout,
                                         final AstroProgressLayout captureRawLayout, final RightActionLayout rightActionLayout,
                                         final DarkFrameGuideLayout darkFrameGuideLayout,
                                         final DarkFrameListLayout darkFrameListLayout,
                                         final DarkFrameShootingLayout darkFrameShootingLayout,
                                         final DirectionalControlLayout directionalControlLayout,
                                         final FocusProgressLayout focusProgressLayout,
                                         final CamFunctionLayout camFunctionLayout, final LinearLayout hostNodeLayout,
                                         final LeftActionLayout leftActionLayout,
                                         final LeftDarkFrameGuideActionLayout leftDarkFrameGuideActionLayout,
                                         final ConstraintLayout mainPreviewLayout,
                                         final LinearLayout microSdCardLayout,
                                         final PanoramaProgressLayout panoramaProgressLayout,
                                         final ConstraintLayout previewContainer, final ConstraintLayout previewLayout,
                                         final ConstraintLayout progressLayout, final RecordTimeLayout recordTimeLayout,
                                         final RGBContainerLayout rgbContainerLayout, final ConstraintLayout rootCenterLayout,
                                         final ConstraintLayout rootLayout, final StopProgressLayout stopProgressLayout,
                                         final ConstraintLayout teleProgressLayout,
                                         final TimeLapseRecordTimeLayout timeLapseRecordTimeLayout,
                                         final ConstraintLayout wideAngleContainerLayout,
                                         final ConstraintLayout wideAnglePreviewLayout,
                                         final BurstProgressLayout wideBurstProgressLayout,
                                         final AstroProgressLayout wideCaptureRawLayout,
                                         final ConstraintLayout wideProgressLayout,
                                         final RecordTimeLayout wideRecordTimeLayout,
                                         final TimeLapseRecordTimeLayout wideTimeLapseRecordTimeLayout,
                                         final PreviewBorderView areaFocusPointView, final ImageView chargeIcon,
                                         final ImageView curvesIcon, final ImageView hostExplainExpandIcon,
                                         final ImageView hostNodeIcon, final ImageView previewIcon,
                                         final ImageView speedGearIcon, final ImageView widePreviewIcon,
                                         final ImageView wifiConnectIcon, final RtspPlayerView previewPlayerView,
                                         final RockerView planetRockerView, final SdcardView sdcardView,
                                         final Guideline topGuideline, final TrackBoxView trackBoxDrawing,
                                         final TrackBoxView trackBoxTrack, final TextView batteryValueText,
                                         final TextView longPressStopText, final TextView sdcardCapacityText,
                                         final TextView temperatureText, final PreviewBorderView previewBorderView,
                                         final TargetRectView rectangleView,
                                         final PreviewBorderView wideAnglePreviewBorderView,
                                         final RtspPlayerView widePlayerView, final TrackBoxView wideTrackBoxDrawing) {
        // _localFieldCount reaches the superclass unchanged; the subclass passes 0, which matches
        // its onFieldChange observing nothing.
        super(_bindingComponent, _root, _localFieldCount);
        this.astroLeftTopStatus = astroLeftTopStatus;
        this.batLayout = batLayout;
        this.batView = batView;
        this.bottomGuideLineLeftRightStatus = bottomGuideLineLeftRightStatus;
        this.bottomGuideLineRootCenter = bottomGuideLineRootCenter;
        // The one assignment whose parameter and field names differ: the parameter
        // speedGearControlLayout fills speedGearSlider.
        this.speedGearSlider = speedGearControlLayout;
        this.darkFrameGuideBottomGuideline = darkFrameGuideBottomGuideline;
        this.darkFrameGuideTopGuideline = darkFrameGuideTopGuideline;
        this.actionLayout = actionLayout;
        this.atlasGotoTodoLayout = atlasGotoTodoLayout;
        this.astronomyGoLiveLayout = astronomyGoLiveLayout;
        this.burstProgressLayout = burstProgressLayout;
        this.camFocusControlLayout = camFocusControlLayout;
        this.captureRawLayout = captureRawLayout;
        this.rightActionLayout = rightActionLayout;
        this.darkFrameGuideLayout = darkFrameGuideLayout;
        this.darkFrameListLayout = darkFrameListLayout;
        this.darkFrameShootingLayout = darkFrameShootingLayout;
        this.directionalControlLayout = directionalControlLayout;
        this.focusProgressLayout = focusProgressLayout;
        this.camFunctionLayout = camFunctionLayout;
        this.hostNodeLayout = hostNodeLayout;
        this.leftActionLayout = leftActionLayout;
        this.leftDarkFrameGuideActionLayout = leftDarkFrameGuideActionLayout;
        this.mainPreviewLayout = mainPreviewLayout;
        this.microSdCardLayout = microSdCardLayout;
        this.panoramaProgressLayout = panoramaProgressLayout;
        this.previewContainer = previewContainer;
        this.previewLayout = previewLayout;
        this.progressLayout = progressLayout;
        this.recordTimeLayout = recordTimeLayout;
        this.rgbContainerLayout = rgbContainerLayout;
        this.rootCenterLayout = rootCenterLayout;
        this.rootLayout = rootLayout;
        this.stopProgressLayout = stopProgressLayout;
        this.teleProgressLayout = teleProgressLayout;
        this.timeLapseRecordTimeLayout = timeLapseRecordTimeLayout;
        this.wideAngleContainerLayout = wideAngleContainerLayout;
        this.wideAnglePreviewLayout = wideAnglePreviewLayout;
        this.wideBurstProgressLayout = wideBurstProgressLayout;
        this.wideCaptureRawLayout = wideCaptureRawLayout;
        this.wideProgressLayout = wideProgressLayout;
        this.wideRecordTimeLayout = wideRecordTimeLayout;
        this.wideTimeLapseRecordTimeLayout = wideTimeLapseRecordTimeLayout;
        this.areaFocusPointView = areaFocusPointView;
        this.chargeIcon = chargeIcon;
        this.curvesIcon = curvesIcon;
        this.hostExplainExpandIcon = hostExplainExpandIcon;
        this.hostNodeIcon = hostNodeIcon;
        this.previewIcon = previewIcon;
        this.speedGearIcon = speedGearIcon;
        this.widePreviewIcon = widePreviewIcon;
        this.wifiConnectIcon = wifiConnectIcon;
        this.previewPlayerView = previewPlayerView;
        this.planetRockerView = planetRockerView;
        this.sdcardView = sdcardView;
        this.topGuideline = topGuideline;
        this.trackBoxDrawing = trackBoxDrawing;
        this.trackBoxTrack = trackBoxTrack;
        this.batteryValueText = batteryValueText;
        this.longPressStopText = longPressStopText;
        this.sdcardCapacityText = sdcardCapacityText;
        this.temperatureText = temperatureText;
        this.previewBorderView = previewBorderView;
        this.rectangleView = rectangleView;
        this.wideAnglePreviewBorderView = wideAnglePreviewBorderView;
        this.widePlayerView = widePlayerView;
        this.wideTrackBoxDrawing = wideTrackBoxDrawing;
    }

    @Nullable
    public PhotographyViewModel viewModel;
}
