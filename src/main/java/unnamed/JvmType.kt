/*
 * Models JVM types as a closed hierarchy: object types by internal name, primitive types by kind,
 * and arrays wrapping an element type. The companion caches one primitive instance per kind, and
 * toString hands formatting to JvmTypeFormatter.
 */
package unnamed

sealed class JvmType {
    companion object {
        /**
         * Each getter returns the same cached instance; PrimitiveType is not a data class, so
         * instances compare by identity.
         */
        private val BOOLEAN = PrimitiveType(PrimitiveKind.BOOLEAN)
        private val CHAR = PrimitiveType(PrimitiveKind.CHAR)
        private val BYTE = PrimitiveType(PrimitiveKind.BYTE)
        private val SHORT = PrimitiveType(PrimitiveKind.SHORT)
        private val INT = PrimitiveType(PrimitiveKind.INT)
        private val FLOAT = PrimitiveType(PrimitiveKind.FLOAT)
        private val LONG = PrimitiveType(PrimitiveKind.LONG)
        private val DOUBLE = PrimitiveType(PrimitiveKind.DOUBLE)
        fun getBoolean() = BOOLEAN
        fun getByte() = BYTE
        fun getChar() = CHAR
        fun getDouble() = DOUBLE
        fun getFloat() = FLOAT
        fun getInt() = INT
        fun getLong() = LONG
        fun getShort() = SHORT
    }

    class ObjectType(val internalName: String) : JvmType()

    class PrimitiveType(val type: PrimitiveKind?) : JvmType()

    class ArrayType(val elementType: JvmType) : JvmType()

    override fun toString(): String = JvmTypeFormatter.format(this)
}
