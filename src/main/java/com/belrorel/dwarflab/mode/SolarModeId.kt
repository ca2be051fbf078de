/*
 * Defines the accepted integer ids for solar modes, with an @IntDef annotation that makes lint
 * flag any other Int where it is applied.
 */
package com.belrorel.dwarflab.mode

import androidx.annotation.IntDef

/**
 * The listed values are 1 to 8 and 10 to 12; 9 is absent, so it fails the check like any other
 * unlisted number.
 */
@IntDef( value = [
    SolarModeId.BM_Solar_Daoshu_ShenBian ,
    SolarModeId.BM_Solar_Daoshu_Zhouqi,
    SolarModeId.BM_Solar_GuoZhi_ShenBian,
    SolarModeId.BM_Solar_GuoZhi_Zhouqi,
    SolarModeId.BM_Solar_GuoBiao_ShenBian,
    SolarModeId.BM_Solar_GuoBiao_Zhouqi,
    SolarModeId.BM_Solar_BuQi_ShenBian,
    SolarModeId.BM_Solar_BuQi_Zhouqi,
    SolarModeId.BM_Solar_Nanxiang,
    SolarModeId.BM_Solar_Kedu_ShenBian,
    SolarModeId.BM_Solar_Kedu_Zhouqi,
]  )
/**
 * SOURCE retention keeps the annotation out of compiled classes, so the restriction is checked
 * only at build time, never at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class SolarModeId {
    /**
     * Ids pair each prefix with a ShenBian and a Zhouqi variant, except Nanxiang, which has a
     * single id.
     */
    companion object {
        /**
         * 倒数神变
         */
        const val BM_Solar_Daoshu_ShenBian = 1;
        /**
         * 倒数周期
         */
        const val BM_Solar_Daoshu_Zhouqi = 2;
        /**
         * 国纸神变
         */
        const val BM_Solar_GuoZhi_ShenBian = 3;
        /**
         * 国纸周期
         */
        const val BM_Solar_GuoZhi_Zhouqi = 4;
        /**
         * 国标神变
         */
        const val BM_Solar_GuoBiao_ShenBian = 5;
        /**
         * 国标周期
         */
        const val BM_Solar_GuoBiao_Zhouqi = 6;
        /**
         * 步气神变
         */
        const val BM_Solar_BuQi_ShenBian = 7;
        /**
         * 步气周期
         */
        const val BM_Solar_BuQi_Zhouqi = 8;
        /**
         * 南向
         */
        const val BM_Solar_Nanxiang = 10;
        /**
         * 刻度盈亏 神变
         */
        const val BM_Solar_Kedu_ShenBian = 11;
        /**
         * 刻度盈亏周期
         */
        const val BM_Solar_Kedu_Zhouqi = 12;
    }
}
