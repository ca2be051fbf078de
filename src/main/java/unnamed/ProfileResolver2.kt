/*
 * Resolves boolean switches and credentials by checking an explicit config setting first and
 * falling back to values from a lazily loaded profile. Each function reads the profile only when
 * the setting lookup returns null. resolveCredentials relies on resolveEnabled: when that returns
 * true it returns null without looking anything up.
 */
package unnamed

import aws.smithy.kotlin.runtime.util.LazyAsyncValue
import aws.smithy.kotlin.runtime.util.PlatformProvider

private suspend fun resolveEnabled(
    platformProvider: PlatformProvider,
    resolved: LazyAsyncValue<ProfileSections>
): Boolean {
    // The `as Boolean?` cast lets a null setting through, but a non-null value of another type
    // would throw ClassCastException.
    val enabledValue = lookupConfigValue(ProfileConfig.enabledSetting(), platformProvider) as Boolean?
    if (enabledValue != null) {
        return enabledValue
    }
    // A null from asBoolean becomes false, so this function never returns null, unlike the two
    // public resolvers below.
    return resolved.get().activeProfile.asBoolean() ?: false
}

suspend fun resolveProfileFlag(
    platformProvider: PlatformProvider = PlatformProvider.System,
    resolved: LazyAsyncValue<aws.sdk.kotlin.runtime.config.profile.c> = lazyAsyncValueOf {
        ProviderResolver.resolveProvider(platformProvider).activeProfile
    }
): Boolean? {
    val profileValue = lookupConfigValue(ProfileConfig.profileSetting(), platformProvider) as Boolean?
    if (profileValue != null) {
        return profileValue
    }
    // Unlike resolveEnabled, there is no default here, so the result may be null when neither
    // source has a value.
    return resolved.get().resolveBoolean()
}

suspend fun resolveProfileSetting(
    platformProvider: PlatformProvider = PlatformProvider.System,
    resolved: LazyAsyncValue<aws.sdk.kotlin.runtime.config.profile.c> = lazyAsyncValueOf {
        ProviderResolver.resolveProvider(platformProvider).activeProfile
    }
): Boolean? {
    val profileValue = lookupConfigValue(ProfileConfig.profileOverride(), platformProvider) as Boolean?
    if (profileValue != null) {
        return profileValue
    }
    return resolved.get().resolveBooleanSetting()
}

suspend fun resolveCredentials(
    resolved: LazyAsyncValue<ProfileSections>,
    mainConfigKey: String,
    subConfigKey: String,
    optionalString: String,
    platformProvider: PlatformProvider = PlatformProvider.System
): ResolvedCredentials? {
    // When the flag resolves to true, no lookup is done at all
    if (resolveEnabled(platformProvider, resolved)) {
        return null
    }
    // Config lookup by the two keys comes first, and the profile sections are loaded only when it
    // yields null.
    var resolvedCredentials = ConfigResolver.resolveFromConfig(ProfileConfig, platformProvider, mainConfigKey, subConfigKey)
    if (resolvedCredentials == null) {
        val profileSections = resolved.get()
        resolvedCredentials = profileSections.asResolvedCredentials(optionalString)
    }
    return resolvedCredentials
}
