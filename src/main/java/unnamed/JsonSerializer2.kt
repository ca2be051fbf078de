/*
 * Builds JSON by driving one JsonStreamWriter, and a single instance acts as the top-level, list,
 * map and struct serializer, so nested calls append to the same stream. Each d must be matched by
 * e and each f by h, or arrays and objects stay open.
 */
package unnamed

import aws.smithy.kotlin.runtime.serde.ListSerializer
import aws.smithy.kotlin.runtime.serde.MapSerializer
import aws.smithy.kotlin.runtime.serde.SdkSerializable
import aws.smithy.kotlin.runtime.serde.SerializationException
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.StructSerializer
import aws.smithy.kotlin.runtime.serde.json.JsonStreamWriter

class JsonSerializer2 :
    Serializer,
    ListSerializer,
    MapSerializer,
    StructSerializer {
    val writer: JsonStreamWriter = createJsonStreamWriter()

    override fun a(value: SdkSerializable) {
        value.a(this)
    }

    /**
     * Writes the field name first, opens an array through d, lets block fill it, then closes it
     * with e, because JSON needs the name before its value.
     */
    override fun b(descriptor: StructDescriptor, block: (ListSerializer) -> Unit) {
        writer.c(jsonSerialName(descriptor))
        val serializer = d(descriptor)
        block(serializer)
        serializer.e()
    }

    override fun c(value: String) {
        writer.d(value)
    }

    override fun d(descriptor: StructDescriptor): ListSerializer {
        writer.beginArray()
        return this
    }

    override fun e() {
        writer.endArray()
    }

    override fun f(descriptor: StructDescriptor): StructSerializer {
        writer.beginObject()
        return this
    }

    /**
     * Same name-then-value order as b.
     */
    override fun g(descriptor: StructDescriptor, value: Int) {
        writer.c(jsonSerialName(descriptor))
        writeInt(value)
    }

    override fun h() {
        writer.endObject()
    }

    override fun i(descriptor: StructDescriptor, value: String) {
        writer.c(jsonSerialName(descriptor))
        c(value)
    }

    fun writeInt(value: Int) {
        writer.b(value)
    }

    /**
     * Throws instead of returning an empty array when the writer holds no bytes.
     */
    override fun toByteArray(): ByteArray {
        return writer.bytes
            ?: throw SerializationException("Serializer payload is empty")
    }

    companion object {
        /**
         * JSON has no number literal for these three values.
         */
        val NON_FINITE_DOUBLES = setOf(
            Double.NEGATIVE_INFINITY,
            Double.POSITIVE_INFINITY,
            Double.NaN,
        )
        val NON_FINITE_FLOATS = setOf(
            Float.NEGATIVE_INFINITY,
            Float.POSITIVE_INFINITY,
            Float.NaN,
        )
    }
}
