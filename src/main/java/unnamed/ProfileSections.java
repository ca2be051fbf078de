/*
 * Groups parsed config sections by kind and exposes the profile, services and SSO-session maps,
 * each falling back to cn5.j() when its section is absent. getActiveProfile looks up the profile
 * whose name the source reports.
 */
package unnamed;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileSections {
    public final Map sections;
    public final ProfileSource source;

    public ProfileSections(Map sections, ProfileSource source) {
        Intrinsics.checkNotNullParameter(sections, "sections");
        Intrinsics.checkNotNullParameter(source, "source");
        this.sections = sections;
        this.source = source;
    }

    public final aws.sdk.kotlin.runtime.config.profile.c getActiveProfile() {
        aws.sdk.kotlin.runtime.config.profile.c profile = (aws.sdk.kotlin.runtime.config.profile.c) getProfiles().get(source.getProfileName());
        // A missing profile yields a new object with that name and cn5.j() instead of null; it is
        // not put into the map, so each miss builds a new one.
        return profile == null ? new aws.sdk.kotlin.runtime.config.profile.c(source.getProfileName(), cn5.j(), null, 4, null) : profile;
    }

    public final Map getProfiles() {
        // The cast assumes each section value is itself a map keyed by entry name.
        Map map = (Map) sections.get(AccountKind.PROFILE);
        return map == null ? cn5.j() : map;
    }

    public final Map getServices() {
        Map map = (Map) sections.get(AccountKind.SERVICES);
        return map == null ? cn5.j() : map;
    }

    public final Map getSsoSessions() {
        Map map = (Map) sections.get(AccountKind.SSO_SESSION);
        return map == null ? cn5.j() : map;
    }
}
