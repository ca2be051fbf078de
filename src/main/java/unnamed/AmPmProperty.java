/*
 * Gives TimeFieldContainer's amPm field one shared mutable property reference, INSTANCE, which
 * DateTimeFormats uses for its amPm spec. get casts the receiver, and set casts the value to
 * AmPmMarker.
 */
package unnamed;

import kotlinx.datetime.format.TimeFieldContainer;
import kotlin.jvm.internal.MutablePropertyReference1Impl;

public final class AmPmProperty extends MutablePropertyReference1Impl {
   public static final AmPmProperty INSTANCE = new AmPmProperty();

   public AmPmProperty() {
      super(TimeFieldContainer.class, "amPm", "getAmPm()Lkotlinx/datetime/format/AmPmMarker;", 0);
   }

   @Override
   public Object get(Object $this$reflectGetter) {
      return ((TimeFieldContainer)$this$reflectGetter).getAmPm();
   }

   @Override
   public void set(Object $this$reflectSetter, Object value) {
      ((TimeFieldContainer)$this$reflectSetter).setAmPm((AmPmMarker)value);
   }
}
