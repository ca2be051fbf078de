/*
 * Describes one camera adjustment entry: which setting it is (AdjustType), how it is applied
 * (AdjustMode), a subtitle, a camera id and a selection flag. AdjustType pairs each setting with a
 * short and a full string resource id. None and WhiteBalanceScene carry no resources, so both
 * getters return 0 for them. Instances come from one of two constructors, and setters change the
 * fields afterwards.
 */
package com.belrorel.dwarflab.models.camera;

import com.belrorel.dwarflab.R;

public class AdjustParam {



/**
 * A nested enum is implicitly static, so callers use AdjustType without an AdjustParam instance.
 */
public enum AdjustType {
        None,
        Exposure(R.string.text_adjust_type_exposure, R.string.text_full_adjust_type_exposure),
        Gain(R.string.text_adjust_type_gain, R.string.text_full_adjust_type_gain),
        WhiteBalance(R.string.text_adjust_type_white_balance, R.string.text_full_adjust_type_white_balance),
        WhiteBalanceScene,
        IR_CUT(R.string.text_adjust_type_infrared_light, R.string.text_full_adjust_type_infrared_light),
        Brightness(R.string.text_adjust_type_brightness, R.string.text_full_adjust_type_brightness),
        Contrast(R.string.text_adjust_type_contrast, R.string.text_full_adjust_type_contrast),
        Saturation(R.string.text_adjust_type_saturation, R.string.text_full_adjust_type_saturation),
        Hue(R.string.text_adjust_type_hue, R.string.text_full_adjust_type_hue),
        Sharpness(R.string.text_adjust_type_sharpness, R.string.text_full_adjust_type_sharpness),
        PreviewQuality(R.string.text_adjust_type_preview_quality, R.string.text_full_adjust_type_preview_quality),
        Resolution(R.string.text_adjust_type_resolution, R.string.text_full_adjust_type_resolution), ;

        int nameResId;
        int fullNameResId;
        /**
         * Used by None and WhiteBalanceScene, so both resource id fields keep the int default 0.
         */
        AdjustType(){

        }
        AdjustType(int nameResId,int fullNameResId){
                this.nameResId = nameResId;
            this.fullNameResId = fullNameResId;
        }
        AdjustType(int nameResId){
            this.nameResId = nameResId;
        }

        /**
         * Returns 0 for None and WhiteBalanceScene, so a caller that resolves it as a string
         * resource has to handle that case.
         */
        public int getNameResId() {
                return nameResId;
        }
        /**
         * Also returns 0 for the two constants built without arguments.
         */
        public int getFullNameResId() {
                return fullNameResId;
        }
}

    public enum AdjustMode {
        None,Auto,Reset;
    }

    AdjustType type;
    /**
     * Both constructors overwrite this default and the subTitle default, so passing null to a
     * constructor stores null.
     */
    AdjustMode mode = AdjustMode.None;
    String subTitle = "";
    /**
     * Every constructor leaves this false, and only setSelected changes it.
     */
    boolean isSelected = false;
    /**
     * The three-argument constructor leaves this at 0.
     */
    int camId ;

    public AdjustParam(AdjustType type, String subTitle, int camId,AdjustMode mode) {
        this.type = type;
        this.subTitle = subTitle;
        this.camId = camId;
        this.mode = mode;
    }
    /**
     * Same as the four-argument form except that camId stays 0.
     */
    public AdjustParam(AdjustType type, String subTitle,AdjustMode mode) {
        this.type = type;
        this.subTitle = subTitle;
        this.mode = mode;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public AdjustType getType() {
        return type;
    }

    public void setType(AdjustType type) {
        this.type = type;
    }

    public AdjustMode getMode() {
        return mode;
    }

    public void setMode(AdjustMode mode) {
        this.mode = mode;
    }

    public int getCamId() {
        return camId;
    }

    public void setCamId(int camId) {
        this.camId = camId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    @Override
    public String toString() {
        // Leaves mode out of the text, so two entries that differ only in mode print the same.
        return "AdjustParam{" +
                "type=" + type +
                ", subTitle='" + subTitle + '\'' +
                ", isSelected=" + isSelected +
                ", camId=" + camId +
                '}';
    }
}
