/*
 * Provides a reflective mutable property over the container property named day. get reads it
 * through x(), set writes an Integer through g(), and one shared instance is kept for reuse.
 */
package unnamed;

import kotlinx.datetime.format.DateFieldContainer;
import kotlin.jvm.internal.MutablePropertyReference1Impl;

public final class DayOfMonthProperty extends MutablePropertyReference1Impl {

  public static final DayOfMonthProperty INSTANCE = new DayOfMonthProperty();

  public DayOfMonthProperty() {
    // Passes the owner class, the property name and its Integer getter signature to the Kotlin
    // reflection base.
    super(DateFieldContainer.class, "day", "getDay()Ljava/lang/Integer;", 0);
  }

  @Override
  public Object get(Object receiver) {
    return ((DateFieldContainer) receiver).x();
  }

  @Override
  public void set(Object receiver, Object value) {
    ((DateFieldContainer) receiver).g((Integer) value);
  }
}
