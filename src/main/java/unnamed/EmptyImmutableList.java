/*
 * Singleton empty list: the constructor passes the superclass a zero count, and readResolve makes
 * deserialization yield INSTANCE rather than a new object.
 */
package unnamed;

public class EmptyImmutableList extends com.google.common.collect.m {
  private static final long serialVersionUID = 0;
  public static final EmptyImmutableList INSTANCE = new EmptyImmutableList();

  public EmptyImmutableList() {
    super(com.google.common.collect.n.m(), 0);
  }

  private Object readResolve() {
    return INSTANCE; // preserve singleton property
  }

  @Override
 public com.google.common.collect.n b() { return super.b(); }
  
}
