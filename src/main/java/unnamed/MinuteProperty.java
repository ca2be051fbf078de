/*
 * Gives TimeFieldContainer's minute one reusable mutable property reference, INSTANCE, which
 * DateTimeFormats binds to its 0 to 59 minute spec. get and set cast the receiver and pass Integer
 * values.
 */
package unnamed;

import kotlinx.datetime.format.TimeFieldContainer;
import kotlin.jvm.internal.MutablePropertyReference1Impl;

public final class MinuteProperty extends MutablePropertyReference1Impl {
   public static final MinuteProperty INSTANCE = new MinuteProperty();

   public MinuteProperty() {
      super(TimeFieldContainer.class, "minute", "getMinute()Ljava/lang/Integer;", 0);
   }

   @Override
   public Object get(Object $this$reflectGetter) {
      return ((TimeFieldContainer)$this$reflectGetter).getMinute();
   }

   @Override
   public void set(Object $this$reflectSetter, Object value) {
      ((TimeFieldContainer)$this$reflectSetter).setMinute((Integer)value);
   }
}
