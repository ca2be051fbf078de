/*
 * Resolves the endpoint URL for one service from parsed shared config profile sections.
 * resolveEndpoint first asks findServiceEndpointUrl for an endpoint_url under the services section
 * that the active profile names. It falls back to the active profile's own endpoint URL only when
 * that lookup gives null.
 */
package unnamed;

import aws.sdk.kotlin.runtime.ConfigurationException;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.HttpUrl;

public abstract class EndpointUtilsKt {

    public static final HttpUrl resolveEndpoint(ProfileSections profileSections, String str) {
        Intrinsics.checkNotNullParameter(profileSections, "<this>");
        Intrinsics.checkNotNullParameter(str, "serviceKey");
        HttpUrl urlEndpoint = findServiceEndpointUrl(profileSections, str);
        if (urlEndpoint == null) {
            return BooleanResults.getEndpointUrl(profileSections.getActiveProfile());
        }
        return urlEndpoint;
    }

    public static final HttpUrl findServiceEndpointUrl(ProfileSections profileSections, String str) {
        HttpUrl url;
        String servicesId = BooleanResults.getServicesId(profileSections.getActiveProfile());
        if (servicesId != null) {
            aws.sdk.kotlin.runtime.config.profile.c service = (aws.sdk.kotlin.runtime.config.profile.c) profileSections.getServices().get(servicesId);
            if (service != null) {
                url = BooleanResults.getServiceUrl(service, str, "endpoint_url");
            } else {
                // A profile that names a services section missing from getServices is a
                // configuration error, not a reason to fall back to the profile-level URL.
                throw new ConfigurationException("shared config points to nonexistent services section '" + servicesId + "'");
            }
        } else {
            // With no services id on the active profile there is no per-service URL, so
            // resolveEndpoint falls back.
            url = null;
        }
        return url;
    }
}
