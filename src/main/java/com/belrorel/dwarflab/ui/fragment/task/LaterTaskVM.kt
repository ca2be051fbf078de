/*
 * Holds fixed JPG and FITS file names, plus an object name. When the view model is created, it
 * resolves both files to work-directory URIs through FileStorage. loadData does nothing.
 */
package com.belrorel.dwarflab.ui.fragment.task

import androidx.lifecycle.MutableLiveData
import com.belrorel.lib_base.base.BaseViewModel
import unnamed.FileStorage

class LaterTaskVM : BaseViewModel() {
    private val tag = "LaterTaskVM"

    val jpgFileName = "m46.jpg"

    val objectName = "M45"

    val fitsFileName = "stacked-16_M 46.fits"

    val jpgUri: String = FileStorage.getInstance().getWorkDirUri(jpgFileName)
    val fitsUri: String = FileStorage.getInstance().getWorkDirUri(fitsFileName)

    val liveData = MutableLiveData<Any>()

    override fun loadData() {
    }
}
