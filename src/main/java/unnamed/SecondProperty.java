/*
 * Gives TimeFieldContainer's second one reusable mutable property reference, INSTANCE, which
 * DateTimeFormats binds to its 0 to 59 second spec. get and set cast the receiver and pass Integer
 * values.
 */
package unnamed;

import kotlinx.datetime.format.TimeFieldContainer;
import kotlin.jvm.internal.MutablePropertyReference1Impl;

public final class SecondProperty extends MutablePropertyReference1Impl {
   public static final SecondProperty INSTANCE = new SecondProperty();

   public SecondProperty() {
      super(TimeFieldContainer.class, "second", "getSecond()Ljava/lang/Integer;", 0);
   }

   @Override
   public Object get(Object $this$reflectGetter) {
      return ((TimeFieldContainer)$this$reflectGetter).getSecond();
   }

   @Override
   public void set(Object $this$reflectSetter, Object value) {
      ((TimeFieldContainer)$this$reflectSetter).setSecond((Integer)value);
   }
}
