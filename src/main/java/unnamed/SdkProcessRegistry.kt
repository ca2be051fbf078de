/*
 * Keeps one shared mutable list of IRemoteProcessSdk instances in a companion object.
 */
package unnamed

import com.belrorel.lib_base.multiprocessing.sdk.IRemoteProcessSdk

abstract class SdkProcessRegistry : IRemoteProcessSdk {
    companion object {
        val processes = mutableListOf<IRemoteProcessSdk>()
    }
}
