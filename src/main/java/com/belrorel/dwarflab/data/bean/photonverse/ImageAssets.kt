package com.belrorel.dwarflab.data.bean.photonverse

/**
 * 图片分享的素材
 */
class ImageAssets()
