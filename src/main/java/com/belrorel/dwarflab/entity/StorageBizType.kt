/*
 * Integer codes for storage business types, grouped by hundreds into two families; SOURCE
 * retention means the annotation is dropped after compilation and only the constants are used.
 */
package com.belrorel.dwarflab.entity

@Retention(AnnotationRetention.SOURCE)
annotation class StorageBizType {
    companion object {
        /**
         * 拼接大图预览图
         */
        const val PanoramaPreview = 1001

        /**
         * 拼接大图原图
         */
        const val PanoramaOrigin = 1002

        /**
         * 拼接大图结果图
         */
        const val PanoramaResult = 1003

        /**
         * 天文星图预览图
         */
        const val StellarPreview = 1101

        /**
         * 天文星图 fits 文件
         */
        const val StellarFits = 1102
    }
}
