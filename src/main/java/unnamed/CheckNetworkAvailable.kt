package unnamed

import com.belrorel.dwarflab.data.bean.camera.DeviceConfig
import com.belrorel.dwarflab.data.http.Api
import com.belrorel.lib_base.data.bean.ApiDeviceResponse
import io.reactivex.rxjava3.core.Observable

/** Emits once when the device's HTTP API answers, and errors when it cannot be reached. */
fun checkNetworkAvailable(api: Api): Observable<ApiDeviceResponse<DeviceConfig>> = api.getDefaultParamsConfigRx()
