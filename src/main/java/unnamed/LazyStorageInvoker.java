/*
 * Acts as a no-argument function that calls ModuleUtils.createFromStorage with the stored owner
 * and StorageManager on every invoke and returns the result; it caches nothing itself.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.storage.StorageManager;

public class LazyStorageInvoker implements Function0 {
    public final StorageManager storageManager;
    public final ModuleUtils owner;

    public LazyStorageInvoker(ModuleUtils owner, StorageManager storageManager) {
        this.owner = owner;
        this.storageManager = storageManager;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return ModuleUtils.createFromStorage(this.owner, this.storageManager);
    }
}
