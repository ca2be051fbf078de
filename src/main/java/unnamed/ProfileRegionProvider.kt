/*
 * Supplies a region read from a lazily loaded profile value.
 */
package unnamed

import aws.sdk.kotlin.runtime.config.profile.c
import aws.smithy.kotlin.runtime.client.region.RegionProvider
import aws.smithy.kotlin.runtime.util.LazyAsyncValue

class ProfileRegionProvider(private val profile: LazyAsyncValue<c>) : RegionProvider {

    /**
     * Each call awaits the lazy value, then returns its region, possibly null.
     */
    override suspend fun getRegion(): String? = profile.get().region()
}
