/*
 * Computes a value once from a delegate supplier and caches it, using double-checked locking.
 * After the first zza call the delegate field is replaced by a sentinel, which both marks the
 * value as ready and drops the delegate reference; later calls return the cached value without
 * locking.
 */
package unnamed;

import com.google.android.gms.internal.cast.zzfc;

public final class MemoizingSupplier implements zzfc {
   public static final zzfc UNSET_SUPPLIER = SentinelSupplier.INSTANCE;
   public volatile zzfc delegate;
   /**
    * Not volatile; it is written before the volatile write of delegate, which publishes it to
    * other threads.
    */
   public Object value;

   public MemoizingSupplier(zzfc delegate) {
      this.delegate = delegate;
   }

   @Override
   public final String toString() {
      zzfc current = delegate;
      StringBuilder builder = new StringBuilder();
      builder.append("Suppliers.memoize(");
      Object described;
      // Once computed, the cached value is shown instead of the delegate.
      if (current == UNSET_SUPPLIER) {
         Object computed = value;
         StringBuilder inner = new StringBuilder();
         inner.append("<supplier that returned ");
         inner.append(computed);
         inner.append(">");
         described = inner.toString();
      } else {
         described = current;
      }

      builder.append(described);
      builder.append(")");
      return builder.toString();
   }

   @Override
   public final Object zza() {
      zzfc current = delegate;
      zzfc sentinel = UNSET_SUPPLIER;
      if (current != sentinel) {
         synchronized(this) {
            // Rechecked under the lock so a thread that lost the race reuses the value instead of
            // computing it again.
            if (delegate != sentinel) {
               Object result = delegate.zza();
               value = result;
               delegate = sentinel;
               return result;
            }
         }
      }

      return value;
   }
}
