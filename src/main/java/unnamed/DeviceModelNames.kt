package unnamed

import com.belrorel.dwarflab.data.bean.camera.DeviceType

/** The model key under which a device is reported (the DeviceType's name); none for Unknown. */
object DeviceModelNames {

    fun nameOf(type: DeviceType): String = if (type == DeviceType.Unknown) "" else type.name
}
