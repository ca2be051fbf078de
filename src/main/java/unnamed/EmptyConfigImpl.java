/*
 * Implements zzle while declaring no fields or methods of its own.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzle;

public final class EmptyConfigImpl implements zzle {
}
