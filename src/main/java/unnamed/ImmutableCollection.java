/*
 * Read-only base collection: every mutator except removeIf throws UnsupportedOperationException,
 * and the stream and spliterator methods bridge between the j$ desugared types and the java.util
 * ones. Subclasses supply iteration, contains and copyIntoArray. toArray copies a slice of the
 * backing array when getBackingArray returns one, using getStartIndex and getEndIndex as bounds.
 * Otherwise it sizes an array and fills it through copyIntoArray.
 */
package unnamed;

import j$.lang.Iterable$_CC;
import j$.util.Collection;
import j$.util.Collection$_CC;
import j$.util.Spliterator$Wrapper;
import j$.util.Spliterators;
import j$.util.stream.Stream$Wrapper;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Objects;
import java.util.Spliterator;
import java.util.function.Consumer;
import java.util.function.IntFunction;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * A collection whose contents will never change.
 */
public abstract class ImmutableCollection extends AbstractCollection implements Serializable, Collection {
   /**
    * toArray() passes this so the result has Object[] type and exactly size() slots; for an empty
    * collection this shared array itself is returned.
    */
   public static final Object[] EMPTY_ARRAY = new Object[0];

   // Backing array of this collection, or null when there is none.
   public Object[] getBackingArray() {
      // Returning null makes toArray skip the slice copy and fill through copyIntoArray instead.
      return null;
   }

   public abstract ImmutableIterator createIterator();

   // Copies the elements into dst, starting at offset.
   public abstract int copyIntoArray(Object[] dst, int offset);

   @Override
   public abstract boolean contains(Object target);

   // First index of the elements within the backing array.
   public int getStartIndex() {
      // toArray calls this and getEndIndex only when getBackingArray is non-null, so a subclass
      // exposing a backing array must override both.
      throw new UnsupportedOperationException();
   }

   // End index (exclusive) of the elements within the backing array.
   public int getEndIndex() {
      throw new UnsupportedOperationException();
   }

   @Override
   public Spliterator spliterator() {
      // Wraps the j$ spliterator from spliterator_2 as a java.util.Spliterator; stream and
      // parallelStream convert the same way.
      return Spliterator$Wrapper.convert(spliterator_2());
   }

   @Override
   public final j$.util.Spliterator spliterator_2() {
      // Builds a spliterator from this collection's iterator and size with a fixed characteristics
      // mask; being final, it is shared by all subclasses.
      return Spliterators.spliterator(this, 1296);
   }

   @Override
   public Stream stream() {
      return Stream$Wrapper.convert(stream_2());
   }

   @Override
   public j$.util.stream.Stream stream_2() {
      return Collection$_CC.$default$stream(this);
   }

   @Override
   public Stream parallelStream() {
      return Stream$Wrapper.convert(parallelStream_2());
   }

   @Override
   public j$.util.stream.Stream parallelStream_2() {
      return Collection$_CC.$default$parallelStream(this);
   }

   @Override
   public void forEach(Consumer consumer) {
      Iterable$_CC.$default$forEach(this, consumer);
   }

   @Override
   public Object[] toArray(IntFunction function) {
      return Collection$_CC.$default$toArray(this, function);
   }

   @Override
   public final Object[] toArray() {
      return toArray(EMPTY_ARRAY);
   }

   @Override
   public final Object[] toArray(Object[] array) {
      // A null argument throws NullPointerException before anything else happens.
      Objects.requireNonNull(array);
      int size = size();
      int arrayLength = array.length;
      if (arrayLength < size) {
         Object[] internalArray = getBackingArray();
         if (internalArray != null) {
            // The slice keeps the caller's array type but ignores the caller's array itself, e.g.
            // start 2 and end 5 give a new three-element array.
            return Arrays.copyOfRange(
               internalArray, getStartIndex(),
               getEndIndex(),
               array.getClass()
            );
         }
         // Allocate a new array of the same component type.
         if (arrayLength != 0) {
            // Shrinking first means none of the caller's old elements are copied into the new
            // array.
            array = Arrays.copyOf(array, 0);
         }
         // Arrays.copyOf keeps the runtime component type, so a String[] argument yields a
         // String[] of exactly size slots.
         array = Arrays.copyOf(array, size);
      } else if (arrayLength > size) {
         // Only the slot just past the last element is nulled, e.g. size 3 and length 5 clears
         // index 3 and leaves index 4 unchanged.
         array[size] = null;
      }
      // copyIntoArray fills from index 0; its returned int is not used here.
      copyIntoArray(array, 0);
      return array;
   }

   @Override
   public final boolean add(Object e) {
      // The mutators are final and throw, so subclasses cannot make the collection writable
      // through them.
      throw new UnsupportedOperationException();
   }

   @Override
   public boolean removeIf(Predicate filter) {
      return Collection$_CC.$default$removeIf(this, filter);
   }

   @Override
   public final boolean remove(Object object) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final boolean addAll(java.util.Collection newElements) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final boolean removeAll(java.util.Collection oldElements) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final boolean retainAll(java.util.Collection elementsToKeep) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final void clear() {
      throw new UnsupportedOperationException();
   }
}
