/*
 * Lets a stellar task list tell its host about opened photos, process updates, selection and list
 * visibility.
 */
package com.belrorel.dwarflab.ui.fragment.task

import com.belrorel.dwarflab.data.bean.task.PhotoProcessDTO

interface OnStellarTaskEventCallback{
    fun onPhotoOpened(uri: String,isFits: Boolean,info: PhotoProcessDTO)

    fun onSelectChanged(isSelect: Boolean)

    fun onVisibilityChanged(isVisible: Boolean)

    fun onProcessUpdated(process: PhotoProcessDTO)

}
