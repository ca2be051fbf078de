package com.belrorel.dwarflab.ui.activity.capture

import com.belrorel.starmap.SkyFinderBean
import com.google.gson.reflect.TypeToken

/**
 * Gson type token for [SkyFinderBean], used by `CaptureViewModel.calculateSkyInfoBySdk`.
 */
private class SkyFinderBeanTypeToken : TypeToken<SkyFinderBean>()
