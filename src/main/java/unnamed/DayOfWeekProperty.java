/*
 * Provides a reflective mutable property over the container property named dayOfWeek. get reads it
 * through d(), set writes an Integer through i(), and one shared instance is kept for reuse.
 */
package unnamed;

import kotlinx.datetime.format.DateFieldContainer;
import kotlin.jvm.internal.MutablePropertyReference1Impl;

public final class DayOfWeekProperty extends MutablePropertyReference1Impl {

  public static final DayOfWeekProperty INSTANCE = new DayOfWeekProperty();

  public DayOfWeekProperty() {
    // Passes the owner class, the property name and its Integer getter signature to the Kotlin
    // reflection base.
    super(DateFieldContainer.class, "dayOfWeek", "getDayOfWeek()Ljava/lang/Integer;", 0);
  }

  @Override
  public Object get(Object receiver) {
    return ((DateFieldContainer) receiver).d();
  }

  @Override
  public void set(Object receiver, Object value) {
    ((DateFieldContainer) receiver).i((Integer) value);
  }
}
