/*
 * Gives Gson the full generic type of paged gallery photos, which TypeToken subclassing keeps
 * through erasure.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.bean.gallery.PhotoGalleryItem
import com.belrorel.lib_base.data.bean.ApiPageResponse
import com.google.gson.reflect.TypeToken

internal class GalleryPhotosPageTypeToken : TypeToken<ApiPageResponse<PhotoGalleryItem>>()
