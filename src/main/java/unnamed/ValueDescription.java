/*
 * Adapts any object to Hamcrest's SelfDescribing; describeTo writes it through appendValue, which
 * formats it as a value rather than as plain text.
 */
package unnamed;

import org.hamcrest.Description;
import org.hamcrest.SelfDescribing;

public class ValueDescription implements SelfDescribing {
   public Object value;

   public ValueDescription(Object value) {
      this.value = value;
   }

   @Override
   public void describeTo(Description description) {
      description.appendValue(this.value);
   }
}
