/*
 * MemoryAccessor over sun.misc.Unsafe. Doubles and floats are stored as their raw long and int
 * bits. Booleans and bytes go to the aligned or unaligned helpers in UnsafeMemoryUtils, chosen by
 * the ALIGNED_ACCESS flag.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends MemoryAccessor {
    public UnsafeMemoryAccessor(Unsafe unsafe) {
        super(unsafe);
    }

    @Override
    public final double getDouble(Object obj, long j) {
        // Reinterprets the stored 64 bits as a double, which reverses putDouble.
        return Double.longBitsToDouble(this.unsafe.getLong(obj, j));
    }

    @Override
    public final float getFloat(Object obj, long j) {
        return Float.intBitsToFloat(this.unsafe.getInt(obj, j));
    }

    @Override
    public final void putBoolean(Object obj, long j, boolean z) {
        // The flag is read on every call to choose the aligned or unaligned helper.
        if (UnsafeMemoryUtils.ALIGNED_ACCESS) {
            UnsafeMemoryUtils.putBooleanAligned(obj, j, z);
        } else {
            UnsafeMemoryUtils.putBooleanUnaligned(obj, j, z);
        }
    }

    @Override
    public final void putByte(Object obj, long j, byte b) {
        if (UnsafeMemoryUtils.ALIGNED_ACCESS) {
            UnsafeMemoryUtils.putByteAligned(obj, j, b);
        } else {
            UnsafeMemoryUtils.putByteUnaligned(obj, j, b);
        }
    }

    @Override
    public final void putDouble(Object obj, long j, double d) {
        // doubleToLongBits maps every NaN to one canonical bit pattern, so a NaN read back may
        // have different bits than the NaN written.
        this.unsafe.putLong(obj, j, Double.doubleToLongBits(d));
    }

    @Override
    public final void putFloat(Object obj, long j, float f) {
        // Same bit storage as putDouble; floatToIntBits also maps every NaN to one canonical
        // pattern.
        this.unsafe.putInt(obj, j, Float.floatToIntBits(f));
    }

    @Override
    public final boolean getBoolean(Object obj, long j) {
        return UnsafeMemoryUtils.ALIGNED_ACCESS ? UnsafeMemoryUtils.getBooleanAligned(obj, j) : UnsafeMemoryUtils.getBooleanUnaligned(obj, j);
    }
}
