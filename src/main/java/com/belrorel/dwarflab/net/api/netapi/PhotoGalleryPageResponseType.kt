/*
 * ParameterizedType for the paged wrapper ApiPageResponse<PhotoGalleryItem>, so Gson fills a
 * gallery page with PhotoGalleryItem elements instead of generic maps.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.bean.gallery.PhotoGalleryItem
import com.belrorel.lib_base.data.bean.ApiPageResponse

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal class PhotoGalleryPageResponseType : ParameterizedType {

    override fun getOwnerType(): Type? {
        return null
    }

    override fun getRawType(): Type {
        return ApiPageResponse::class.java
    }

    /**
     * PhotoGalleryItem fills ApiPageResponse's single type parameter.
     */
    override fun getActualTypeArguments(): Array<Type?> {
        return arrayOf(PhotoGalleryItem::class.java)
    }
}
