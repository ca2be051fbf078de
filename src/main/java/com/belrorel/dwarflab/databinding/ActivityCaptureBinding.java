/*
 * Declares typed references to the views of the capture layout, one final field per exposed
 * widget, plus a nested binding for an included panel. The single constructor first forwards the
 * binding component, root and observable-field count to ViewDataBinding. It then copies each view
 * argument into the field of the same name, in declaration order. Because the fields are final,
 * each reference is fixed once construction ends, and callers read views straight from these
 * fields instead of looking them up by id.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.media.RtspPlayerView;
import com.belrorel.dwarflab.ui.widget.camera.function.RGBContainerLayout;
import com.belrorel.dwarflab.ui.widget.camera.module.FocusProgressLayout;
import com.belrorel.dwarflab.ui.widget.camera.module.PanoPreviewGridLineView;
import com.belrorel.dwarflab.ui.widget.camera.module.PreviewBorderView;
import com.belrorel.dwarflab.ui.widget.camera.module.StopProgressLayout;
import com.belrorel.dwarflab.ui.widget.camera.module.TargetRectView;
import com.belrorel.dwarflab.ui.widget.camera.module.TrackBoxView;
import com.belrorel.dwarflab.ui.widget.camera.motion.SpeedGearSliderView;
import com.belrorel.dwarflab.ui.widget.capture.CaliFrameProgressLayout;
import com.belrorel.dwarflab.ui.widget.capture.CaptureLeftControlPanel;
import com.belrorel.dwarflab.ui.widget.capture.CaptureRightControlPanel;
import com.belrorel.dwarflab.ui.widget.capture.CaptureStatusLayout;
import com.belrorel.dwarflab.ui.widget.capture.DeviceIndicatorBar;
import com.belrorel.dwarflab.ui.widget.capture.FullscreenProgressLayout;
import com.belrorel.dwarflab.ui.widget.capture.PanoCompositionLayout;
import com.belrorel.dwarflab.ui.widget.capture.ParameterIndicatorBar;
import com.belrorel.dwarflab.ui.widget.capture.ShootingProgressView;
import com.belrorel.dwarflab.ui.widget.capture.TechniqueBar;
import com.belrorel.dwarflab.ui.widget.capture.ZoomLensPanel;
import com.belrorel.dwarflab.ui.widget.joystick.PolarDpadJoystickView;
import com.google.android.material.card.MaterialCardView;

public abstract class ActivityCaptureBinding extends ViewDataBinding {
    /**
     * Every field below is public and final, and the constructor parameters follow this
     * declaration order exactly, so a new field must be added in both places at the same position.
     */
    public final CaptureRightControlPanel captureRightControlPanel;
    public final DeviceIndicatorBar deviceIndicatorBar;
    public final PolarDpadJoystickView polarDpadJoystick;
    /**
     * This is one of four MaterialCardView fields (with cardLeftBottom, cardRightTop and
     * cardRightBottom). Because they share a type, swapping two of them in the constructor call
     * compiles and silently misassigns them.
     */
    public final MaterialCardView cardLeftTop;
    public final FrameLayout containerFragment;
    /**
     * Holds another binding, not a view, so the included panel's views are reached through that
     * binding's own fields rather than directly from this class.
     */
    public final ViewGuideDebugPanelBinding vgGuideDebugPanel;
    public final LinearLayout linearTopFunction;
    public final LinearLayout linearBottomFunction;
    public final CaliFrameProgressLayout califrameProgressLayout;
    public final CaptureStatusLayout captureStatusLayout;
    public final MaterialCardView cardLeftBottom;
    public final FocusProgressLayout focusProgressLayout;
    public final FullscreenProgressLayout fullscreenProgressLayout;
    public final CaptureLeftControlPanel captureLeftControlPanel;
    public final MaterialCardView cardRightTop;
    public final MaterialCardView cardRightBottom;
    /**
     * Four neighbouring ConstraintLayout fields share one type, so only argument position tells
     * them apart when the constructor is called.
     */
    public final ConstraintLayout surfaceGimbalContainer;
    public final ConstraintLayout surfacePanoContainer;
    public final ConstraintLayout surfaceColorMonitor;
    public final ConstraintLayout surfaceContainer;
    public final StopProgressLayout stopProgressLayout;
    public final ConstraintLayout ccBinocularColorMonitor;
    public final ConstraintLayout ccColorMonitor;
    /**
     * Image fields are split between ImageView and AppCompatImageView. The declared type decides
     * which methods callers can use without a cast, and it must match the real view class, or the
     * cast that supplies it fails.
     */
    public final ImageView ivBinocularGuide;
    public final AppCompatImageView ivBinocularExit;
    public final AppCompatImageView ivCcGuide;
    public final AppCompatImageView ivCcExit;
    public final ImageView ivGuide;
    public final AppCompatImageView ivSettings;
    public final ImageView ivSurfaceGimbalGuide;
    /**
     * sppGimbal and sppPano share the ShootingProgressView type and sit next to each other, so
     * their order in the constructor call matters.
     */
    public final ShootingProgressView sppGimbal;
    public final ShootingProgressView sppPano;
    public final PanoCompositionLayout panoCompositionLayout;
    public final PanoPreviewGridLineView panoGrid;
    public final ParameterIndicatorBar parameterIndicatorBar;
    /**
     * One of two RtspPlayerView fields, the other being surfaceCcRtspPlayer. They are separate
     * views, so each must be handled on its own.
     */
    public final RtspPlayerView rtspPlayerSurface;
    public final RGBContainerLayout rgbContainerLayout;
    public final SpeedGearSliderView speedGearSliderView;
    /**
     * A Space draws nothing, so this field gives access only to its size and placement in the
     * layout.
     */
    public final Space spaceRtspControlConfirmBg;
    public final TechniqueBar techniqueBar;
    /**
     * trackCc1 and trackCc2 are both TrackBoxView, as are viewBorderMain and viewBorderSub both
     * PreviewBorderView, so each pair is distinguished only by position in the constructor.
     */
    public final TrackBoxView trackCc1;
    public final TextView tvBorderInfoCc;
    public final PreviewBorderView viewBorderMain;
    public final TargetRectView viewTarget;
    public final PreviewBorderView viewBorderSub;
    public final RtspPlayerView surfaceCcRtspPlayer;
    public final FrameLayout textureBinocularContainer;
    public final TrackBoxView trackCc2;
    public final ZoomLensPanel zoomLensPanel;

    /**
     * Parameters arrive in field-declaration order. Callers must keep that order, since many
     * neighbouring parameters share a type, and the compiler cannot catch a swap between them.
     */
    public ActivityCaptureBinding(Object _bindingComponent, View _root, int _localFieldCount, CaptureRightControlPanel captureRightControlPanel, DeviceIndicatorBar deviceIndicatorBar, PolarDpadJoystickView polarDpadJoystick, MaterialCardView cardLeftTop, FrameLayout containerFragment, ViewGuideDebugPanelBinding vgGuideDebugPanel, LinearLayout linearTopFunction, LinearLayout linearBottomFunction, CaliFrameProgressLayout califrameProgressLayout, CaptureStatusLayout captureStatusLayout, MaterialCardView cardLeftBottom, FocusProgressLayout focusProgressLayout, FullscreenProgressLayout fullscreenProgressLayout, CaptureLeftControlPanel captureLeftControlPanel, MaterialCardView cardRightTop, MaterialCardView cardRightBottom, ConstraintLayout surfaceGimbalContainer,   ConstraintLayout surfacePanoContainer, ConstraintLayout surfaceColorMonitor, ConstraintLayout surfaceContainer, StopProgressLayout stopProgressLayout, ConstraintLayout ccBinocularColorMonitor, ConstraintLayout ccColorMonitor, ImageView ivBinocularGuide, AppCompatImageView ivBinocularExit, AppCompatImageView ivCcGuide, AppCompatImageView ivCcExit, ImageView ivGuide, AppCompatImageView ivSettings, ImageView ivSurfaceGimbalGuide, ShootingProgressView sppGimbal, ShootingProgressView sppPano, PanoCompositionLayout panoCompositionLayout, PanoPreviewGridLineView panoGrid, ParameterIndicatorBar parameterIndicatorBar, RtspPlayerView rtspPlayerSurface, RGBContainerLayout rgbContainerLayout, SpeedGearSliderView speedGearSliderView, Space spaceRtspControlConfirmBg, TechniqueBar techniqueBar, TrackBoxView trackCc1, TextView tvBorderInfoCc, PreviewBorderView viewBorderMain, TargetRectView viewTarget, PreviewBorderView viewBorderSub, RtspPlayerView surfaceCcRtspPlayer, FrameLayout textureBinocularContainer, TrackBoxView trackCc2, ZoomLensPanel zoomLensPanel) {
        // Runs before any assignment below, so every view field is still null while the
        // ViewDataBinding constructor executes.
        super(_bindingComponent, _root, _localFieldCount);
        // Each line copies a reference only. No null check is made, so a null argument leaves that
        // field null for the life of the binding.
        this.captureRightControlPanel = captureRightControlPanel;
        this.deviceIndicatorBar = deviceIndicatorBar;
        this.polarDpadJoystick = polarDpadJoystick;
        this.cardLeftTop = cardLeftTop;
        this.containerFragment = containerFragment;
        this.vgGuideDebugPanel = vgGuideDebugPanel;
        this.linearTopFunction = linearTopFunction;
        this.linearBottomFunction = linearBottomFunction;
        this.califrameProgressLayout = califrameProgressLayout;
        this.captureStatusLayout = captureStatusLayout;
        this.cardLeftBottom = cardLeftBottom;
        this.focusProgressLayout = focusProgressLayout;
        this.fullscreenProgressLayout = fullscreenProgressLayout;
        this.captureLeftControlPanel = captureLeftControlPanel;
        this.cardRightTop = cardRightTop;
        this.cardRightBottom = cardRightBottom;
        this.surfaceGimbalContainer = surfaceGimbalContainer;
        this.surfacePanoContainer = surfacePanoContainer;
        this.surfaceColorMonitor = surfaceColorMonitor;
        this.surfaceContainer = surfaceContainer;
        this.stopProgressLayout = stopProgressLayout;
        this.ccBinocularColorMonitor = ccBinocularColorMonitor;
        this.ccColorMonitor = ccColorMonitor;
        this.ivBinocularGuide = ivBinocularGuide;
        this.ivBinocularExit = ivBinocularExit;
        this.ivCcGuide = ivCcGuide;
        this.ivCcExit = ivCcExit;
        this.ivGuide = ivGuide;
        this.ivSettings = ivSettings;
        this.ivSurfaceGimbalGuide = ivSurfaceGimbalGuide;
        this.sppGimbal = sppGimbal;
        this.sppPano = sppPano;
        this.panoCompositionLayout = panoCompositionLayout;
        this.panoGrid = panoGrid;
        this.parameterIndicatorBar = parameterIndicatorBar;
        this.rtspPlayerSurface = rtspPlayerSurface;
        this.rgbContainerLayout = rgbContainerLayout;
        this.speedGearSliderView = speedGearSliderView;
        this.spaceRtspControlConfirmBg = spaceRtspControlConfirmBg;
        this.techniqueBar = techniqueBar;
        this.trackCc1 = trackCc1;
        this.tvBorderInfoCc = tvBorderInfoCc;
        this.viewBorderMain = viewBorderMain;
        this.viewTarget = viewTarget;
        this.viewBorderSub = viewBorderSub;
        this.surfaceCcRtspPlayer = surfaceCcRtspPlayer;
        this.textureBinocularContainer = textureBinocularContainer;
        this.trackCc2 = trackCc2;
        // Last assignment. Java requires every final field to be assigned exactly once in this
        // constructor, so leaving one out or adding a duplicate fails compilation.
        this.zoomLensPanel = zoomLensPanel;
    }
}
