/*
 * Exposes TimeFieldContainer's fractionOfSecond as one shared mutable property reference,
 * INSTANCE. Its get and set cast the receiver and pass DecimalFraction values, and DateTimeFormats
 * uses it for its fractionOfSecond spec.
 */
package unnamed;

import kotlinx.datetime.format.TimeFieldContainer;
import kotlin.jvm.internal.MutablePropertyReference1Impl;

public final class FractionOfSecondProperty extends MutablePropertyReference1Impl {
   public static final FractionOfSecondProperty INSTANCE = new FractionOfSecondProperty();

   public FractionOfSecondProperty() {
      super(TimeFieldContainer.class, "fractionOfSecond", "getFractionOfSecond()Lkotlinx/datetime/internal/DecimalFraction;", 0);
   }

   @Override
   public Object get(Object $this$reflectGetter) {
      return ((TimeFieldContainer)$this$reflectGetter).getFractionOfSecond();
   }

   @Override
   public void set(Object $this$reflectSetter, Object value) {
      ((TimeFieldContainer)$this$reflectSetter).setFractionOfSecond((DecimalFraction)value);
   }
}
