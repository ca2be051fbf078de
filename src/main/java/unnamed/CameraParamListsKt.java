/*
 * Builds the ordered lists of camera controls that a capture screen shows for a shooting mode, a
 * shooting technique and a camera (tele or wide). Each looked-up entry comes from getParam, which
 * passes the lookup on to CameraParamUpdater. A null answer means that control is absent, and the
 * builder skips it without an error. A few entries (tips, calibration, the grid line) are built
 * here directly instead of looked up. buildFeatureList yields the feature row, buildParamList the
 * exposure and image controls, and buildSettingList the format and calibration settings. Some
 * branches read live values from the app view model or the motion motor manager at call time, so
 * the same arguments can give different lists as that state changes.
 */
package unnamed;

import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.base.AppViewModel;
import com.belrorel.dwarflab.data.bean.camera.CameraType;
import com.belrorel.dwarflab.data.bean.camera.ProtocolVersion;
import com.belrorel.dwarflab.data.bean.capture.AutoCalibrationParam;
import com.belrorel.dwarflab.data.bean.capture.AutoCalibrationWideRectParam;
import com.belrorel.dwarflab.data.bean.capture.BaseParam;
import com.belrorel.dwarflab.data.bean.capture.CamFeatureContainer;
import com.belrorel.dwarflab.data.bean.capture.CamParamContainer;
import com.belrorel.dwarflab.data.bean.capture.CamParamSettingContainer;
import com.belrorel.dwarflab.data.bean.capture.GridLineParam;
import com.belrorel.dwarflab.data.bean.capture.ParamType;
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType;
import com.belrorel.dwarflab.data.bean.capture.ShootingTech;
import com.belrorel.dwarflab.data.bean.capture.TipParam;
import com.belrorel.dwarflab.data.bean.capture.UpdateAutoFocusPositionParam;
import com.belrorel.dwarflab.data.http.response.ShootingMode;
import com.belrorel.dwarflab.manager.MotionMotorManager;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

// 工具方法
public abstract class CameraParamListsKt {
    /**
     * Looks up one param for a camera, a param type and a technique. All three arguments must be
     * non-null, and each check throws before any lookup. The result comes straight from
     * CameraParamUpdater.getParamCopy, called with the type first. It may be null, and every
     * builder below treats null as "not available" and skips that entry, so a missing param never
     * throws here.
     */
    public static final BaseParam getParam(CameraType cameraType, ParamType type, ShootingTech shootingTech) {
        Intrinsics.checkNotNullParameter(cameraType, "cameraType");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(shootingTech, "curShootingTech");
        Objects.toString(cameraType);
        Objects.toString(type);
        Objects.toString(shootingTech);
        return CameraParamUpdater.INSTANCE.getParamCopy(type, cameraType, shootingTech);
    }

    /**
     * Returns a new list whose contents depend only on the technique and modeId. A technique with
     * no case below, for example one outside the six handled, leaves the list empty. Resolution
     * and frame-rate entries ignore cameraType and always query Tele and Wide explicitly.
     * Mode-specific params (star trail, timelapse, panorama, burst) use cameraType. Here modeId is
     * compared with getModeId() of the mode constants, while buildParamList compares it with
     * getValue(), so callers must pass the matching kind of id to each.
     */
    public static final List<CamFeatureContainer> buildFeatureList(int modeId, ShootingTech shootingTech, CameraType cameraType) {
        Intrinsics.checkNotNullParameter(shootingTech, "curShootingTech");
        Intrinsics.checkNotNullParameter(cameraType, "cameraType");
        Objects.toString(shootingTech);
        Objects.toString(cameraType);
        List features = new ArrayList<>();
        switch (shootingTech) {
            case SINGLE_SHOT:
            case STACKING: {
                // Star trail under single shot or stacking gives up to three entries, in this
                // order: video mode, total time, then the wide resolution alone. Any other mode
                // under these techniques gives at most one combined resolution entry.
                if (modeId == ShootingModeType.STAR_TRAIL.getModeId()) {
                    BaseParam videoModeParam = getParam(cameraType, ParamType.STARTRAIL_VIDEO_MODE, shootingTech);
                    if (videoModeParam != null) {
                        // Only the param counts; the other arguments are the container's defaults.
                        CamFeatureContainer feature = new CamFeatureContainer(videoModeParam, null, false, true);
                        features.add(feature);
                    }
                    BaseParam totalTimeParam = getParam(cameraType, ParamType.STARTRAIL_TOTAL_TIME, shootingTech);
                    if (totalTimeParam != null) {
                        CamFeatureContainer feature = new CamFeatureContainer(totalTimeParam, null, false, true);
                        features.add(feature);
                    }
                    // The star-trail resolution always comes from the wide camera, whatever
                    // cameraType the caller passed.
                    BaseParam wideResolutionParam = getParam(CameraType.Wide, ParamType.RESOLUTION, shootingTech);
                    if (wideResolutionParam != null) {
                        // No second param, but the divider line is shown.
                        CamFeatureContainer feature = new CamFeatureContainer(wideResolutionParam, null, true, true);
                        features.add(feature);
                    }
                } else {
                    // The whole entry is gated on the tele resolution. If it is null, the wide
                    // resolution is not looked up and nothing is added, even if the wide camera
                    // has a resolution param. This tele-first gating repeats in the panorama and
                    // burst cases.
                    BaseParam teleResolutionParam = getParam(CameraType.Tele, ParamType.RESOLUTION, shootingTech);
                    if (teleResolutionParam != null) {
                        BaseParam wideResolutionParam = getParam(CameraType.Wide, ParamType.RESOLUTION, shootingTech);
                        teleResolutionParam.toString();
                        Objects.toString(wideResolutionParam);
                        // The wide resolution goes into the second slot. It may be null
                        // when the wide camera has no resolution param.
                        CamFeatureContainer feature = new CamFeatureContainer(teleResolutionParam, wideResolutionParam, false, true);
                        features.add(feature);
                    }
                }
                break;
            }
            case TIMELAPSE: {
                // Timelapse starts with the total time, and the interval is then put in front of
                // it, so the list order differs from the order of the lookups.
                BaseParam totalTimeParam = getParam(cameraType, ParamType.TIMELAPSE_TOTAL_TIME, shootingTech);
                if (totalTimeParam != null) {
                    CamFeatureContainer feature = new CamFeatureContainer(totalTimeParam, null, false, true);
                    features.add(feature);
                }
                // Every mode except Milky Way gets the interval. Milky Way timelapse shows only
                // the total time and the wide resolution.
                if (modeId != ShootingModeType.MILKY_WAY.getModeId()) {
                    BaseParam intervalParam = getParam(cameraType, ParamType.TIMELAPSE_INTERVAL_TIME, shootingTech);
                    if (intervalParam != null) {
                        CamFeatureContainer feature = new CamFeatureContainer(intervalParam, null, false, true);
                        // Inserting at index 0 puts the interval ahead of everything added so far.
                        // Example: with both found the list becomes [interval, total time]. With
                        // the total time missing the interval is still first, and the resolution
                        // entries added later follow either way.
                        features.add(0, feature);
                    }
                }
                if (modeId == ShootingModeType.MILKY_WAY.getModeId()) {
                    // Milky Way pairs the wide resolution with the wide TL_FRAMERATE, the
                    // timelapse frame rate, not the video FRAMERATE used in the VIDEO case.
                    BaseParam resolutionParam = getParam(CameraType.Wide, ParamType.RESOLUTION, shootingTech);
                    if (resolutionParam != null) {
                        BaseParam frameRateParam = getParam(CameraType.Wide, ParamType.TL_FRAMERATE, shootingTech);
                        Objects.toString(frameRateParam);
                        // The frame rate and the divider flag are both passed. The frame rate may
                        // be null, and the entry is still
                        // added as long as the resolution exists.
                        CamFeatureContainer feature = new CamFeatureContainer(resolutionParam, frameRateParam, true, true);
                        features.add(feature);
                    }
                } else {
                    // Outside Milky Way the tele and wide entries are independent: a missing tele
                    // resolution drops only the first entry, and the wide one is still tried. Both
                    // entries carry the divider flag and their own camera's TL_FRAMERATE.
                    BaseParam teleResolutionParam = getParam(CameraType.Tele, ParamType.RESOLUTION, shootingTech);
                    if (teleResolutionParam != null) {
                        BaseParam teleFrameRateParam = getParam(CameraType.Tele, ParamType.TL_FRAMERATE, shootingTech);
                        Objects.toString(teleFrameRateParam);
                        CamFeatureContainer feature = new CamFeatureContainer(teleResolutionParam, teleFrameRateParam, true, true);
                        features.add(feature);
                    }
                    BaseParam wideResolutionParam = getParam(CameraType.Wide, ParamType.RESOLUTION, shootingTech);
                    if (wideResolutionParam != null) {
                        BaseParam wideFrameRateParam = getParam(CameraType.Wide, ParamType.TL_FRAMERATE, shootingTech);
                        Objects.toString(wideFrameRateParam);
                        CamFeatureContainer feature = new CamFeatureContainer(wideResolutionParam, wideFrameRateParam, true, true);
                        features.add(feature);
                    }
                }
                break;
            }
            case PANORAMA: {
                // Panorama adds PANO_ROW, then PANO_COL, both for cameraType, then one tele
                // resolution entry paired with the wide one. The pairing is gated on the tele
                // resolution as in single shot, but this entry has the divider set.
                BaseParam rowParam = getParam(cameraType, ParamType.PANO_ROW, shootingTech);
                if (rowParam != null) {
                    CamFeatureContainer feature = new CamFeatureContainer(rowParam, null, false, true);
                    features.add(feature);
                }
                BaseParam colParam = getParam(cameraType, ParamType.PANO_COL, shootingTech);
                if (colParam != null) {
                    CamFeatureContainer feature = new CamFeatureContainer(colParam, null, false, true);
                    features.add(feature);
                }
                BaseParam teleResolutionParam = getParam(CameraType.Tele, ParamType.RESOLUTION, shootingTech);
                if (teleResolutionParam != null) {
                    BaseParam wideResolutionParam = getParam(CameraType.Wide, ParamType.RESOLUTION, shootingTech);
                    CamFeatureContainer feature = new CamFeatureContainer(teleResolutionParam, wideResolutionParam, true, true);
                    features.add(feature);
                }
                break;
            }
            case BURST: {
                // Burst has the same layout as panorama, with BURST_INTERVAL_TIME and BURST_COUNT
                // in place of row and column, and the same tele-gated combined resolution entry
                // last.
                BaseParam intervalParam = getParam(cameraType, ParamType.BURST_INTERVAL_TIME, shootingTech);
                if (intervalParam != null) {
                    CamFeatureContainer feature = new CamFeatureContainer(intervalParam, null, false, true);
                    features.add(feature);
                }
                BaseParam countParam = getParam(cameraType, ParamType.BURST_COUNT, shootingTech);
                if (countParam != null) {
                    CamFeatureContainer feature = new CamFeatureContainer(countParam, null, false, true);
                    features.add(feature);
                }
                BaseParam teleResolutionParam = getParam(CameraType.Tele, ParamType.RESOLUTION, shootingTech);
                if (teleResolutionParam != null) {
                    BaseParam wideResolutionParam = getParam(CameraType.Wide, ParamType.RESOLUTION, shootingTech);
                    CamFeatureContainer feature = new CamFeatureContainer(teleResolutionParam, wideResolutionParam, true, true);
                    features.add(feature);
                }
                break;
            }
            case VIDEO: {
                // Video gives up to two entries. The first is tele resolution with the tele
                // FRAMERATE and no divider, the second wide resolution with the wide FRAMERATE and
                // the divider. Each is gated only on its own resolution, so a null frame rate
                // still yields the entry with an empty second slot.
                BaseParam teleResolutionParam = getParam(CameraType.Tele, ParamType.RESOLUTION, shootingTech);
                if (teleResolutionParam != null) {
                    BaseParam teleFrameRateParam = getParam(CameraType.Tele, ParamType.FRAMERATE, shootingTech);
                    shootingTech.toString();
                    Objects.toString(teleFrameRateParam);
                    CamFeatureContainer feature = new CamFeatureContainer(teleResolutionParam, teleFrameRateParam, false, true);
                    features.add(feature);
                }
                BaseParam wideResolutionParam = getParam(CameraType.Wide, ParamType.RESOLUTION, shootingTech);
                if (wideResolutionParam != null) {
                    BaseParam wideFrameRateParam = getParam(CameraType.Wide, ParamType.FRAMERATE, shootingTech);
                    CamFeatureContainer feature = new CamFeatureContainer(wideResolutionParam, wideFrameRateParam, true, true);
                    features.add(feature);
                }
                break;
            }
        }
        // The list keeps insertion order, and that order is the display order the switch above
        // produced.
        return features;
    }


    /**
     * Picks a block by comparing modeId with getValue() of each mode in turn: NORMAL or
     * AUTO_TRACKING, DSO, MILKY_WAY, STAR_TRAIL, then SUN, MOON or PLANET. A modeId matching none
     * returns an empty list. Within a block, entries follow the fixed order written, and each is
     * added only if getParam returned non-null, so a missing control shifts the later ones up
     * without leaving a gap. isMosaicEnable matters only in DSO stacking on the tele camera.
     * Callers that omit it go through buildParamList$default.
     */
    public static final List<CamParamContainer> buildParamList(int modeId, ShootingTech curShootingTech, CameraType cameraType, boolean isMosaicEnable) {
        Intrinsics.checkNotNullParameter(curShootingTech, "curShootingTech");
        Intrinsics.checkNotNullParameter(cameraType, "cameraType");
        Objects.toString(curShootingTech);
        Objects.toString(cameraType);
        List paramList = new ArrayList();
        // The view model fetched here is used only by the NORMAL/AUTO_TRACKING block; the
        // SUN/MOON/PLANET block fetches it again.
        AppViewModel appViewModel = App.companion2.getAppViewModel();
        if (modeId == ShootingModeType.NORMAL.getValue() || modeId == ShootingModeType.AUTO_TRACKING.getValue()) {
            // Normal and auto-tracking modes have controls only for these four techniques.
            // Panorama or stacking in these modes gives an empty list.
            if (ShootingTech.SINGLE_SHOT == curShootingTech || ShootingTech.VIDEO == curShootingTech || ShootingTech.BURST == curShootingTech || ShootingTech.TIMELAPSE == curShootingTech) {
                // Nine lookups in fixed order: FILTER_TYPE, EXP, GAIN, WB, BRIGHTNESS, CONTRAST,
                // HUE, SATURATION, SHARPNESS. This is the widest set in the method; the other
                // modes use subsets or reorderings of it.
                BaseParam filterParam = getParam(cameraType, ParamType.FILTER_TYPE, curShootingTech);
                if (filterParam != null) {
                    // Every CamParamContainer here takes the container's defaults (auto on,
                    // camera param disabled) and depends only on the param itself.
                    CamParamContainer container = new CamParamContainer(filterParam, true, false);
                    paramList.add(container);
                }
                BaseParam expParam = getParam(cameraType, ParamType.EXP, curShootingTech);
                if (expParam != null) {
                    CamParamContainer container = new CamParamContainer(expParam, true, false);
                    paramList.add(container);
                }
                BaseParam gainParam = getParam(cameraType, ParamType.GAIN, curShootingTech);
                if (gainParam != null) {
                    CamParamContainer container = new CamParamContainer(gainParam, true, false);
                    paramList.add(container);
                }
                BaseParam wbParam = getParam(cameraType, ParamType.WB, curShootingTech);
                if (wbParam != null) {
                    CamParamContainer container = new CamParamContainer(wbParam, true, false);
                    paramList.add(container);
                }
                BaseParam brightnessParam = getParam(cameraType, ParamType.BRIGHTNESS, curShootingTech);
                if (brightnessParam != null) {
                    CamParamContainer container = new CamParamContainer(brightnessParam, true, false);
                    paramList.add(container);
                }
                BaseParam contrastParam = getParam(cameraType, ParamType.CONTRAST, curShootingTech);
                if (contrastParam != null) {
                    CamParamContainer container = new CamParamContainer(contrastParam, true, false);
                    paramList.add(container);
                }
                BaseParam hueParam = getParam(cameraType, ParamType.HUE, curShootingTech);
                if (hueParam != null) {
                    CamParamContainer container = new CamParamContainer(hueParam, true, false);
                    paramList.add(container);
                }
                BaseParam saturationParam = getParam(cameraType, ParamType.SATURATION, curShootingTech);
                if (saturationParam != null) {
                    CamParamContainer container = new CamParamContainer(saturationParam, true, false);
                    paramList.add(container);
                }
                BaseParam sharpnessParam = getParam(cameraType, ParamType.SHARPNESS, curShootingTech);
                if (sharpnessParam != null) {
                    CamParamContainer container = new CamParamContainer(sharpnessParam, true, false);
                    paramList.add(container);
                }
                // PREVIEW_QUALITY is added only when the view model's dark frame count live value
                // is exactly 1. A null value, 0, or 2 and above leave it out. The value is read at
                // call time, so a list built earlier does not change when it changes.
                Integer value = appViewModel.getDarkFrameCountLive().getValue();
                if (value != null && 1 == value.intValue()) {
                    BaseParam previewQualityParam = getParam(cameraType, ParamType.PREVIEW_QUALITY, curShootingTech);
                    if (previewQualityParam != null) {
                        CamParamContainer container = new CamParamContainer(previewQualityParam, true, false);
                        paramList.add(container);
                    }
                }
            }
        } else if (modeId == ShootingModeType.DSO.getValue()) {
            // DSO mode has controls only for stacking; any other technique returns an empty list.
            if (ShootingTech.STACKING == curShootingTech) {
                // DSO order: AUTO_SET, FILTER_TYPE, EXP, GAIN, then exactly one count entry. There
                // are no WB or later image controls in this mode.
                BaseParam autoSetParam = getParam(cameraType, ParamType.AUTO_SET, curShootingTech);
                if (autoSetParam != null) {
                    CamParamContainer container = new CamParamContainer(autoSetParam, true, false);
                    paramList.add(container);
                }
                BaseParam filterParam = getParam(cameraType, ParamType.FILTER_TYPE, curShootingTech);
                if (filterParam != null) {
                    CamParamContainer container = new CamParamContainer(filterParam, true, false);
                    paramList.add(container);
                }
                BaseParam expParam = getParam(cameraType, ParamType.EXP, curShootingTech);
                if (expParam != null) {
                    CamParamContainer container = new CamParamContainer(expParam, true, false);
                    paramList.add(container);
                }
                BaseParam gainParam = getParam(cameraType, ParamType.GAIN, curShootingTech);
                if (gainParam != null) {
                    CamParamContainer container = new CamParamContainer(gainParam, true, false);
                    paramList.add(container);
                }
                // Both conditions are needed to use STACK_MOSAIC_COUNT. Example: Wide with
                // isMosaicEnable true still takes the else branch and gets STACK_COUNT. Tele with
                // isMosaicEnable false also gets STACK_COUNT. Only one of the two count lookups
                // ever runs per call.
                if (cameraType == CameraType.Tele && isMosaicEnable) {
                    BaseParam stackMosaicCountParam = getParam(cameraType, ParamType.STACK_MOSAIC_COUNT, curShootingTech);
                    if (stackMosaicCountParam != null) {
                        CamParamContainer container = new CamParamContainer(stackMosaicCountParam, true, false);
                        paramList.add(container);
                    }
                } else {
                    BaseParam stackCountParam = getParam(cameraType, ParamType.STACK_COUNT, curShootingTech);
                    if (stackCountParam != null) {
                        CamParamContainer container = new CamParamContainer(stackCountParam, true, false);
                        paramList.add(container);
                    }
                }
            }
        } else if (modeId == ShootingModeType.MILKY_WAY.getValue()) {
            // Milky Way splits first by technique and then by camera. Techniques other than
            // stacking and timelapse hit the default and return an empty list.
            switch (curShootingTech) {
                case STACKING: {
                    // In Milky Way stacking the tele camera gets only FILTER_TYPE, EXP and GAIN.
                    // Any other camera type gets the longer list, which starts with AUTO_SET and
                    // has no FILTER_TYPE.
                    if (cameraType == CameraType.Tele) {
                        BaseParam filterParam = getParam(cameraType, ParamType.FILTER_TYPE, curShootingTech);
                        if (filterParam != null) {
                            CamParamContainer container = new CamParamContainer(filterParam, true, false);
                            paramList.add(container);
                        }
                        BaseParam expParam = getParam(cameraType, ParamType.EXP, curShootingTech);
                        if (expParam != null) {
                            CamParamContainer container = new CamParamContainer(expParam, true, false);
                            paramList.add(container);
                        }
                        BaseParam gainParam = getParam(cameraType, ParamType.GAIN, curShootingTech);
                        if (gainParam != null) {
                            CamParamContainer container = new CamParamContainer(gainParam, true, false);
                            paramList.add(container);
                        }
                    } else {
                        // Non-tele order: AUTO_SET, EXP, GAIN, STACK_COUNT, WB, BRIGHTNESS,
                        // CONTRAST, HUE, SATURATION, SHARPNESS. The tip is added after them, so it
                        // is always the last entry of this branch.
                        BaseParam autoSetParam = getParam(cameraType, ParamType.AUTO_SET, curShootingTech);
                        if (autoSetParam != null) {
                            CamParamContainer container = new CamParamContainer(autoSetParam, true, false);
                            paramList.add(container);
                        }
                        BaseParam expParam = getParam(cameraType, ParamType.EXP, curShootingTech);
                        if (expParam != null) {
                            CamParamContainer container = new CamParamContainer(expParam, true, false);
                            paramList.add(container);
                        }
                        BaseParam gainParam = getParam(cameraType, ParamType.GAIN, curShootingTech);
                        if (gainParam != null) {
                            CamParamContainer container = new CamParamContainer(gainParam, true, false);
                            paramList.add(container);
                        }
                        BaseParam stackCountParam = getParam(cameraType, ParamType.STACK_COUNT, curShootingTech);
                        if (stackCountParam != null) {
                            CamParamContainer container = new CamParamContainer(stackCountParam, true, false);
                            paramList.add(container);
                        }
                        BaseParam wbParam = getParam(cameraType, ParamType.WB, curShootingTech);
                        if (wbParam != null) {
                            CamParamContainer container = new CamParamContainer(wbParam, true, false);
                            paramList.add(container);
                        }
                        BaseParam brightnessParam = getParam(cameraType, ParamType.BRIGHTNESS, curShootingTech);
                        if (brightnessParam != null) {
                            CamParamContainer container = new CamParamContainer(brightnessParam, true, false);
                            paramList.add(container);
                        }
                        BaseParam contrastParam = getParam(cameraType, ParamType.CONTRAST, curShootingTech);
                        if (contrastParam != null) {
                            CamParamContainer container = new CamParamContainer(contrastParam, true, false);
                            paramList.add(container);
                        }
                        BaseParam hueParam = getParam(cameraType, ParamType.HUE, curShootingTech);
                        if (hueParam != null) {
                            CamParamContainer container = new CamParamContainer(hueParam, true, false);
                            paramList.add(container);
                        }
                        BaseParam saturationParam = getParam(cameraType, ParamType.SATURATION, curShootingTech);
                        if (saturationParam != null) {
                            CamParamContainer container = new CamParamContainer(saturationParam, true, false);
                            paramList.add(container);
                        }
                        BaseParam sharpnessParam = getParam(cameraType, ParamType.SHARPNESS, curShootingTech);
                        if (sharpnessParam != null) {
                            CamParamContainer container = new CamParamContainer(sharpnessParam, true, false);
                            paramList.add(container);
                        }
                        // Only the string id is set; name and id are the tip's defaults.
                        // This tip entry is added on every call to this branch, whatever params
                        // were found before it.
                        TipParam tipParam = new TipParam("", -2L, StringResourceIds.camera_astro_379);
                        // The tip is wrapped in a CamParamContainer with the same flags as the
                        // looked-up params, so the list holds it like any other control.
                        paramList.add(new CamParamContainer(tipParam, true, false));
                    }
                    break;
                }
                case TIMELAPSE: {
                    // Milky Way timelapse follows the stacking layout for each camera, except that
                    // the non-tele list has no STACK_COUNT and no tip and ends at SHARPNESS.
                    if (cameraType == CameraType.Tele) {
                        BaseParam filterParam = getParam(cameraType, ParamType.FILTER_TYPE, curShootingTech);
                        if (filterParam != null) {
                            CamParamContainer container = new CamParamContainer(filterParam, true, false);
                            paramList.add(container);
                        }
                        BaseParam expParam = getParam(cameraType, ParamType.EXP, curShootingTech);
                        if (expParam != null) {
                            CamParamContainer container = new CamParamContainer(expParam, true, false);
                            paramList.add(container);
                        }
                        BaseParam gainParam = getParam(cameraType, ParamType.GAIN, curShootingTech);
                        if (gainParam != null) {
                            CamParamContainer container = new CamParamContainer(gainParam, true, false);
                            paramList.add(container);
                        }
                    } else {
                        BaseParam autoSetParam = getParam(cameraType, ParamType.AUTO_SET, curShootingTech);
                        if (autoSetParam != null) {
                            CamParamContainer container = new CamParamContainer(autoSetParam, true, false);
                            paramList.add(container);
                        }
                        BaseParam expParam = getParam(cameraType, ParamType.EXP, curShootingTech);
                        if (expParam != null) {
                            CamParamContainer container = new CamParamContainer(expParam, true, false);
                            paramList.add(container);
                        }
                        BaseParam gainParam = getParam(cameraType, ParamType.GAIN, curShootingTech);
                        if (gainParam != null) {
                            CamParamContainer container = new CamParamContainer(gainParam, true, false);
                            paramList.add(container);
                        }
                        BaseParam wbParam = getParam(cameraType, ParamType.WB, curShootingTech);
                        if (wbParam != null) {
                            CamParamContainer container = new CamParamContainer(wbParam, true, false);
                            paramList.add(container);
                        }
                        BaseParam brightnessParam = getParam(cameraType, ParamType.BRIGHTNESS, curShootingTech);
                        if (brightnessParam != null) {
                            CamParamContainer container = new CamParamContainer(brightnessParam, true, false);
                            paramList.add(container);
                        }
                        BaseParam contrastParam = getParam(cameraType, ParamType.CONTRAST, curShootingTech);
                        if (contrastParam != null) {
                            CamParamContainer container = new CamParamContainer(contrastParam, true, false);
                            paramList.add(container);
                        }
                        BaseParam hueParam = getParam(cameraType, ParamType.HUE, curShootingTech);
                        if (hueParam != null) {
                            CamParamContainer container = new CamParamContainer(hueParam, true, false);
                            paramList.add(container);
                        }
                        BaseParam saturationParam = getParam(cameraType, ParamType.SATURATION, curShootingTech);
                        if (saturationParam != null) {
                            CamParamContainer container = new CamParamContainer(saturationParam, true, false);
                            paramList.add(container);
                        }
                        BaseParam sharpnessParam = getParam(cameraType, ParamType.SHARPNESS, curShootingTech);
                        if (sharpnessParam != null) {
                            CamParamContainer container = new CamParamContainer(sharpnessParam, true, false);
                            paramList.add(container);
                        }
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        } else if (modeId == ShootingModeType.STAR_TRAIL.getValue()) {
            // Star trail has controls only for stacking: AUTO_SET, FILTER_TYPE, EXP, GAIN, in that
            // order; other techniques return an empty list.
            if (ShootingTech.STACKING == curShootingTech) {
                BaseParam autoSetParam = getParam(cameraType, ParamType.AUTO_SET, curShootingTech);
                if (autoSetParam != null) {
                    CamParamContainer container = new CamParamContainer(autoSetParam, true, false);
                    paramList.add(container);
                }
                BaseParam filterParam = getParam(cameraType, ParamType.FILTER_TYPE, curShootingTech);
                if (filterParam != null) {
                    CamParamContainer container = new CamParamContainer(filterParam, true, false);
                    paramList.add(container);
                }
                BaseParam expParam = getParam(cameraType, ParamType.EXP, curShootingTech);
                if (expParam != null) {
                    CamParamContainer container = new CamParamContainer(expParam, true, false);
                    paramList.add(container);
                }
                BaseParam gainParam = getParam(cameraType, ParamType.GAIN, curShootingTech);
                if (gainParam != null) {
                    CamParamContainer container = new CamParamContainer(gainParam, true, false);
                    paramList.add(container);
                }
            }
        } else if (modeId == ShootingModeType.SUN.getValue() || modeId == ShootingModeType.MOON.getValue() || modeId == ShootingModeType.PLANET.getValue()) {
            // Unlike the other modes, the SUN, MOON and PLANET block applies to every technique,
            // and ND_FILTER comes first, ahead of AUTO_SET, FILTER_TYPE, EXP and GAIN.
            BaseParam ndFilterParam = getParam(cameraType, ParamType.ND_FILTER, curShootingTech);
            if (ndFilterParam != null) {
                CamParamContainer container = new CamParamContainer(ndFilterParam, true, false);
                paramList.add(container);
            }
            BaseParam autoSetParam = getParam(cameraType, ParamType.AUTO_SET, curShootingTech);
            if (autoSetParam != null) {
                CamParamContainer container = new CamParamContainer(autoSetParam, true, false);
                paramList.add(container);
            }
            BaseParam filterParam = getParam(cameraType, ParamType.FILTER_TYPE, curShootingTech);
            if (filterParam != null) {
                CamParamContainer container = new CamParamContainer(filterParam, true, false);
                paramList.add(container);
            }
            BaseParam expParam = getParam(cameraType, ParamType.EXP, curShootingTech);
            if (expParam != null) {
                CamParamContainer container = new CamParamContainer(expParam, true, false);
                paramList.add(container);
            }
            BaseParam gainParam = getParam(cameraType, ParamType.GAIN, curShootingTech);
            if (gainParam != null) {
                CamParamContainer container = new CamParamContainer(gainParam, true, false);
                paramList.add(container);
            }
            // STACK_COUNT is added only for stacking, right after GAIN. Example: MOON with
            // TIMELAPSE yields at most ND_FILTER, AUTO_SET, FILTER_TYPE, EXP and GAIN before any
            // of the entries below.
            if (ShootingTech.STACKING == curShootingTech) {
                BaseParam stackCountParam = getParam(cameraType, ParamType.STACK_COUNT, curShootingTech);
                if (stackCountParam != null) {
                    CamParamContainer container = new CamParamContainer(stackCountParam, true, false);
                    paramList.add(container);
                }
            }
            // The remaining image controls depend on the protocol version held by the view model.
            // A null version, or one without solar ISP support, ends the list after the gain or
            // stack-count entry, and no tip is added in that case either.
            ProtocolVersion protocolVersion = App.companion2.getAppViewModel().getProtocolVersionLive().getValue();
            if (protocolVersion != null && protocolVersion.isSupportSolarIspParameter()) {
                // The same six controls as in the other modes, WB through SHARPNESS, in the same
                // order.
                BaseParam wbParam = getParam(cameraType, ParamType.WB, curShootingTech);
                if (wbParam != null) {
                    CamParamContainer container = new CamParamContainer(wbParam, true, false);
                    paramList.add(container);
                }
                BaseParam brightnessParam = getParam(cameraType, ParamType.BRIGHTNESS, curShootingTech);
                if (brightnessParam != null) {
                    CamParamContainer container = new CamParamContainer(brightnessParam, true, false);
                    paramList.add(container);
                }
                BaseParam contrastParam = getParam(cameraType, ParamType.CONTRAST, curShootingTech);
                if (contrastParam != null) {
                    CamParamContainer container = new CamParamContainer(contrastParam, true, false);
                    paramList.add(container);
                }
                BaseParam hueParam = getParam(cameraType, ParamType.HUE, curShootingTech);
                if (hueParam != null) {
                    CamParamContainer container = new CamParamContainer(hueParam, true, false);
                    paramList.add(container);
                }
                BaseParam saturationParam = getParam(cameraType, ParamType.SATURATION, curShootingTech);
                if (saturationParam != null) {
                    CamParamContainer container = new CamParamContainer(saturationParam, true, false);
                    paramList.add(container);
                }
                BaseParam sharpnessParam = getParam(cameraType, ParamType.SHARPNESS, curShootingTech);
                if (sharpnessParam != null) {
                    CamParamContainer container = new CamParamContainer(sharpnessParam, true, false);
                    paramList.add(container);
                }
                // The tip needs both the ISP support above and stacking, and it comes after
                // SHARPNESS, so when present it is always last.
                if (ShootingTech.STACKING == curShootingTech) {
                    TipParam tipParam = new TipParam("", -2L, StringResourceIds.camera_astro_379);
                    paramList.add(new CamParamContainer(tipParam, true, false));
                }
            }
        }
        // The list is returned empty rather than null when no block matched or no lookup
        // succeeded.
        return paramList;
    }

    // Falls back to the motor manager's mosaic state when isMosaicEnable was left at its default.
    public static List buildParamList$default(int modeId, ShootingTech shootingTech, CameraType cameraType, boolean isMosaicEnable, int mask, Object handler) {
        // In Kotlin's default-argument convention, value 8 (bit 3) in mask marks the fourth
        // argument, isMosaicEnable, as omitted. Example: with mask 8 and the motor manager's
        // mosaic view holding TRUE, true is passed. Holding FALSE or null passes false, since
        // areEqual compares with TRUE. With mask 0 the given isMosaicEnable is used unchanged.
        return buildParamList(modeId, shootingTech, cameraType, (mask & 8) != 0 ? Intrinsics.areEqual(MotionMotorManager.INSTANCE.getMosaicEnabledView().getValue(), Boolean.TRUE) : isMosaicEnable);
    }

    /**
     * Picks entries by the shooting type of shootMode rather than by a modeId. The technique only
     * steers the lookups and, for MILKY_WAY, which param types are tried. Each looked-up setting
     * gets a string id as its title, or -1 for none, and the two trailing flags are false in every
     * entry built here. UNKNOWN returns an empty list. A shooting type with no case throws
     * NoWhenBranchMatchedException instead of returning a partial list.
     */
    public static final List<CamParamSettingContainer> buildSettingList(ShootingMode shootMode, ShootingTech curShootingTech, CameraType cameraType) {
        Intrinsics.checkNotNullParameter(shootMode, "shootingMode");
        Intrinsics.checkNotNullParameter(curShootingTech, "curShootingTech");
        Intrinsics.checkNotNullParameter(cameraType, "cameraType");
        Objects.toString(shootMode);
        Objects.toString(curShootingTech);
        Objects.toString(cameraType);
        List settings = new ArrayList();
        // A null shooting type would make this switch throw a NullPointerException before any case
        // runs.
        switch (shootMode.getShootingType()) {
            case NORMAL: {
                // NORMAL order: PHOTO_FORMAT, VIDEO_FORMAT, TIMELAPSE_VIDEO_FORMAT,
                // BURST_PHOTO_FORMAT, each with its own title, and then the wide-rect calibration
                // entry when the updater has one.
                BaseParam photoFormatParam = getParam(cameraType, ParamType.PHOTO_FORMAT, curShootingTech);
                if (photoFormatParam != null) {
                    // The string id acts as the entry's title.
                    settings.add(new CamParamSettingContainer(photoFormatParam, StringResourceIds.album_7, false, false));
                }
                BaseParam videoFormatParam = getParam(cameraType, ParamType.VIDEO_FORMAT, curShootingTech);
                if (videoFormatParam != null) {
                    settings.add(new CamParamSettingContainer(videoFormatParam, StringResourceIds.album_11, false, false));
                }
                BaseParam timelapseFormatParam = getParam(cameraType, ParamType.TIMELAPSE_VIDEO_FORMAT, curShootingTech);
                if (timelapseFormatParam != null) {
                    settings.add(new CamParamSettingContainer(timelapseFormatParam, StringResourceIds.camera_general_9, false, false));
                }
                BaseParam burstFormatParam = getParam(cameraType, ParamType.BURST_PHOTO_FORMAT, curShootingTech);
                if (burstFormatParam != null) {
                    settings.add(new CamParamSettingContainer(burstFormatParam, StringResourceIds.camera_general_8, false, false));
                }
                if (CameraParamUpdater.INSTANCE.getAutoCalibrationWideRectParam() != null) {
                    // The updater's param is only used as a presence check. The entry itself is a
                    // new instance with all defaults, not the updater's object.
                    AutoCalibrationWideRectParam autoCalWideRectParam = new AutoCalibrationWideRectParam("", -2L);
                    // -1 (the default) means the entry has no title, here and in every other
                    // settings entry built with it.
                    settings.add(new CamParamSettingContainer(autoCalWideRectParam, -1, false, false));
                }
                break;
            }
            case DSO: {
                // DSO starts with STACK_FORMAT, under the same title PHOTO_FORMAT uses in NORMAL,
                // then the untitled PHOTO_DISPLAY_SOURCE, then HDR_SWITCH.
                BaseParam stackFormatParam = getParam(cameraType, ParamType.STACK_FORMAT, curShootingTech);
                if (stackFormatParam != null) {
                    settings.add(new CamParamSettingContainer(stackFormatParam, StringResourceIds.album_7, false, false));
                }
                BaseParam displaySourceParam = getParam(cameraType, ParamType.PHOTO_DISPLAY_SOURCE, curShootingTech);
                if (displaySourceParam != null) {
                    settings.add(new CamParamSettingContainer(displaySourceParam, -1, false, false));
                }
                BaseParam hdrParamInfo = getParam(cameraType, ParamType.HDR_SWITCH, curShootingTech);
                // hdrAdded is TRUE when the HDR entry was added, since ArrayList.add returns true,
                // and null when HDR_SWITCH was not found, so it is never FALSE. Example: HDR found
                // gives false for the flag below; HDR missing gives true.
                Boolean hdrAdded = hdrParamInfo != null ? Boolean.valueOf(settings.add(new CamParamSettingContainer(hdrParamInfo, StringResourceIds.camera_astro_128, false, false))) : null;
                // The small title is shown when no HDR entry was added above and hidden when
                // one was.
                AutoCalibrationParam autoCalParam = new AutoCalibrationParam("", -2L, !Intrinsics.areEqual(hdrAdded, Boolean.TRUE));
                // The calibration entry is added on every DSO call, after any HDR entry, whatever
                // the lookups above returned.
                settings.add(new CamParamSettingContainer(autoCalParam, -1, false, false));
                Integer value = App.companion2.getAppViewModel().getDarkFrameCountLive().getValue();
                // The auto-focus position entry needs a dark frame count of at least 2; null, 0 or
                // 1 leave it out. This threshold is not the same as the exactly-1 rule that
                // buildParamList applies to PREVIEW_QUALITY.
                if (value != null && value.intValue() >= 2) {
                    UpdateAutoFocusPositionParam updateAutoFocusPositionParam = new UpdateAutoFocusPositionParam("", -2L, 0);
                    settings.add(new CamParamSettingContainer(updateAutoFocusPositionParam, -1, false, false));
                }
                break;
            }
            case MILKY_WAY: {
                // Milky Way asks ParamTypeRegistry for the param types of this technique and keeps
                // only STACK_FORMAT, PHOTO_DISPLAY_SOURCE and TIMELAPSE_VIDEO_FORMAT, in the
                // registry's order; every other type falls to the default and is skipped. A type
                // the registry lists twice is looked up and added twice.
                for (ParamType paramType : ParamTypeRegistry.INSTANCE.getParamTypes(curShootingTech)) {
                    switch (paramType) {
                        case STACK_FORMAT: {
                            BaseParam param = getParam(cameraType, paramType, curShootingTech);
                            if (param != null) {
                                // STACK_FORMAT keeps the title it has in DSO, and
                                // TIMELAPSE_VIDEO_FORMAT below keeps its title from NORMAL, so the
                                // same control reads the same in every mode.
                                settings.add(new CamParamSettingContainer(param, StringResourceIds.album_7, false, false));
                            }
                            break;
                        }
                        case PHOTO_DISPLAY_SOURCE: {
                            BaseParam param = getParam(cameraType, paramType, curShootingTech);
                            if (param != null) {
                                settings.add(new CamParamSettingContainer(param, -1, false, false));
                            }
                            break;
                        }
                        case TIMELAPSE_VIDEO_FORMAT: {
                            BaseParam param = getParam(cameraType, paramType, curShootingTech);
                            if (param != null) {
                                settings.add(new CamParamSettingContainer(param, StringResourceIds.camera_general_9, false, false));
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
                // The small title is always shown here, unlike the DSO branch, which passes the
                // HDR-derived flag.
                AutoCalibrationParam autoCalParam = new AutoCalibrationParam("", -2L, true);
                settings.add(new CamParamSettingContainer(autoCalParam, -1, false, false));
                // Same dark-frame rule as DSO: a value of at least 2 adds the auto-focus entry
                // after the calibration entry.
                Integer value = App.companion2.getAppViewModel().getDarkFrameCountLive().getValue();
                if (value != null && value.intValue() >= 2) {
                    UpdateAutoFocusPositionParam updateAutoFocusPositionParam = new UpdateAutoFocusPositionParam("", -2L, 0);
                    settings.add(new CamParamSettingContainer(updateAutoFocusPositionParam, -1, false, false));
                }
                break;
            }
            // SUN_MOON shares this block with SUN, MOON and PLANET: STACK_FORMAT,
            // PHOTO_DISPLAY_SOURCE, VIDEO_FORMAT, TIMELAPSE_VIDEO_FORMAT and BURST_PHOTO_FORMAT,
            // with no calibration or auto-focus entries.
            case SUN_MOON:
            case SUN:
            case MOON:
            case PLANET: {
                BaseParam stackFormatParam = getParam(cameraType, ParamType.STACK_FORMAT, curShootingTech);
                if (stackFormatParam != null) {
                    settings.add(new CamParamSettingContainer(stackFormatParam, StringResourceIds.album_7, false, false));
                }
                BaseParam displaySourceParam = getParam(cameraType, ParamType.PHOTO_DISPLAY_SOURCE, curShootingTech);
                if (displaySourceParam != null) {
                    settings.add(new CamParamSettingContainer(displaySourceParam, -1, false, false));
                }
                BaseParam videoFormatParam = getParam(cameraType, ParamType.VIDEO_FORMAT, curShootingTech);
                if (videoFormatParam != null) {
                    settings.add(new CamParamSettingContainer(videoFormatParam, StringResourceIds.album_11, false, false));
                }
                BaseParam timelapseFormatParam = getParam(cameraType, ParamType.TIMELAPSE_VIDEO_FORMAT, curShootingTech);
                if (timelapseFormatParam != null) {
                    settings.add(new CamParamSettingContainer(timelapseFormatParam, StringResourceIds.camera_general_9, false, false));
                }
                BaseParam burstFormatParam = getParam(cameraType, ParamType.BURST_PHOTO_FORMAT, curShootingTech);
                if (burstFormatParam != null) {
                    settings.add(new CamParamSettingContainer(burstFormatParam, StringResourceIds.camera_general_8, false, false));
                }
                break;
            }
            case STAR_TRAIL: {
                // Star trail has only STACK_FORMAT and the untitled PHOTO_DISPLAY_SOURCE.
                BaseParam stackFormatParam = getParam(cameraType, ParamType.STACK_FORMAT, curShootingTech);
                if (stackFormatParam != null) {
                    settings.add(new CamParamSettingContainer(stackFormatParam, StringResourceIds.album_7, false, false));
                }
                BaseParam displaySourceParam = getParam(cameraType, ParamType.PHOTO_DISPLAY_SOURCE, curShootingTech);
                if (displaySourceParam != null) {
                    settings.add(new CamParamSettingContainer(displaySourceParam, -1, false, false));
                }
                break;
            }
            case AUTO_TRACKING: {
                // Auto tracking has a single possible entry, VIDEO_FORMAT, under the same title it
                // has in NORMAL.
                BaseParam videoFormatParam = getParam(cameraType, ParamType.VIDEO_FORMAT, curShootingTech);
                if (videoFormatParam != null) {
                    settings.add(new CamParamSettingContainer(videoFormatParam, StringResourceIds.album_11, false, false));
                }
                break;
            }
            case PANORAMA: {
                // Panorama has PANO_PHOTO_FORMAT, titled like the photo format, and then the
                // grid-line entry, so this mode always returns at least one entry.
                BaseParam panoFormatParam = getParam(cameraType, ParamType.PANO_PHOTO_FORMAT, curShootingTech);
                if (panoFormatParam != null) {
                    settings.add(new CamParamSettingContainer(panoFormatParam, StringResourceIds.album_7, false, false));
                }
                // The grid-line entry is built from defaults only. It is always added in
                // panorama mode, with no lookup that could skip it.
                GridLineParam param = new GridLineParam("", -2L);
                settings.add(new CamParamSettingContainer(param, StringResourceIds.camera_pano_61, false, false));
                break;
            }
            // UNKNOWN returns the empty list without an error, unlike an unlisted type, which
            // reaches the default below.
            case UNKNOWN:
                break;
            default:
                // Any shooting type value without a case above ends here, so adding a case is the
                // only way to give a new type a settings list.
                throw new NoWhenBranchMatchedException();
        }
        // The list keeps insertion order, and that order is the display order the switch above
        // produced.
        return settings;
    }
}
