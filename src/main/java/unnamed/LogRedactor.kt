/*
 * Turns BLE protobuf responses, protobuf messages, raw JSON text, WiFiMessage objects, packet
 * headers and legacy byte frames into single log strings with credentials hidden. Protobuf and
 * JSON inputs are converted to Gson trees and walked recursively, and each field name is
 * normalized and checked against two key sets. String values under password-like keys go through a
 * caller-supplied secret-based formatter when one is given, while other sensitive keys become
 * "<redacted>". A set-BLE-WiFi command with mode 1 or 3 also hides its "value" field, and parse or
 * format failures are reported as sizes and an exception class instead of input.
 */
package unnamed

import com.belrorel.dwarflab.data.bean.ble.WiFiMessage
import com.belrorel.dwarflab.proto.BleProto
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.protobuf.ByteString
import com.google.protobuf.Descriptors
import com.google.protobuf.Message

/**
 * Formats BLE messages, packets and JSON payloads for logging with sensitive fields redacted.
 */
object LogRedactor {
    /**
     * One shared instance serves both object-to-tree conversion and JSON parsing.
     */
    private val gson: Gson = Gson()

    /**
     * Entries are compared against normalized keys, so they hold only lowercase letters and
     * digits.
     */
    private val passwordKeys = setOf(
        "password",
        "passwd",
        "pwd",
        "psd",
        "psw",
        "blepsd",
        "blepwd",
        "blepassword",
        "wifipsd",
        "wifipwd",
        "wifipassword",
        "stapsd",
        "stapwd",
        "stapassword",
        "stawifipwd",
        "devicepwd",
        "devicepassword",
    )

    /**
     * Includes every password key, so password fields also pass the general sensitivity check; the
     * extra keys here are always replaced with the placeholder and never reach the secret
     * formatter.
     */
    private val sensitiveKeys = passwordKeys + setOf(
        "token",
        "accesstoken",
        "refreshtoken",
        "authtoken",
        "idtoken",
        "authorization",
        "apikey",
        "secretkey",
        "clientsecret",
        "secret",
    )

    /**
     * The command number picks the response type to parse, and unlisted commands fall back to
     * ResCommon. If parsing fails, only the command, byte count and exception class are logged, so
     * no payload bytes leak.
     */
    fun formatPayload(
        cmd: Int,
        bytes: ByteArray,
        secret: String?,
    ): String {
        return try {
            val msg = when (cmd) {
                1 -> BleProto.ResGetconfig.parseFrom(bytes)
                2 -> BleProto.ResAp.parseFrom(bytes)
                3 -> BleProto.ResSta.parseFrom(bytes)
                4 -> BleProto.ResSetblewifi.parseFrom(bytes)
                5 -> BleProto.ResReset.parseFrom(bytes)
                6 -> BleProto.ResWifilist.parseFrom(bytes)
                7 -> BleProto.ResGetsysteminfo.parseFrom(bytes)
                8 -> BleProto.ResCheckFile.parseFrom(bytes)
                else -> BleProto.ResCommon.parseFrom(bytes)
            }
            messageToJson(msg) { value -> applyRedaction(secret, value) }.toString()
        } catch (error: Exception) {
            "cmd=$cmd payloadBytes=${bytes.size} logParseError=${error::class.java.simpleName}"
        }
    }

    /**
     * No secret formatter is passed, so password-like string fields show as "<redacted>"; a null
     * message logs as the text "null".
     */
    fun formatMessage(message: Message?): String {
        return try {
            message?.let { messageToJson(it).toString() } ?: "null"
        } catch (error: Exception) {
            "message logFormatError=${error::class.java.simpleName}"
        }
    }

    fun formatRawJson(
        raw: String,
        secret: String?,
    ): String {
        return redactJson(raw) { value -> applyRedaction(secret, value) }
    }

    /**
     * The Gson tree is redacted without a secret formatter, so every sensitive value becomes the
     * placeholder.
     */
    @JvmStatic
    fun formatWifiMessage(message: WiFiMessage?): String {
        return try {
            val json = gson.toJsonTree(message)
            redactJsonElement(json).toString()
        } catch (error: Exception) {
            "wifi logFormatError=${error::class.java.simpleName}"
        }
    }

    /**
     * Each header field is masked to its unsigned range, so a byte of -1 prints as 255; the
     * payload itself is never printed.
     */
    @JvmStatic
    fun formatBluetoothPacket(packet: Packet): String {
        return try {
            "BluetoothPacket{version=${packet.deviceId.toInt() and 0xFF}, cmd=${packet.command.toInt() and 0xFF}, seq=${packet.priority.toInt() and 0xFF}, total=${packet.flags.toInt() and 0xFF}, extended=${packet.reserved.toInt() and 0xFFFF}, length=${packet.dataLength.toInt() and 0xFFFF}, crc=${packet.checksum.toInt() and 0xFFFF}, payload=see-command-fields}"
        } catch (error: Exception) {
            "packet logFormatError=${error::class.java.simpleName}"
        }
    }

    /**
     * The first byte selects which index ranges hold secrets; an empty frame yields a null command
     * and takes the unknown-layout branch, as does any command other than 1, 2, 5 or 7.
     */
    fun formatLegacyFrame(data: ByteArray): String {
        val cmd = data.firstOrNull()?.toInt()?.and(0xFF)
        val sensitiveRanges = when (cmd) {
            // Indices are positions in the whole frame, command byte included. For a 120-byte
            // command-1 frame, bytes 1–32 and 77–108 are masked, and ranges past the end simply
            // never match.
            1 -> listOf(1..32, 77..108)
            2, 5 -> listOf(1..32)
            7 -> emptyList()
            else -> return "legacy command=$cmd bytes=${data.size} unknown-layout"
        }
        // Masked bytes print as "**" and the rest as two lowercase hex digits, so byte -1 renders
        // as "ff".
        val rendered = data.mapIndexed { index, byte ->
            if (sensitiveRanges.any { index in it }) "**" else "%02x".format(byte.toInt().and(0xFF))
        }.joinToString(" ")
        return "legacy command=$cmd bytes=${data.size} frame=[$rendered]"
    }

    private fun isSensitiveKey(key: String): Boolean {
        return normalizeKey(key) in sensitiveKeys
    }

    /**
     * Strips everything but letters and digits before lowercasing, so "Wifi_Password" and
     * "wifi-password" both become "wifipassword".
     */
    private fun normalizeKey(key: String): String {
        return key.filter { it.isLetterOrDigit() }.lowercase()
    }

    private fun messageToJson(
        message: Message,
        redact: ((String) -> String)? = null,
    ): JsonObject {
        val json = JsonObject()
        // The mode is only honoured when the field holds an Int; an enum-typed mode yields an
        // EnumValueDescriptor, the cast gives null, and "value" is not hidden.
        val modeField = message.descriptorForType.findFieldByName("mode")
        val mode = modeField?.let { field -> message.getField(field) as? Int }
        val redactValue = message.descriptorForType.name in setOf("ReqSetblewifi", "ResSetblewifi") && mode in setOf(1, 3)
        message.allFields.forEach { (field, value) ->
            val name = field.name
            val shouldRedact = isSensitiveKey(name) || (redactValue && name == "value")
            json.add(
                name,
                if (shouldRedact) {
                    // Only password keys or the mode-triggered "value" are eligible for the secret
                    // formatter, and only when the value is a String and a formatter was supplied;
                    // token-style keys always get the placeholder.
                    val redacted = normalizeKey(name) in passwordKeys || (redactValue && name == "value")
                    if (redacted && value is String && redact != null) {
                        JsonPrimitive(redact(value) ?: "<redacted>")
                    } else {
                        JsonPrimitive("<redacted>")
                    }
                } else if (field.isRepeated) {
                    // A repeated field's value is a List, and each element is converted on its own
                    // with the same formatter.
                    JsonArray().apply {
                        (value as List<*>).forEach { item -> add(valueToJson(item, redact)) }
                    }
                } else {
                    valueToJson(value, redact)
                },
            )
        }
        // Re-adds cmd and code through getField so they appear even when left at their default and
        // thus missing from allFields; add replaces any entry written above.
        listOf("cmd", "code").forEach { name ->
            message.descriptorForType.findFieldByName(name)?.let { field ->
                json.add(name, valueToJson(message.getField(field)))
            }
        }
        // Unknown fields are summarized only by per-type counts and byte lengths, so their
        // contents never reach the log.
        if (message.unknownFields.asMap().isNotEmpty()) {
            json.add(
                "unknown_fields",
                JsonObject().apply {
                    message.unknownFields.asMap().forEach { (number, value) ->
                        add(
                            number.toString(),
                            JsonObject().apply {
                                addProperty("varints", value.varintList.size)
                                addProperty("fixed32", value.fixed32List.size)
                                addProperty("fixed64", value.fixed64List.size)
                                addProperty("groups", value.groupList.size)
                                add(
                                    "byte_lengths",
                                    JsonArray().apply {
                                        value.lengthDelimitedList.forEach { add(it.size()) }
                                    },
                                )
                            },
                        )
                    }
                },
            )
        }
        return json
    }

    /**
     * Nested messages recurse with the same formatter, bytes become a hex string, and enums print
     * by name.
     */
    private fun valueToJson(value: Any?, redact: ((String) -> String)? = null): JsonElement {
        return when (value) {
            null -> JsonNull.INSTANCE
            is Message -> messageToJson(value, redact)
            is ByteString -> JsonPrimitive(value.toByteArray().joinToString("") { it.hexByte() })
            is Descriptors.EnumValueDescriptor -> JsonPrimitive(value.name)
            else -> gson.toJsonTree(value)
        }
    }

    private fun redactJson(
        raw: String,
        redact: ((String) -> String)?,
    ): String {
        return try {
            val root = gson.fromJson(raw, JsonElement::class.java)
            // A null or scalar root is logged only by its length, since it has no keys to check.
            if (root == null || root.isJsonPrimitive || root.isJsonNull) {
                "jsonScalar chars=${raw.length}"
            } else {
                redactJsonElement(root, redact).toString()
            }
        } catch (error: RuntimeException) {
            // Only the position is taken from the parser's message, so no input text reaches the log.
            val columnInfo = Regex("line \\d+ column \\d+").find(error.message.orEmpty())?.value.orEmpty()
            "invalidJson chars=${raw.length} error=${error::class.java.simpleName} $columnInfo".trim()
        }
    }

    private fun redactJsonElement(
        element: JsonElement,
        redact: ((String) -> String)? = null,
    ): JsonElement {
        return when {
            element.isJsonObject -> {
                val out = JsonObject()
                val src = element.asJsonObject
                val cmd = src.get("cmd")?.takeIf { it.isJsonPrimitive }?.asString
                val mode = toIntOrNull(src.get("mode"))
                // The command may be the name or the number 4, and either may arrive as a string:
                // {"cmd":"4","mode":"3"} qualifies because toIntOrNull parses string primitives
                // too.
                val redactValue = (cmd == "setBleWifi" ||
                    toIntOrNull(src.get("cmd")) == 4) &&
                    mode in setOf(1, 3)
                src.entrySet().forEach { (key, value) ->
                    val redacted = normalizeKey(key) in passwordKeys || (redactValue && key == "value")
                    out.add(
                        key,
                        if (redacted && value.isJsonPrimitive && value.asJsonPrimitive.isString) {
                            JsonPrimitive(redact?.invoke(value.asString) ?: "<redacted>")
                        } else if (isSensitiveKey(key) || (redactValue && key == "value")) {
                            JsonPrimitive("<redacted>")
                        } else {
                            redactJsonElement(value, redact)
                        },
                    )
                }
                out
            }

            element.isJsonArray -> JsonArray().also { out ->
                element.asJsonArray.forEach { item -> out.add(redactJsonElement(item, redact)) }
            }

            else -> element.deepCopy()
        }
    }

    /**
     * Non-numeric text throws NumberFormatException and fractional or out-of-range numbers like
     * 1.5 throw ArithmeticException; both give null, while 3.0 still yields 3.
     */
    private fun toIntOrNull(element: JsonElement?): Int? {
        return try {
            element?.takeIf { it.isJsonPrimitive }?.asBigDecimal?.intValueExact()
        } catch (_: NumberFormatException) {
            null
        } catch (_: ArithmeticException) {
            null
        }
    }

    private fun Byte.hexByte(): String = "%02x".format(toInt().and(0xFF))

    /**
     * Hands the text and the secret to EchoPasswordFormatter for every value chosen for
     * secret-based redaction.
     */
    private fun applyRedaction(secret: String?, text: String): String {
        return EchoPasswordFormatter.INSTANCE.format(text, secret)
    }
}
