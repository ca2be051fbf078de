/*
 * Defers building a member scope until memberScope is first read, then keeps returning the scope
 * held by the storage manager's lazy value.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
import kotlin.reflect.jvm.internal.impl.storage.NotNullLazyValue
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

/**
 * A [DelegatingMemberScope] that lazily unwraps the real [MemberScope].
 */
internal class LazyScopeWrapper(
    storageManager: StorageManager,
    getScope: () -> MemberScope
) : DelegatingMemberScope() {
    private val lazyScope: NotNullLazyValue<MemberScope> = storageManager.createLazyValue {
        val scope = getScope()
        // A scope that is itself a DelegatingMemberScope is replaced by its delegate, so this
        // wrapper does not wrap another wrapper.
        if (scope is DelegatingMemberScope) scope.delegate else scope
    }

    override val memberScope: MemberScope
        get() = lazyScope.invoke()

    /**
     * NO_LOCKS computes the lazy value without locking.
     */
    constructor(getScope: () -> MemberScope) : this(LockBasedStorageManager.NO_LOCKS, getScope)
}
