/*
 * Global registry that decides whether auto-connect is currently blocked. Callers open an
 * AutoConnectBlock with createBlock() and close it when done; while any block is open,
 * hasAutoConnectBlocks() reports true. With no open blocks, the answer falls back to an optional
 * pluggable check. A separate pluggable check drives isBypassEnabled(). All state is static and
 * shared across threads.
 */
package unnamed;



import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AutoConnectRegistry {
  public static final AutoConnectRegistry INSTANCE = new AutoConnectRegistry();
  /**
   * Identity-based and synchronized: two blocks with the same owner are separate entries, and each
   * block is removed only by its own close().
   */
  public static final Set<AutoConnectBlock> autoConnectBlocks = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));
  public static volatile Function0<Boolean> autoConnectCheck;
  public static volatile Function0<Boolean> bypassCheck;

  /**
   * Token for one open block; it must be closed, for example with try-with-resources, or it stays
   * in the set indefinitely.
   */
  public static final class AutoConnectBlock implements AutoCloseable {
    public final String owner;
    public final AtomicBoolean closed;

    public AutoConnectBlock(String owner) {
      Intrinsics.checkNotNullParameter(owner, "owner");
      this.owner = owner;
      this.closed = new AtomicBoolean();
    }

    @Override
    public void close() {
      // compareAndSet makes the removal happen at most once, even if close() is called repeatedly
      // or from several threads.
      if (this.closed.compareAndSet(false, true)) {
        AutoConnectRegistry.access$removeBlock(AutoConnectRegistry.INSTANCE, this);
      }
    }

    @Override
    public String toString() {
      return "AutoConnectBlock(" + this.owner + ")";
    }
  }

  public static final void access$removeBlock(AutoConnectRegistry registry, AutoConnectBlock autoConnectBlock) {
    registry.removeBlock(autoConnectBlock);
  }

  public final void removeBlock(AutoConnectBlock autoConnectBlock) {
    autoConnectBlocks.remove(autoConnectBlock);
  }

  /**
   * The block is registered before it is returned, so the block is already in effect when the
   * caller receives it.
   */
  public final AutoConnectBlock createBlock(String owner) {
    Intrinsics.checkNotNullParameter(owner, "owner");
    AutoConnectBlock autoConnectBlock = new AutoConnectBlock(owner);
    autoConnectBlocks.add(autoConnectBlock);
    return autoConnectBlock;
  }

  public final void setAutoConnectCheck(Function0<Boolean> check) {
    autoConnectCheck = check;
  }

  public final void setBypassCheck(Function0<Boolean> check) {
    bypassCheck = check;
  }

  /**
   * Open blocks take precedence: the pluggable check is consulted only when the set is empty, and
   * a missing check counts as false.
   */
  public final boolean hasAutoConnectBlocks() {
    Intrinsics.checkNotNullExpressionValue(autoConnectBlocks, "autoConnectBlocks");
    if (!autoConnectBlocks.isEmpty()) {
      return true;
    }
    // Reading the volatile field once into a local makes the null test and the call see the same
    // function even if it is replaced concurrently.
    Function0<Boolean> check = autoConnectCheck;
    return check != null && check.invoke();
  }

  public final boolean isBypassEnabled() {
    Function0<Boolean> check = bypassCheck;
    // Returns false when no bypass check has been installed.
    return check != null && check.invoke();
  }
}
