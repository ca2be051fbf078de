/*
 * Gives TimeFieldContainer's hour field one reusable mutable property reference, INSTANCE, which
 * DateTimeFormats uses for its 0 to 23 hour spec. Values pass as Integer.
 */
package unnamed;

import kotlinx.datetime.format.TimeFieldContainer;
import kotlin.jvm.internal.MutablePropertyReference1Impl;

public final class HourProperty extends MutablePropertyReference1Impl {
   public static final HourProperty INSTANCE = new HourProperty();

   public HourProperty() {
      super(TimeFieldContainer.class, "hour", "getHour()Ljava/lang/Integer;", 0);
   }

   @Override
   public Object get(Object $this$reflectGetter) {
      return ((TimeFieldContainer)$this$reflectGetter).getHour();
   }

   @Override
   public void set(Object $this$reflectSetter, Object value) {
      ((TimeFieldContainer)$this$reflectSetter).setHour((Integer)value);
   }
}
