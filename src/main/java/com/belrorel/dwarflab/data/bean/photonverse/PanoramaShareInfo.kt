package com.belrorel.dwarflab.data.bean.photonverse

/**
 * 全景分享的信息
 */
class PanoramaShareInfo()
