package com.belrorel.dwarflab.feature.capture.ui.model

/**
 * 世界坐标覆盖项
 */
sealed interface OverlayWorldItem
