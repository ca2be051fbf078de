package com.belrorel.dwarflab.feature.capture.ui.model

/**
 * 屏幕级覆盖项
 */
sealed interface OverlayUiItem
