package unnamed;

import com.bumptech.glide.load.engine.Resource;

/**
 * A base {@link Resource} class that wraps a general {@link Object}.
 *
 * @param <T> the type of data returned by this resource
 */
public abstract class ValueResource<T> implements Resource<T> {
  public final T data;

  public ValueResource(T data) {
    this.data = Objects.checkNotNull(data);
  }

  @Override
  public Class<T> getResourceClass() {
    // This is the runtime class of data, which may be a subclass of T.
    return (Class<T>) data.getClass();
  }

  @Override
  public final T get() {
    return data;
  }

  @Override
  public final int getSize() {
    // Reports 1 whatever data holds.
    return 1;
  }

  @Override
  public void recycle() {
    // Do nothing.
  }
}
