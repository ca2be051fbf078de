/*
 * Walks a StringValue one char at a time and yields each char as a new one-character StringValue.
 * index is the next position to read and only moves forward.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class TextCharIterator implements Iterator {
   public final StringValue source;
   public int index;

   public TextCharIterator(StringValue source) {
      this.source = source;
      this.index = 0;
   }

   @Override
   public final boolean hasNext() {
      // The length is read from the current value on each call rather than cached.
      return this.index < StringValue.getValue(this.source).length();
   }

   @Override
   public final Object next() {
      int current = this.index;
      StringValue source = this.source;
      // This repeats the bound check from hasNext, so a call past the end throws
      // NoSuchElementException, not StringIndexOutOfBoundsException.
      if(current < StringValue.getValue(source).length()) {
         String text = StringValue.getValue(source);
         String character;
         this.index = current + 1;
         // charAt yields UTF-16 units, so a character outside the Basic Multilingual Plane comes
         // out as two separate elements.
         character = String.valueOf(text.charAt(current));
         return new StringValue(character);
      } else {
         throw new NoSuchElementException();
      }
   }
}
