/*
 * Holds the adjustment state of a telephoto camera and a wide-angle camera in one shared instance.
 * That state is made of value tables, current positions in those tables, auto flags and two lists
 * of AdjustParam entries whose subtitles carry the text shown for each setting. The tables are
 * built once: exposure tables from string arrays read through IApp, every other table by counting
 * loops in the static create methods. ISP state arrives through the update methods ending in
 * IspState. They convert raw values to display values, store positions and raw values, then
 * rewrite matching subtitles through updateTeleExp, updateTeleGain, updateTeleWB,
 * updateWideAngleExp, updateWideAngleWB and updateSubTitle. No method here is synchronized, so
 * every caller reads and writes the same fields directly.
 */
package com.belrorel.dwarflab.models.camera;

import android.util.Log;

import androidx.core.math.MathUtils;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.IApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdjustSetting {

    private static final String TAG = "AdjustSetting";

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE when getInstance first touches
     * this nested class, and class initialization runs at most once even with concurrent callers.
     */
    private static class SingletonHolder {
        private static final AdjustSetting INSTANCE = new AdjustSetting();
    }

    /**
     * Field initializers, including those for teleAdjustParams and wideAdjustParams, run before
     * this body, so both subtitle lists exist before any table is built. Each exposure table is
     * copied into a new ArrayList, so it can be modified, unlike the fixed-size list Arrays.asList
     * returns.
     */
    public AdjustSetting() {
        teleExposures = new ArrayList<>(Arrays.asList(IApp.getResStringArray(R.array.exposure_text_array)));
        teleGains = createTeleGainList();
        whiteBalanceModes = createTeleWhiteBalanceModeList();
        teleWBTemps = createTeleWBTempList();
        normalList = createNormalList();
        hueList = createHueList();
        teleIRList = createTeleIRList();
        telePQList = createTelePQList();

        waExposures = new ArrayList<>(Arrays.asList(IApp.getResStringArray(R.array.wide_angle_exposure_text_array)));
        waGains = createWideGainList();
        waWBTemps = createWideWBTempList();
        waContrasts = createWideContrastList();
        waSharpnessList = createWideSharpnessList();
    }

    /**
     * Returns the holder's single instance; the constructor is public, so any instance built with
     * new shares none of this state.
     */
    public static AdjustSetting getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 长焦相机调节参数
     */
    List<AdjustParam> teleAdjustParams = createTeleParams();

    /**
     * Returns the live list, not a copy, so subtitle changes made by the update methods are seen
     * by every holder of the list.
     */
    public List<AdjustParam> getTeleAdjustParams() {
        return teleAdjustParams;
    }

    /**
     * After replacement, every update method, getTeleExpStr and updateSubTitle work on the new
     * list; a type the new list lacks is just not updated.
     */
    public void setTeleAdjustParams(List<AdjustParam> teleAdjustParams) {
        this.teleAdjustParams = teleAdjustParams;
    }

    /**
     * 短焦相机调节参数
     */
    List<AdjustParam> wideAdjustParams = createWideParams();

    public List<AdjustParam> getWideAdjustParams() {
        return wideAdjustParams;
    }

    public void setWideAdjustParams(List<AdjustParam> wideAdjustParams) {
        this.wideAdjustParams = wideAdjustParams;
    }

    /**
     * 长焦：曝光时间表
     */
    private List<String> teleExposures;

    /**
     * Entries must be text that parseDouble accepts, either a decimal or a fraction such as 1/100,
     * and the exposure lookups expect them in increasing order of duration.
     */
    public List<String> getTeleExposures() {
        return teleExposures;
    }

    public void setTeleExposures(List<String> teleExposures) {
        this.teleExposures = teleExposures;
    }

    /**
     * 长焦：增益列表、0~240
     */
    private List<String> teleGains;

    /**
     * Entry i holds the gain i times 10, the step getTeleGainIndex relies on to map a gain back to
     * a position.
     */
    public List<String> getTeleGains() {
        return teleGains;
    }

    public void setTeleGains(List<String> teleGains) {
        this.teleGains = teleGains;
    }

    /**
     * 长焦：场景 WB列表
     */
    List<WhiteBalanceMode> whiteBalanceModes;

    public List<WhiteBalanceMode> getWhiteBalanceModes() {
        return whiteBalanceModes;
    }

    public void setWhiteBalanceModes(List<WhiteBalanceMode> whiteBalanceModes) {
        this.whiteBalanceModes = whiteBalanceModes;
    }

    /**
     * 长焦：色温 WB列表
     */
    private List<String> teleWBTemps;

    /**
     * Entry i holds 2800 plus 100 times i kelvin, the step getTeleWBTIndex uses to map a
     * temperature back.
     */
    public List<String> getTeleWBTemps() {
        return teleWBTemps;
    }

    public void setTeleWBTemps(List<String> teleWBTemps) {
        this.teleWBTemps = teleWBTemps;
    }

    /**
     * 长焦：0~100
     */
    private List<String> normalList;

    /**
     * Position and value coincide because the table starts at 0 with step 1, so the brightness,
     * contrast and saturation position fields hold display values directly.
     */
    public List<String> getNormalList() {
        return normalList;
    }

    public void setNormalList(List<String> normalList) {
        this.normalList = normalList;
    }

    /**
     * 长焦：0~360
     */
    private List<String> hueList;

    /**
     * Position equals the hue in degrees, so the default teleHueIndex and waHueIndex of 180 point
     * at the text 180.
     */
    public List<String> getHueList() {
        return hueList;
    }

    public void setHueList(List<String> hueList) {
        this.hueList = hueList;
    }

    /**
     * 长焦：红外
     */
    private List<String> teleIRList;

    public List<String> getTeleIRList() {
        return teleIRList;
    }

    public void setTeleIRList(List<String> teleIRList) {
        this.teleIRList = teleIRList;
    }

    /**
     * 长焦：预览质量
     */
    private List<String> telePQList;

    /**
     * Twelve entries from 30 to 85; the default telePQIndex of 6 selects 60, the same as the
     * PreviewQuality default subtitle.
     */
    public List<String> getTelePQList() {
        return telePQList;
    }

    public void setTelePQList(List<String> telePQList) {
        this.telePQList = telePQList;
    }

    /**
     * 长焦：是否自动曝光
     */
    boolean teleExpAuto = true;

    public boolean isTeleExpAuto() {
        return teleExpAuto;
    }

    public void setTeleExpAuto(boolean teleExpAuto) {
        this.teleExpAuto = teleExpAuto;
    }

    /**
     * 长焦：是否自动增益
     */
    boolean teleGainAuto = true;

    public boolean isTeleGainAuto() {
        return teleGainAuto;
    }

    public void setTeleGainAuto(boolean teleGainAuto) {
        this.teleGainAuto = teleGainAuto;
    }

    /**
     * 长焦：是否自动白平衡
     */
    boolean teleWBAuto = true;

    public boolean isTeleWBAuto() {
        return teleWBAuto;
    }

    public void setTeleWBAuto(boolean teleWBAuto) {
        this.teleWBAuto = teleWBAuto;
    }

    /**
     * 长焦：曝光当前位置
     */
    int teleExposureIndex = 0;

    /**
     * Shares its name with getTeleExposureIndex(double), which computes a position instead of
     * reading this field; it stays 0 until an ISP update stores a computed position.
     */
    public int getTeleExposureIndex() {
        return teleExposureIndex;
    }

    public void setTeleExposureIndex(int teleSIndex) {
        this.teleExposureIndex = teleSIndex;
    }

    /**
     * 长焦：增益当前位置
     */
    int teleGainIndex = 0;

    /**
     * Shares its name with getTeleGainIndex(int), which converts a gain to a position rather than
     * reading the field.
     */
    public int getTeleGainIndex() {
        return teleGainIndex;
    }

    public void setTeleGainIndex(int teleGainIndex) {
        this.teleGainIndex = teleGainIndex;
    }

    /**
     * 长焦：白平衡，场景当前位置
     */
    int teleWBSceneIndex = 0;

    public int getTeleWBSceneIndex() {
        return teleWBSceneIndex;
    }

    public void setTeleWBSceneIndex(int teleWBSceneIndex) {
        this.teleWBSceneIndex = teleWBSceneIndex;
    }

    /**
     * 长焦：白平衡，场景名称
     */
    int teleWBSceneNameResId;

    public int getTeleWBSceneNameResId() {
        return teleWBSceneNameResId;
    }

    public void setTeleWBSceneNameResId(int teleWBSceneNameResId) {
        this.teleWBSceneNameResId = teleWBSceneNameResId;
    }


    /**
     * 长焦：白平衡，色温值
     */
    int teleWBTemp;

    /**
     * Holds awbCT exactly as the ISP update received it, while teleWBTempIndex holds its clamped
     * position in teleWBTemps.
     */
    public int getTeleWBTemp() {
        return teleWBTemp;
    }

    public void setTeleWBTemp(int teleWBTemp) {
        this.teleWBTemp = teleWBTemp;
    }


    /**
     * 长焦：白平衡，色温当前位置
     */
    int teleWBTempIndex = 0;

    public int getTeleWBTempIndex() {
        return teleWBTempIndex;
    }

    public void setTeleWBTempIndex(int teleWBTempIndex) {
        this.teleWBTempIndex = teleWBTempIndex;
    }

    /**
     * 广角：白平衡，色温值
     */
    int waWBTemp = 4400;

    /**
     * The default 4400 matches the default waWBIndex of 16, since 2800 plus 16 times 100 is 4400.
     */
    public int getWaWBTemp() {
        return waWBTemp;
    }

    public void setWaWBTemp(int waWBTemp) {
        this.waWBTemp = waWBTemp;
    }


    /**
     * 长焦：红外，当前位置
     */
    int irIndex = 0;

    /**
     * Position in teleIRList: 0 selects CUT and 1 selects PASS, and the ISP updates store 0 when
     * the IR cut is reported opened.
     */
    public int getIrIndex() {
        return irIndex;
    }

    public void setIrIndex(int irIndex) {
        this.irIndex = irIndex;
    }

    /**
     * 长焦：亮度，当前位置
     */
    int teleBrightnessIndex = 50;

    public int getTeleBrightnessIndex() {
        return teleBrightnessIndex;
    }

    public void setTeleBrightnessIndex(int teleBrightnessIndex) {
        this.teleBrightnessIndex = teleBrightnessIndex;
    }

    /**
     * 长焦：对比度，当前位置
     */
    int teleContrastIndex = 50;

    public int getTeleContrastIndex() {
        return teleContrastIndex;
    }

    public void setTeleContrastIndex(int teleContrastIndex) {
        this.teleContrastIndex = teleContrastIndex;
    }

    /**
     * 长焦：饱和度，当前位置
     */
    int teleSaturationIndex = 50;

    public int getTeleSaturationIndex() {
        return teleSaturationIndex;
    }

    public void setTeleSaturationIndex(int teleSaturationIndex) {
        this.teleSaturationIndex = teleSaturationIndex;
    }

    /**
     * 长焦：色调，当前位置
     */
    int teleHueIndex = 180;

    public int getTeleHueIndex() {
        return teleHueIndex;
    }

    public void setTeleHueIndex(int teleHueIndex) {
        this.teleHueIndex = teleHueIndex;
    }

    /**
     * 长焦：锐度，当前位置
     */
    int teleSharpnessIndex = 30;

    /**
     * Set directly from the reported sharpness, so it is a value as received rather than a
     * position in any table here.
     */
    public int getTeleSharpnessIndex() {
        return teleSharpnessIndex;
    }

    public void setTeleSharpnessIndex(int teleSharpnessIndex) {
        this.teleSharpnessIndex = teleSharpnessIndex;
    }

    /**
     * 长焦：预览质量，当前位置
     */
    int telePQIndex = 6;

    /**
     * A position in telePQList, not the quality itself; the quality is 30 plus 5 times this value.
     */
    public int getTelePQIndex() {
        return telePQIndex;
    }

    public void setTelePQIndex(int telePQIndex) {
        this.telePQIndex = telePQIndex;
    }


    /**
     *  长焦：曝光时间 当前值
     */
    double teleExposure;

    /**
     * Stores the duration as passed in, while teleExposureIndex holds the nearest table position.
     */
    public double getTeleExposure() {
        return teleExposure;
    }

    public void setTeleExposure(double teleExposure) {
        this.teleExposure = teleExposure;
    }

    /**
     * 长焦：增益，当前值
     */
    int teleGain;

    public int getTeleGain() {
        return teleGain;
    }

    public void setTeleGain(int teleGain) {
        this.teleGain = teleGain;
    }

    /**
     * --------------------------------------------------------------------------------------------
     * 广角
     * --------------------------------------------------------------------------------------------
     */
    /**
     * 广角：是否自动曝光
     */
    boolean waExpAuto = true;

    public boolean isWaExpAuto() {
        return waExpAuto;
    }

    public void setWaExpAuto(boolean waExpAuto) {
        this.waExpAuto = waExpAuto;
    }

    /**
     * 广角：是否自动白平衡
     */
    boolean waWBAuto = true;

    public boolean isWaWBAuto() {
        return waWBAuto;
    }

    public void setWaWBAuto(boolean waWBAuto) {
        this.waWBAuto = waWBAuto;
    }

    /**
     * 广角：曝光当前位置
     */
    int waExposureIndex = 0;

    public int getWaExposureIndex() {
        return waExposureIndex;
    }

    public void setWaExposureIndex(int waExposureIndex) {
        this.waExposureIndex = waExposureIndex;
    }

    /**
     * 广角：增益当前位置
     */
    int waGainIndex = 0;

    public int getWaGainIndex() {
        return waGainIndex;
    }

    public void setWaGainIndex(int waGainIndex) {
        this.waGainIndex = waGainIndex;
    }

    /**
     * 广角：白平衡当前位置
     */
    int waWBIndex = 16;

    /**
     * Position in waWBTemps, so 16 means 4400 K.
     */
    public int getWaWBIndex() {
        return waWBIndex;
    }

    public void setWaWBIndex(int waWBIndex) {
        this.waWBIndex = waWBIndex;
    }


    /**
     * 广角：亮度，当前位置
     */
    int waBrightnessIndex = 50;

    public int getWaBrightnessIndex() {
        return waBrightnessIndex;
    }

    public void setWaBrightnessIndex(int waBrightnessIndex) {
        this.waBrightnessIndex = waBrightnessIndex;
    }

    /**
     * 广角：对比度，当前位置
     */
    int waContrastIndex = 0;

    /**
     * Written directly from the reported contrast, so it matches a position in waContrasts only
     * while contrast stays within 0 to 95.
     */
    public int getWaContrastIndex() {
        return waContrastIndex;
    }

    public void setWaContrastIndex(int waContrastIndex) {
        this.waContrastIndex = waContrastIndex;
    }

    /**
     * 广角：饱和度，当前位置
     */
    int waSaturationIndex = 80;

    public int getWaSaturationIndex() {
        return waSaturationIndex;
    }

    public void setWaSaturationIndex(int waSaturationIndex) {
        this.waSaturationIndex = waSaturationIndex;
    }

    /**
     * 广角：色调，当前位置
     */
    int waHueIndex = 180;

    public int getWaHueIndex() {
        return waHueIndex;
    }

    public void setWaHueIndex(int waHueIndex) {
        this.waHueIndex = waHueIndex;
    }

    /**
     * 广角：清晰度，当前位置
     */
    int waSharpnessIndex = 1;

    /**
     * Position in waSharpnessList, which starts at 1, so the default position 1 means sharpness 2.
     */
    public int getWaSharpnessIndex() {
        return waSharpnessIndex;
    }

    public void setWaSharpnessIndex(int waSharpnessIndex) {
        this.waSharpnessIndex = waSharpnessIndex;
    }

    /**
     * 广角：分辨率，当前位置
     */
    int waResolutionIndex = 0;

    public int getWaResolutionIndex() {
        return waResolutionIndex;
    }

    public void setWaResolutionIndex(int waResolutionIndex) {
        this.waResolutionIndex = waResolutionIndex;
    }


    /**
     * 广角：曝光时间表
     */
    private List<String> waExposures;

    /**
     * Same text format and ordering rule as teleExposures, taken from a different string array.
     */
    public List<String> getWaExposures() {
        return waExposures;
    }

    public void setWaExposures(List<String> waExposures) {
        this.waExposures = waExposures;
    }

    /**
     * 广角：增益列表、64~164
     */
    private List<String> waGains;

    /**
     * Eleven entries: 64, 74 and so on up to 164.
     */
    public List<String> getWaGains() {
        return waGains;
    }

    public void setWaGains(List<String> waGains) {
        this.waGains = waGains;
    }

    /**
     * 广角：色温 WB列表
     */
    private List<String> waWBTemps;

    public List<String> getWaWBTemps() {
        return waWBTemps;
    }

    public void setWaWBTemps(List<String> waWBTemps) {
        this.waWBTemps = waWBTemps;
    }

    /**
     * 广角：对比度列表
     */
    private List<String> waContrasts;

    /**
     * 96 entries from 0 to 95, so position equals contrast.
     */
    public List<String> getWaContrasts() {
        return waContrasts;
    }

    public void setWaContrasts(List<String> waContrasts) {
        this.waContrasts = waContrasts;
    }

    /**
     * 广角：锐度列表
     */
    private List<String> waSharpnessList;

    /**
     * Seven entries from 1 to 7, so position is sharpness minus one.
     */
    public List<String> getWaSharpnessList() {
        return waSharpnessList;
    }

    public void setWaSharpnessList(List<String> waSharpnessList) {
        this.waSharpnessList = waSharpnessList;
    }

    /**
     *  广角：曝光时间 当前值
     */
    double waExposure;

    public double getWaExposure() {
        return waExposure;
    }

    public void setWaExposure(double waExposure) {
        this.waExposure = waExposure;
    }

    /**
     * 广角：增益，当前值
     */
    int waGain;

    /**
     * 创建长焦相机默认值
     */
    public static List<AdjustParam> createTeleParams() {
        // Ten entries, one for each tele adjustment type; every update method finds entries by
        // type, so list order does not affect them. Default subtitles match the default positions:
        // 50 for the 0 to 100 settings, 180 for hue, 30 for sharpness and 60 for preview quality.
        List<AdjustParam> teleAdjustParams = new ArrayList<>();

        teleAdjustParams.add(new AdjustParam(AdjustParam.AdjustType.Exposure, "Auto", AdjustParam.AdjustMode.Auto));
        teleAdjustParams.add(new AdjustParam(AdjustParam.AdjustType.Gain, "Auto", AdjustParam.AdjustMode.Auto));
        teleAdjustParams.add(new AdjustParam(AdjustParam.AdjustType.WhiteBalance, "AWB", AdjustParam.AdjustMode.None));
        teleAdjustParams.add(new AdjustParam(AdjustParam.AdjustType.IR_CUT, "CUT", AdjustParam.AdjustMode.None));
        teleAdjustParams.add(new AdjustParam(AdjustParam.AdjustType.Brightness, "50", AdjustParam.AdjustMode.Reset));
        teleAdjustParams.add(new AdjustParam(AdjustParam.AdjustType.Contrast, "50", AdjustParam.AdjustMode.Reset));
        teleAdjustParams.add(new AdjustParam(AdjustParam.AdjustType.Saturation, "50", AdjustParam.AdjustMode.Reset));
        teleAdjustParams.add(new AdjustParam(AdjustParam.AdjustType.Hue, "180", AdjustParam.AdjustMode.Reset));
        teleAdjustParams.add(new AdjustParam(AdjustParam.AdjustType.Sharpness, "30", AdjustParam.AdjustMode.Reset));
        teleAdjustParams.add(new AdjustParam(AdjustParam.AdjustType.PreviewQuality, "60", AdjustParam.AdjustMode.Reset));

        return teleAdjustParams;
    }

    /**
     * 创建广角相机默认值
     */
    public static List<AdjustParam> createWideParams() {
        // Nine entries. There is no IR_CUT or PreviewQuality entry but there is a Resolution
        // entry, so updateSubTitle with isTeleFocal false does nothing for the first two types.
        List<AdjustParam> wideAdjustParams = new ArrayList<>();

        wideAdjustParams.add(new AdjustParam(AdjustParam.AdjustType.Exposure, "Auto", 1, AdjustParam.AdjustMode.Auto));
        wideAdjustParams.add(new AdjustParam(AdjustParam.AdjustType.Gain, "0", 1, AdjustParam.AdjustMode.Reset));
        wideAdjustParams.add(new AdjustParam(AdjustParam.AdjustType.WhiteBalance, "AWB", 1, AdjustParam.AdjustMode.Auto));
        wideAdjustParams.add(new AdjustParam(AdjustParam.AdjustType.Brightness, "50", 1, AdjustParam.AdjustMode.Reset));
        wideAdjustParams.add(new AdjustParam(AdjustParam.AdjustType.Contrast, "50", 1, AdjustParam.AdjustMode.Reset));
        wideAdjustParams.add(new AdjustParam(AdjustParam.AdjustType.Saturation, "50", 1, AdjustParam.AdjustMode.Reset));
        wideAdjustParams.add(new AdjustParam(AdjustParam.AdjustType.Hue, "180", 1, AdjustParam.AdjustMode.Reset));
        wideAdjustParams.add(new AdjustParam(AdjustParam.AdjustType.Sharpness, "50", 1, AdjustParam.AdjustMode.Reset));
        wideAdjustParams.add(new AdjustParam(AdjustParam.AdjustType.Resolution, "1080", 1, AdjustParam.AdjustMode.None));

        return wideAdjustParams;
    }


    /**
     * 长焦：0 ~ 240，步长是10
     */
    public static List<String> createTeleGainList() {
        List<String> gains = new ArrayList<>();

        // The bound 250 is exclusive, giving 25 entries from 0 to 240.
        for (int i = 0; i < 250; i += 10) {
            gains.add(i + "");
        }

        return gains;
    }

    /**
     * 长焦：白平衡场景
     */
    public static List<WhiteBalanceMode> createTeleWhiteBalanceModeList() {
        List<WhiteBalanceMode> modes = new ArrayList<>();

        // The first entry uses the shorter constructor with last argument -1; the seven scene
        // entries follow with last arguments 0 to 6, so each scene's list position is one more
        // than that argument.
        modes.add(new WhiteBalanceMode(R.drawable.ic_white_balance_mode_8, false, -1));
        modes.add(new WhiteBalanceMode(R.drawable.ic_white_balance_mode_1, R.string.text_white_balance_scene_0, true, 0));
        modes.add(new WhiteBalanceMode(R.drawable.ic_white_balance_mode_2, R.string.text_white_balance_scene_1, true, 1));
        modes.add(new WhiteBalanceMode(R.drawable.ic_white_balance_mode_3, R.string.text_white_balance_scene_2, true, 2));
        modes.add(new WhiteBalanceMode(R.drawable.ic_white_balance_mode_4, R.string.text_white_balance_scene_3, true, 3));
        modes.add(new WhiteBalanceMode(R.drawable.ic_white_balance_mode_5, R.string.text_white_balance_scene_4, true, 4));
        modes.add(new WhiteBalanceMode(R.drawable.ic_white_balance_mode_6, R.string.text_white_balance_scene_5, true, 5));
        modes.add(new WhiteBalanceMode(R.drawable.ic_white_balance_mode_7, R.string.text_white_balance_scene_6, true, 6));


        return modes;
    }

    /**
     * 长焦：2800K ~ 6000K
     */
    public static List<String> createTeleWBTempList() {
        List<String> wbTemps = new ArrayList<>();

        // The inclusive bound gives 33 entries, positions 0 to 32.
        for (int i = 2800; i <= 6000; i += 100) {
            wbTemps.add(i + "");
        }

        return wbTemps;
    }

    /**
     * 长焦：亮度、对比度、饱和度：0~100
     */
    public static List<String> createNormalList() {
        List<String> normals = new ArrayList<>();

        // 101 entries, 0 and 100 included.
        for (int i = 0; i <= 100; i++) {
            normals.add(i + "");
        }

        return normals;
    }

    /**
     * 长焦：色调：0~360
     */
    public static List<String> createHueList() {
        List<String> hues = new ArrayList<>();

        // 361 entries, both 0 and 360 included.
        for (int i = 0; i <= 360; i++) {
            hues.add(i + "");
        }

        return hues;
    }

    /**
     * 长焦：IR
     */
    public static List<String> createTeleIRList() {
        List<String> teleIRList = new ArrayList<>();

        // Order is relied on: the ISP updates pick position 0 for CUT and 1 for PASS.
        teleIRList.add("CUT");
        teleIRList.add("PASS");

        return teleIRList;
    }

    /**
     * 长焦：预览质量：30~85 步长是5
     */
    public static List<String> createTelePQList() {
        List<String> telePQList = new ArrayList<>();

        // Twelve entries, positions 0 to 11, which is the range updateIspState clamps the preview
        // quality position to.
        for (int i = 30; i <= 85; i+=5) {
            telePQList.add(i + "");
        }

        return telePQList;
    }


    /**
     * 广角：64 ~ 164
     */
    public static List<String> createWideGainList() {
        List<String> gains = new ArrayList<>();

        // (164 - 64) / 10 is exactly 10 steps, so the last entry lands on 164.
        for (int i = 64; i <= 164; i += 10) {
            gains.add(i + "");
        }

        return gains;
    }

    /**
     * 广角：2800K ~ 6000K
     */
    public static List<String> createWideWBTempList() {
        List<String> wbTemps = new ArrayList<>();

        // Same 33 values as the tele table but a separate list object, so changing one leaves the
        // other as it is.
        for (int i = 2800; i <= 6000; i += 100) {
            wbTemps.add(i + "");
        }

        return wbTemps;
    }

    /**
     * 广角：对比度范围：0~95
     */
    public static List<String> createWideContrastList() {
        List<String> contrasts = new ArrayList<>();

        // 96 entries, 0 to 95 inclusive.
        for (int i = 0; i <= 95; i++) {
            contrasts.add(i + "");
        }

        return contrasts;
    }

    /**
     * 广角：清晰度范围：1~7
     */
    public static List<String> createWideSharpnessList() {
        List<String> sharpnessList = new ArrayList<>();

        // Seven entries, 1 to 7 inclusive.
        for (int i = 1; i <= 7; i++) {
            sharpnessList.add(i + "");
        }

        return sharpnessList;
    }


    /**
     * 长焦：返回曝光时间在列表中的位置
     */
    public int getTeleExposureIndex(double duration) {
        // Scans neighbouring pairs and returns whichever of the two is nearer to duration, with
        // ties going to the lower position. A duration at or below the first entry gives 0, and
        // one above every entry falls through to the last position. The result is meaningful only
        // when entries increase. If neighbours parse to 0.01 and 0.02, a duration of 0.014 is
        // 0.004 from the lower and 0.006 from the upper, so the lower position wins. A one-entry
        // table gives 0 and an empty one gives -1.
        for (int i = 0; i < teleExposures.size() - 1; i++) {
            double low = parseDouble(teleExposures.get(i));
            double high = parseDouble(teleExposures.get(i+1));

            // Only the first pair needs to catch durations below the table, since any later pair
            // is reached only after the duration exceeded every earlier entry.
            if (i == 0 && duration <= low) {
                return i;
            }

            if (duration >= low && duration <= high) {
                if (Math.abs(low - duration) <= Math.abs(high - duration)) {
                    return i;
                } else {
                    return i+1;
                }
            }

        }

        return teleExposures.size() - 1;
    }

    /**
     * 广角：返回曝光时间在列表中的位置
     */
    public int getWideAngleExposureIndex(double duration) {
        // Same nearest-neighbour scan as the tele version; a duration equal to the first entry
        // misses the early return but is caught by the range check, with the same result 0.
        for (int i = 0; i < waExposures.size() - 1; i++) {
            double low = parseDouble(waExposures.get(i));
            double high = parseDouble(waExposures.get(i+1));

            if (i == 0 && duration < low) {
                return i;
            }

            if (duration >= low && duration <= high) {
                if (Math.abs(low - duration) <= Math.abs(high - duration)) {
                    return i;
                } else {
                    return i+1;
                }
            }

        }

        return waExposures.size() - 1;
    }

    /**
     * 长焦：获取增益在列表中的位置
     */
    public int getTeleGainIndex(int gain) {
        // 列表步长为10，按10取整换算为位置
        int index = (int) Math.round(gain / 10.0);
        // The clamp keeps the position inside the 25 entries: gain 125 gives 12.5, which
        // Math.round takes up to 13; gain 300 gives 24; any negative gain gives 0.
        index = MathUtils.clamp(index, 0, teleGains.size() - 1);
        return index;
    }

    /**
     * 广角：获取增益在列表中的位置
     */
    public int getWaGainIndex(int gain) {
        // The position is gain minus 64 divided by the step of 10 and rounded, clamped to the 11
        // entries of waGains. A gain of 74 gives 1, any gain from 159 up gives 10, and anything
        // below 64 gives 0.
        int index = (int) Math.round((gain - 64) / 10.0);
        return MathUtils.clamp(index, 0, waGains.size() - 1);
    }


    /**
     * 长焦：获取色温在列表中的位置:2800K ~ 6000K
     */
    public int getTeleWBTIndex(int wbT) {
        // Integer division truncates toward zero before rounding, so 4450 gives 16 and 2750 gives
        // 0. The result is clamped to the 33-entry list, so 2700 gives 0 and 7500 gives 32.
        int index = Math.round((wbT - 2800) / 100);
        return MathUtils.clamp(index, 0, teleWBTemps.size() - 1);
    }

    /**
     * 广角：获取色温在列表中的位置:2800K ~ 6000K
     */
    public int getWaWBTIndex(int wbT) {
        // As in the tele version, integer division drops the remainder before Math.round, so 4499
        // gives 16. Clamping to the 33 entries sends anything outside 2800 to 6000 to an end
        // position.
        int index = Math.round((wbT - 2800) / 100);

        return MathUtils.clamp(index, 0, waWBTemps.size() - 1);
    }

    /**
     * 长焦：【0,100】->[0,255] 实际值
     */
    public int normalShow2Real(int show) {
        // Scales a 0 to 100 display value onto 0 to 255 with rounding: 50 gives 127.5, rounded to
        // 128, and 100 gives 255.
        return (int) Math.round(show * 255d / 100d);
    }

    /**
     * 长焦：【0,360】->[0,255] 实际值, 色相
     */
    public int getTeleAngleRealHue(int show) {
        // Scales degrees onto 0 to 255: 180 gives 127.5, rounded to 128, and 360 gives 255.
        return (int) Math.round(show * 255d / 360d);
    }

    /**
     * 长焦：[0,255] -> 【0,100】显示值
     */
    public int normalReal2Show(int real) {
        // Inverse scaling used by updateIspState for brightness, contrast and saturation: 128
        // gives 50.2, shown as 50, and 255 gives 100.
        return (int) Math.round(real * 100d / 255d);
    }

    /**
     * 长焦：[0,255] -> 【0,360】显示值
     */
    public int getTeleAngleShowHue(int real) {
        // 64 gives 90.35, shown as 90; 255 gives 360; 0 gives 0.
        return (int) Math.round(real * 360d / 255d);
    }

    /**
     * 广角：【0,100】->[-64,64]亮度 实际值
     */
    public int getWideAngleRealBrightness(int show) {
        // Maps the 0 to 100 span onto 128 units, then shifts by -64: 50 gives 0, 25 gives -32, 0
        // gives -64 and 100 gives 64.
        return (int) Math.round(show * 128d / 100d) - 64;
    }

    /**
     * 广角：[-64,64] -> 【0,100】亮度 显示值
     */
    public int getWideAngleShowBrightness(int real) {
        // Shifts by +64, then scales to 0 to 100: 0 gives 50, -64 gives 0 and 64 gives 100.
        return (int) Math.round((real + 64) * 100d / 128d);
    }

    /**
     * 广角：【0,360】->[-1000,1000]色相 实际值
     */
    public int getWideAngleRealHue(int show) {
        // Maps degrees onto 2000 units, then shifts by -1000: 180 gives 0 and 90 gives 500 - 1000,
        // that is -500.
        return (int) Math.round(show * 2000d / 360d) - 1000;
    }

    /**
     * 广角：[-1000,1000] -> 【0,360】色相 显示值
     */
    public int getWideAngleShowHue(int real) {
        // Shifts by +1000, then scales to degrees: 500 gives 1500 times 360 over 2000, that is
        // 270, and -1000 gives 0.
        return (int) Math.round((real + 1000) * 360d / 2000d);
    }

    /**
     * 更新长焦 曝光 值【更新进列表】
     *
     * @param isAuto   是否自动
     * @param exposure 值
     */
    public void updateTeleExp(boolean isAuto, double exposure) {
        // Walks the whole list without stopping at the first match, so every Exposure entry
        // receives the same subtitle.
        for (AdjustParam param : teleAdjustParams) {
            if (param.getType() == AdjustParam.AdjustType.Exposure) {
                if (isAuto) {
                    param.setSubTitle("Auto");
                } else {
                    // The fallback is the duration with four decimals, formatted with the default
                    // locale. Table text such as a fraction replaces it only when an entry parses
                    // to exactly the same double.
                    String subTitle = String.format("%.4f", exposure);
                    for (int i = 0; i < teleExposures.size(); i++) {
                        if (exposure == parseDouble(teleExposures.get(i))) {
                            subTitle = teleExposures.get(i);
                            break;
                        }
                    }

                    param.setSubTitle(subTitle);
                }
            }
        }
    }

    /**
     * 获取长焦 曝光 显示文字
     */
    public String getTeleExpStr() {
        // Gives Auto when no Exposure entry exists; with several, the last one wins because the
        // loop does not stop early.
        String exp = "Auto";
        for (AdjustParam param : teleAdjustParams) {
            if (param.getType() == AdjustParam.AdjustType.Exposure) {
               exp = param.getSubTitle();
            }
        }
        return exp;
    }

    /**
     * 更新广角 曝光 值
     *
     * @param isAuto   是否自动
     * @param exposure 值
     */
    public void updateWideAngleExp(boolean isAuto, double exposure) {
        // Mirrors updateTeleExp, but matches against waExposures and writes to the wide list.
        for (AdjustParam param : wideAdjustParams) {
            if (param.getType() == AdjustParam.AdjustType.Exposure) {
                if (isAuto) {
                    param.setSubTitle("Auto");
                } else {
                    String subTitle = String.format("%.4f", exposure);
                    for (int i = 0; i < waExposures.size(); i++) {
                        if (exposure == parseDouble(waExposures.get(i))) {
                            subTitle = waExposures.get(i);
                            break;
                        }
                    }

                    param.setSubTitle(subTitle);
                }
            }
        }
    }


    /**
     * 更新长焦 增益 值
     *
     * @param isAuto 是否自动
     * @param gain   值
     */
    public void updateTeleGain(boolean isAuto, int gain) {
        // A manual gain is shown as the plain number, without snapping it to the table step of 10.
        for (AdjustParam param : teleAdjustParams) {
            if (param.getType() == AdjustParam.AdjustType.Gain) {
                if (isAuto) {
                    param.setSubTitle("Auto");
                } else {
                    param.setSubTitle(gain + "");
                }

            }
        }
    }

    /**
     * 更新长焦 白平衡 色温显示
     *
     * @param isAuto 是否自动
     * @param kTemp   值
     */
    public void updateTeleWB(boolean isAuto, int kTemp) {
        for (AdjustParam param : teleAdjustParams) {
            if (param.getType() == AdjustParam.AdjustType.WhiteBalance) {
                if (isAuto) {
                    param.setSubTitle("AWB");
                } else {
                    // The shown temperature is clamped to 2800 to 7500, while the stored position
                    // is clamped by getTeleWBTIndex to the 2800 to 6000 table.
                    param.setSubTitle(MathUtils.clamp(kTemp,2800,7500) + "");
                }

            }
        }
    }

    /**
     * 更新短焦 白平衡 色温显示
     *
     * @param isAuto 是否自动
     * @param kTemp   值
     */
    public void updateWideAngleWB(boolean isAuto, int kTemp) {
        // Logs the request at debug level before touching any entry.
        Log.d(TAG, "updateWideAngleWB isAuto: " + isAuto + ", temp: " + kTemp);
        for (AdjustParam param : wideAdjustParams) {
            if (param.getType() == AdjustParam.AdjustType.WhiteBalance) {
                if (isAuto) {
                    param.setSubTitle("AWB");
                } else {
                    // Clamped to 2800 to 6000, the same range as waWBTemps.
                    param.setSubTitle(MathUtils.clamp(kTemp, 2800, 6000) + "");
                }

            }
        }
    }

    /**
     * 根据获取到的ISP状态，更新长焦调节项显示
     */
    public void updateIspState(boolean isExpAuto, float exp, boolean isGainAuto, int gain, boolean isIrCutOpened) {
        // For exposure, the auto flag, the nearest position and the raw duration are stored, then
        // the subtitle is rewritten. Both position and subtitle come from exp itself, so their
        // order does not matter.
        teleExpAuto = isExpAuto;
        teleExposureIndex = getTeleExposureIndex(exp);
        teleExposure = exp;
        updateTeleExp(isExpAuto, exp);

        // teleGain keeps the exact gain while teleGainIndex keeps the table position; for 125 the
        // stored gain is 125 and the position is 13.
        teleGainAuto = isGainAuto;
        teleGain = gain;
        teleGainIndex = getTeleGainIndex(gain);
        updateTeleGain(isGainAuto, gain);

        // Besides exposure and gain, only the IR state is refreshed here; white balance and the
        // image settings keep their earlier values.
        irIndex = isIrCutOpened ? 0 : 1;
        updateSubTitle(AdjustParam.AdjustType.IR_CUT, teleIRList.get(irIndex), true);
    }

    /**
     * 更新长焦曝光时间和增益
     *
     * @param isExpAuto
     * @param exp
     * @param isGainAuto
     * @param gain
     */
    public void updateTeleExpIspState(boolean isExpAuto, float exp, boolean isGainAuto, int gain) {
        // Same exposure and gain steps as the short updateIspState, but the IR position and
        // subtitle are left as they are.
        teleExpAuto = isExpAuto;
        teleExposureIndex = getTeleExposureIndex(exp);
        teleExposure = exp;
        updateTeleExp(isExpAuto, exp);

        teleGainAuto = isGainAuto;
        teleGain = gain;
        teleGainIndex = getTeleGainIndex(gain);
        updateTeleGain(isGainAuto, gain);
    }

    /**
     * 更新广角曝光时间和增益
     *
     * @param isExpAuto
     * @param exp
     * @param gain
     */
    public void updateWaExpIspState(boolean isExpAuto, float exp, int gain) {
        // The wide camera has no auto-gain flag here, so the gain subtitle is always the number
        // passed, written through updateSubTitle with isTeleFocal false.
        waExpAuto = isExpAuto;
        waExposureIndex = getWideAngleExposureIndex(exp);
        waExposure = exp;
        updateWideAngleExp(isExpAuto, exp);
        waGainIndex = getWaGainIndex(gain);
        updateSubTitle(AdjustParam.AdjustType.Gain, gain + "", false);
    }

    /**
     * 更新长焦 锐度 值
     *
     * @param sharpness   值
     */
    public void updateTeleSharpnessIspState(int sharpness) {
        // Sharpness is stored and shown as received, with no conversion or clamping.
        teleSharpnessIndex = sharpness;
        updateSubTitle(AdjustParam.AdjustType.Sharpness, sharpness + "", true);
    }

    /**
     * 更新长焦调节项的显示
     *
     * @param isExpAuto        是否是自动曝光
     * @param exp              曝光
     * @param isGainAuto       是否是自动增益
     * @param gain             增益
     * @param isAwbAuto        是否是自动白平衡
     * @param awbCT            白平衡色温
     * @param isIrCutOpened    是否开启红外截止
     * @param previewQuality   [30,85]步长为5（30,35,40,...,80,85)
     * @param brightness       [0,255]
     * @param contrast        [0,255]
     * @param saturation      [0,255]
     * @param hueAngle        [0,255]
     * @param sharpness       锐度
     */
    public void updateIspState(boolean isExpAuto, float exp, boolean isGainAuto, int gain, boolean isAwbAuto,
                               int awbCT, boolean isIrCutOpened, int previewQuality, int brightness, int contrast,
                               int saturation, int hueAngle, int sharpness) {
        // Image settings arrive as 0 to 255 and are converted to display values. These also serve
        // as table positions, because normalList and hueList start at 0 with step 1.
        teleExpAuto = isExpAuto;
        teleExposureIndex = getTeleExposureIndex(exp);
        teleExposure = exp;
        updateTeleExp(isExpAuto, exp);

        teleGainAuto = isGainAuto;
        teleGain = gain;
        teleGainIndex = getTeleGainIndex(gain);
        updateTeleGain(isGainAuto, gain);

        // teleWBTemp keeps awbCT as given; the stored position and the subtitle each clamp it on
        // their own, to 2800 to 6000 and to 2800 to 7500.
        teleWBAuto = isAwbAuto;
        teleWBTemp = awbCT;
        teleWBTempIndex = getTeleWBTIndex(awbCT);
        updateTeleWB(isAwbAuto, awbCT);

        irIndex = isIrCutOpened ? 0 : 1;
        updateSubTitle(AdjustParam.AdjustType.IR_CUT, teleIRList.get(irIndex), true);

        // Integer division turns a quality into its position: 60 gives 6, 62 also gives 6, and
        // values outside 30 to 85 clamp to 0 or 11. The subtitle shows the quality as received,
        // not the table entry.
        telePQIndex = MathUtils.clamp((previewQuality - 30) / 5, 0, 11);
        updateSubTitle(AdjustParam.AdjustType.PreviewQuality, previewQuality + "", true);

        // A raw brightness of 128 gives 50, which becomes both the stored position and the
        // subtitle.
        teleBrightnessIndex = normalReal2Show(brightness);
        updateSubTitle(AdjustParam.AdjustType.Brightness, teleBrightnessIndex + "", true);

        teleContrastIndex = normalReal2Show(contrast);
        updateSubTitle(AdjustParam.AdjustType.Contrast, teleContrastIndex + "", true);

        teleSaturationIndex = normalReal2Show(saturation);
        updateSubTitle(AdjustParam.AdjustType.Saturation, teleSaturationIndex + "", true);

        // A raw hue of 128 gives 181 degrees, stored as the position and shown as the subtitle.
        teleHueIndex = getTeleAngleShowHue(hueAngle) ;
        updateSubTitle(AdjustParam.AdjustType.Hue, teleHueIndex + "", true);

        teleSharpnessIndex = sharpness;
        updateSubTitle(AdjustParam.AdjustType.Sharpness, sharpness + "", true);
    }

    /**
     * 更新长焦红外截止状态
     */
    public void updateIrCutState(boolean isIrCutOpened) {
        // Changes only the position; the IR_CUT subtitle keeps its earlier text until an ISP
        // update or updateSubTitle rewrites it.
        irIndex = isIrCutOpened ? 0 : 1;
    }

    /**
     * 更新广角调节项的显示
     *
     * @param isExpAuto        是否是自动曝光
     * @param exp              曝光
     * @param gain             增益
     * @param isAwbAuto        是否是自动白平衡
     * @param awbCT            白平衡色温
     * @param brightness       [-64,64]
     * @param contrast         对比度
     * @param saturation       饱和度
     * @param hueAngle        [-1000,1000]
     * @param sharpness       [1,7]
     * @param gamma            gamma
     */
    public void updateWideAngleIspState(boolean isExpAuto, float exp, int gain, boolean isAwbAuto, int awbCT, int
            brightness, int contrast, int saturation, int hueAngle, int sharpness,
                               int gamma) {
        // Brightness and hue arrive in signed ranges and are converted to 0 to 100 and 0 to 360
        // display values, while contrast and saturation are stored as received.
        waExpAuto = isExpAuto;
        waExposureIndex = getWideAngleExposureIndex(exp);
        waExposure = exp;
        updateWideAngleExp(isExpAuto, exp);

        waGainIndex = getWaGainIndex(gain);
        updateSubTitle(AdjustParam.AdjustType.Gain, gain + "", false);

        // The position comes from the clamped table, waWBTemp keeps the temperature as received,
        // and the subtitle is clamped to 2800 to 6000.
        waWBIndex = getWaWBTIndex(awbCT);
        waWBAuto = isAwbAuto;
        waWBTemp = awbCT;
        updateWideAngleWB(isAwbAuto, awbCT);

        waBrightnessIndex = getWideAngleShowBrightness(brightness);
        updateSubTitle(AdjustParam.AdjustType.Brightness,getWideAngleShowBrightness(brightness) + "", false);

        waContrastIndex = contrast;
        updateSubTitle(AdjustParam.AdjustType.Contrast, contrast + "", false);

        waSaturationIndex = saturation;
        updateSubTitle(AdjustParam.AdjustType.Saturation, saturation + "", false);

        waHueIndex = getWideAngleShowHue(hueAngle) ;
        updateSubTitle(AdjustParam.AdjustType.Hue,  waHueIndex+ "", false);

        // waSharpnessList starts at 1, so the value is clamped to 1 to 7 and shifted down by one:
        // 3 gives position 2, 9 gives 6 and 0 gives 0.
        waSharpnessIndex = MathUtils.clamp(sharpness, 1, 7) - 1;
        updateSubTitle(AdjustParam.AdjustType.Sharpness, sharpness + "", false);
    }

    /**
     * 更新调节项的显示
     *
     * @param adjustType      要更新的选项
     * @param subTitle     显示内容
     * @param isTeleFocal     是长焦吗
     */
    public void updateSubTitle(AdjustParam.AdjustType adjustType, String subTitle, boolean isTeleFocal) {
        // Only the first entry of the given type changes; if the chosen list has no such entry,
        // the call does nothing.
        if (isTeleFocal) {
            for (AdjustParam param : teleAdjustParams) {
                if (param.getType() == adjustType) {
                    // Logs every tele match at error level; the wide branch logs nothing.
                    Log.e(TAG, "updateSubTitle: " + adjustType );
                    param.setSubTitle(subTitle);
                    break;
                }
            }
        } else {
            for (AdjustParam param : wideAdjustParams) {
                if (param.getType() == adjustType) {
                    param.setSubTitle(subTitle);
                    break;
                }
            }
        }
    }

    // 解析曝光字符串，支持分数形式（如 1/100）
    public double parseDouble(String durationStr) {
        // A fraction is split at the slash, so 1/100 gives 0.01, and any part after a second slash
        // is ignored. Text that is not numeric makes Double.parseDouble throw
        // NumberFormatException, which is not caught here.
        if (durationStr.contains("/")) {
            String[] split = durationStr.split("/");
           return Double.parseDouble(split[0]) / Double.parseDouble(split[1]);
        } else {
           return Double.parseDouble(durationStr);
        }
    }
}
