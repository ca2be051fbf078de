/*
 * Region provider that takes a variable name from the shared profile config's region setting and
 * looks it up in the injected environment.
 */
package unnamed;

import aws.smithy.kotlin.runtime.client.region.RegionProvider;
import aws.smithy.kotlin.runtime.util.EnvironmentProvider;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class EnvironmentRegionProvider implements RegionProvider {
    public final EnvironmentProvider environment;

    public EnvironmentRegionProvider(EnvironmentProvider environment) {
        Intrinsics.checkNotNullParameter(environment, "environ");
        this.environment = environment;
    }

    @Override
    public Object a(Continuation continuation) {
        // The continuation is not used; whatever the environment's h returns for that variable
        // name is returned directly.
        return this.environment.h(ProfileConfig.INSTANCE.getRegion().getEnvironmentVariable());
    }
}
