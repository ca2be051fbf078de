/*
 * Provides a reflective mutable property over the container property named dayOfYear. get reads it
 * through z(), set writes an Integer through l(), and one shared instance is kept for reuse.
 */
package unnamed;

import kotlinx.datetime.format.DateFieldContainer;
import kotlin.jvm.internal.MutablePropertyReference1Impl;

public final class DayOfYearProperty extends MutablePropertyReference1Impl {

  public static final DayOfYearProperty INSTANCE = new DayOfYearProperty();

  public DayOfYearProperty() {
    // Passes the owner class, the property name and its Integer getter signature to the Kotlin
    // reflection base.
    super(DateFieldContainer.class, "dayOfYear", "getDayOfYear()Ljava/lang/Integer;", 0);
  }

  @Override
  public Object get(Object receiver) {
    return ((DateFieldContainer) receiver).z();
  }

  @Override
  public void set(Object receiver, Object value) {
    ((DateFieldContainer) receiver).l((Integer) value);
  }
}
