/*
 * Integer codes for capture parameters, numbered 1 through 28 without gaps or repeats, so each
 * code names exactly one setting.
 */
package com.belrorel.dwarflab.data.bean.capture

object ParamIds {
    const val EXP = 1
    const val GAIN = 2
    const val WB = 3
    const val BRIGHTNESS = 4
    const val CONTRAST = 5
    const val SATURATION = 6
    const val HUE = 7

    const val SHARPNESS = 8
    const val CROP_RATIO = 9
    const val PREVIEW_TYPE = 10
    const val PREVIEW_QUALITY = 11

    // video
    const val VIDEO_ENCODE_TYPE = 12

    const val FILTER_TYPE = 13

    /**
     * Range codes are separate constants from EXP and GAIN rather than values derived from them.
     */
    const val EXP_RANGE = 14
    const val GAIN_RANGE = 15
    const val PHOTO_COUNT = 16
    const val PHOTO_TYPE = 17
    const val PHOTO_FORMAT = 18
    const val PHOTO_DISPLAY_SOURCE = 19
    const val PHOTO_BINNING = 20

    // extend
    const val BURST_COUNT = 21
    const val BURST_INTERVAL_TIME = 22
    const val BURST_FORMAT = 23
    const val VIDEO_FORMAT = 24
    const val TIMELAPSE_INTERVAL_TIME = 25
    const val TIMELAPSE_TOTAL_TIME = 26
    /**
     * Row and column use separate codes.
     */
    const val PANO_ROW = 27
    const val PANO_COL = 28
}
