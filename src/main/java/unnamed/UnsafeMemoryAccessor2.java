/*
 * Reads and writes primitive values at raw offsets inside objects through sun.misc.Unsafe. Boolean
 * and byte access goes through MemoryHelper, choosing between its optimized path and its other
 * path by the shared useOptimized flag on each call. Double and float values are stored and read
 * as their long and int bit patterns.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor2 extends MemoryAccessor2 {
    public UnsafeMemoryAccessor2(Unsafe unsafe) {
        super(unsafe);
    }

    @Override
    public final boolean getBoolean(Object target, long offset) {
        // The flag is read on every call, so a change to it takes effect on the next access.
        if (MemoryHelper.useOptimized) {
            return MemoryHelper.getBooleanOptimized(target, offset);
        }
        return MemoryHelper.getBooleanSafe(target, offset);
    }

    @Override
    public final void putBoolean(Object target, long offset, boolean value) {
        if (MemoryHelper.useOptimized) {
            MemoryHelper.putBooleanOptimized(target, offset, value);
        } else {
            MemoryHelper.putBooleanSafe(target, offset, value);
        }
    }

    @Override
    public final void putByte(Object target, long offset, byte value) {
        if (MemoryHelper.useOptimized) {
            MemoryHelper.putByteOptimized(target, offset, value);
        } else {
            MemoryHelper.putByteSafe(target, offset, value);
        }
    }

    @Override
    public final double getDouble(Object target, long offset) {
        // Reinterprets the eight bytes' bits with no numeric conversion; for example 1.0 is held
        // as the bits 0x3FF0000000000000.
        return Double.longBitsToDouble(unsafe.getLong(target, offset));
    }

    @Override
    public final void putDouble(Object target, long offset, double value) {
        // doubleToLongBits folds every NaN into one canonical pattern, so a NaN written here may
        // not read back bit-for-bit identical.
        unsafe.putLong(target, offset, Double.doubleToLongBits(value));
    }

    @Override
    public final float getFloat(Object target, long offset) {
        return Float.intBitsToFloat(unsafe.getInt(target, offset));
    }

    @Override
    public final void putFloat(Object target, long offset, float value) {
        // Same bit-pattern storage for float; floatToIntBits likewise folds every NaN into one
        // canonical value.
        unsafe.putInt(target, offset, Float.floatToIntBits(value));
    }
}
