package com.belrorel.dwarflab.ui.activity.capture

import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.lib_base.base.BaseViewModel

class CaptureViewModel:BaseViewModel(), WifiCameraController.OnControlListener{

}
