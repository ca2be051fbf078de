/*
 * Wraps TimeFieldContainer's hourOfAmPm as one shared mutable property reference, INSTANCE, which
 * DateTimeFormats binds to its 1 to 12 spec. get returns the container's Integer, and set casts
 * the value to Integer.
 */
package unnamed;

import kotlinx.datetime.format.TimeFieldContainer;
import kotlin.jvm.internal.MutablePropertyReference1Impl;

public final class HourOfAmPmProperty extends MutablePropertyReference1Impl {
   public static final HourOfAmPmProperty INSTANCE = new HourOfAmPmProperty();

   public HourOfAmPmProperty() {
      super(TimeFieldContainer.class, "hourOfAmPm", "getHourOfAmPm()Ljava/lang/Integer;", 0);
   }

   @Override
   public Object get(Object $this$reflectGetter) {
      return ((TimeFieldContainer)$this$reflectGetter).getHourOfAmPm();
   }

   @Override
   public void set(Object $this$reflectSetter, Object value) {
      ((TimeFieldContainer)$this$reflectSetter).setHourOfAmPm((Integer)value);
   }
}
