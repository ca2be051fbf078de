/*
 * Declares an empty ViewModel that UploadPanoDialog obtains through ViewModelProvider. It holds no
 * state and has no methods.
 */
package com.belrorel.dwarflab.ui.fragment.dialog

import androidx.lifecycle.ViewModel

class UploadPanoViewModel : ViewModel() {

    companion object

}
