/*
 * Writes serialized values into a WriteBuffer: strings are encoded with ValueEncoder and written
 * as UTF-8, ints go through ValueEncoder.writeInt, and list and struct work goes to Query
 * serializers that get this instance. toByteArray reads the buffer back.
 */
package unnamed

import aws.smithy.kotlin.runtime.serde.ListSerializer
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.StructSerializer

public class BufferSerializer(
    val buffer: WriteBuffer,
    private val prefix: String = "",
) : Serializer {
    override fun c(value: String) {
        writeString(value)
    }

    override fun d(descriptor: StructDescriptor): ListSerializer = QueryListSerializer(this, descriptor)

    /**
     * Only the struct serializer receives prefix; the list serializer gets none.
     */
    override fun f(descriptor: StructDescriptor): StructSerializer = QueryStructSerializer(this, descriptor, prefix)

    fun writeInt(value: Int) {
        write { ValueEncoder.writeInt(this, value) }
    }

    fun writeString(value: String) {
        write { Utf8Writer.writeUtf8(this, ValueEncoder.encode(value)) }
    }

    /**
     * Both writeInt and writeString route through here.
     */
    fun write(block: WriteBuffer.() -> Unit) {
        block(buffer)
    }

    override fun toByteArray(): ByteArray = buffer.readByteArray()
}
