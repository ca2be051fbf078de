/*
 * Adapts a runtime Class to KotlinJvmBinaryClass so Kotlin metadata can be read from a loaded
 * class instead of class-file bytes. The factory reads the class annotations into a
 * HeaderCollector and builds an instance only when a header comes out, returning null otherwise.
 * Members and annotations are later read again from the same Class through BinaryClassReader, and
 * equality and hashing depend on the wrapped class alone.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass

class ReflectBinaryClass private constructor(
    private val klass: Class<*>,
    private val source: KotlinClassHeader
) : KotlinJvmBinaryClass {

    fun getJavaClass() = klass

    override val classHeader: KotlinClassHeader get() = source

    override fun visitMembers(visitor: KotlinJvmBinaryClass.MemberVisitor, s: ByteArray?) {
        BinaryClassReader.readMembers(klass, visitor)
    }

    override fun loadClassAnnotations(visitor: KotlinJvmBinaryClass.AnnotationVisitor, s: ByteArray?) {
        BinaryClassReader.readAnnotations(klass, visitor)
    }

    override val classId get() = ClassIdResolver.classIdOf(klass)

    /**
     * For a class named a.b.C this yields a/b/C.class.
     */
    override val location: String get() = klass.name.replace('.', '/') + ".class"

    override fun equals(other: Any?) = other is ReflectBinaryClass && klass == other.klass

    override fun hashCode() = klass.hashCode()

    override fun toString() = "${ReflectBinaryClass::class.java.name}: $klass"

    companion object Factory {
        fun fromClass(klass: Class<*>): ReflectBinaryClass? {
            val collector = HeaderCollector()
            BinaryClassReader.readAnnotations(klass, collector)
            val header = collector.header ?: return null
            return ReflectBinaryClass(klass, header)
        }
    }
}
