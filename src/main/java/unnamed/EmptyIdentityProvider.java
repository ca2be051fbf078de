/*
 * Identity provider whose resolve ignores its attributes and continuation and returns
 * EmptyIdentity.INSTANCE at once, without suspending.
 */
package unnamed;

import aws.smithy.kotlin.runtime.collections.Attributes;
import aws.smithy.kotlin.runtime.identity.IdentityProvider;

import kotlin.coroutines.Continuation;

public final class EmptyIdentityProvider
  implements IdentityProvider
{

    public Object resolve(Attributes attributes, Continuation continuation)
    {
        return EmptyIdentity.INSTANCE;
    }

    /**
     * The class holds no state, so this one shared instance serves every caller.
     */
    public static final EmptyIdentityProvider INSTANCE = new EmptyIdentityProvider();
}
