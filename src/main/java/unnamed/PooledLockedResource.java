/*
 * Wraps another Resource so it cannot be recycled while locked, reusing wrapper instances through
 * POOL. obtain takes a wrapper from the pool and locks it around the given resource. recycle on a
 * locked wrapper only marks it; the later unlock then performs the recycle, which recycles the
 * inner resource and returns the wrapper to the pool.
 */
package unnamed;

import androidx.core.util.Pools;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.pool.FactoryPools;

public final class PooledLockedResource implements Resource, FactoryPools.Poolable {
  public static final Pools.Pool POOL =
      FactoryPools.d(
          20,
          new FactoryPools.Factory() {
            @Override
            public PooledLockedResource create() {
              return new PooledLockedResource();
            }
          });

  public final StateVerifier stateVerifier = StateVerifier.newInstance();
  public Resource resource;
  public boolean locked;
  public boolean recycled;

  public static PooledLockedResource obtain(Resource resource) {
    PooledLockedResource instanceResource =
        (PooledLockedResource) Preconditions.checkNotNull((PooledLockedResource) POOL.acquire());
    // Resets both flags, so a wrapper reused from the pool starts locked and not recycled.
    instanceResource.setResource(resource);
    return instanceResource;
  }

  private void reset() {
    resource = null;
    // Clearing the reference before release keeps a pooled wrapper from holding on to the old
    // resource.
    POOL.release(this);
  }

  @Override
  public Class getResourceClass() {
    return resource.getResourceClass();
  }

  public final void setResource(Resource resource) {
    recycled = false;
    locked = true;
    this.resource = resource;
  }

  @Override
  public StateVerifier getVerifier() {
    return stateVerifier;
  }

  public synchronized void unlock() {
    stateVerifier.throwIfRecycled();
    if (locked) {
      locked = false;
      // A recycle requested while locked is carried out now that the lock is gone.
      if (recycled) {
        recycle();
      }
    } else {
      // Unlocking twice is an error.
      throw new IllegalStateException("Already unlocked");
    }
  }

  @Override
  public Object get() {
    return resource.get();
  }

  @Override
  public int getSize() {
    return resource.getSize();
  }

  @Override
  public synchronized void recycle() {
    stateVerifier.throwIfRecycled();
    // Marked first so that, if still locked, unlock later sees the request and finishes it.
    recycled = true;
    if (!locked) {
      resource.recycle();
      reset();
    }
  }
}
