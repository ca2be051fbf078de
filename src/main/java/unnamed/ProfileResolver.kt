package unnamed

import aws.sdk.kotlin.runtime.config.profile.c
import aws.smithy.kotlin.runtime.util.LazyAsyncValue
import aws.smithy.kotlin.runtime.util.PlatformProvider

/**
 * Returns the profile name from the platform settings, or else the one taken from the loaded config.
 */
suspend fun resolveProfile(env: PlatformProvider, profile: LazyAsyncValue<c>): String {
    val globalName: String? = getConfigValue(ProfileConfig.profileSetting(), env)

    // A platform setting wins. The lazy config is read only when no setting names a profile.
    if (globalName != null) {
        return globalName
    }

    return activeProfileName(profile.a())
}
