package unnamed

import android.util.Base64
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.protobuf.ByteString
import com.google.protobuf.Descriptors
import com.google.protobuf.MessageOrBuilder
import java.lang.reflect.ParameterizedType

/**
 * Turns the data of a device packet into the message class a handler declares, and messages into
 * JSON for the logs.
 */
object JsonSerializer {

    /**
     * Indented JSON of a value. A protobuf message is written by its set fields under their proto
     * names (enums by name, bytes as base64); anything else goes through Gson.
     */
    fun toJson(value: Any): String =
        GsonHolder.format(if (value is MessageOrBuilder) messageTree(value) else value)

    /**
     * Parses a packet's data as the given protobuf message class, through its static
     * parseFrom(ByteString). Throws when the class is no message or the bytes do not parse.
     */
    fun parse(data: ByteString, clazz: Class<*>): Any? =
        try {
            clazz.getMethod("parseFrom", ByteString::class.java).invoke(null, data)
        } catch (e: java.lang.reflect.InvocationTargetException) {
            throw e.targetException
        }

    /**
     * The class given as type argument [index] of the nearest generic superclass of [clazz]; for
     * `object X : FocusWsResponse<NotifyProto.Foo>(...)` index 0 gives NotifyProto.Foo.
     */
    fun getGenericClass(clazz: Class<*>, index: Int): Class<*> {
        var current: Class<*>? = clazz
        while (current != null && current != Any::class.java) {
            val type = current.genericSuperclass
            if (type is ParameterizedType) {
                return when (val argument = type.actualTypeArguments[index]) {
                    is Class<*> -> argument
                    is ParameterizedType -> argument.rawType as Class<*>
                    else -> throw IllegalArgumentException("$clazz does not fix type argument $index: $argument")
                }
            }
            current = current.superclass
        }
        throw IllegalArgumentException("$clazz has no generic superclass")
    }

    private fun messageTree(message: MessageOrBuilder): JsonObject {
        val tree = JsonObject()
        for ((field, value) in message.allFields) {
            tree.add(
                field.name,
                if (field.isRepeated) JsonArray().apply { (value as List<*>).forEach { add(fieldTree(it)) } }
                else fieldTree(value)
            )
        }
        return tree
    }

    private fun fieldTree(value: Any?): JsonElement = when (value) {
        null -> JsonNull.INSTANCE
        is MessageOrBuilder -> messageTree(value)
        is Descriptors.EnumValueDescriptor -> JsonPrimitive(value.name)
        is ByteString -> JsonPrimitive(Base64.encodeToString(value.toByteArray(), Base64.NO_WRAP))
        is Number -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        else -> JsonPrimitive(value.toString())
    }
}
