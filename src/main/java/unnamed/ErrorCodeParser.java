/*
 * Turns an error response body into a ParsedError holding a normalized code. The body is parsed as
 * JSON; a top-level "code" primitive wins, otherwise "error_code" inside a "detail" object is
 * used. normalizeCode keeps a listed name or a string of one to six digits and maps anything else
 * to "unknown". A null or blank body gives null, while a body that is not a JSON object gives a
 * ParsedError whose code is null.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Set;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class ErrorCodeParser {
    public static final ErrorCodeParser INSTANCE = new ErrorCodeParser();

    /**
     * Compared by code alone; a null code hashes to 0 and equals another null code.
     */
    public static final class ParsedError {
        public final String code;

        public ParsedError(String str) {
            this.code = str;
        }

        public final String getCode() {
            return this.code;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ParsedError)) {
                return false;
            }
            ParsedError parsedError = (ParsedError) other;
            return Intrinsics.areEqual(this.code, parsedError.code);
        }

        public int hashCode() {
            String str = this.code;
            return str == null ? 0 : str.hashCode();
        }

        public String toString() {
            return "Parsed(code=" + this.code + ')';
        }
    }

    public static final Set<String> KNOWN_ERROR_CODES = SetsKt.setOf(new String[]{"upload_too_large", "download_timeout", "download_failed", "invalid_url", "empty_file", "empty_thumbnail", "invalid_thumbnail"});
    public static final Regex CODE_PATTERN = new Regex("[0-9]{1,6}");

    public final ParsedError parseError(String body) {
        // Returning null here keeps a missing body apart from an unreadable one, which yields a
        // ParsedError with a null code.
        if (body == null || StringsKt.isBlank(body)) {
            return null;
        }
        JsonObject jsonObject;
        try {
            JsonElement jsonElementParseString = JsonParser.parseString(body);
            jsonObject = jsonElementParseString instanceof JsonObject ? (JsonObject) jsonElementParseString : null;
        } catch (Throwable throwable) {
            jsonObject = null;
        }
        if (jsonObject == null) {
            // Any parse failure, or valid JSON that is not an object such as an array, lands here.
            return new ParsedError(null);
        }
        JsonElement jsonElement = jsonObject.get("code");
        String asString = null;
        JsonPrimitive jsonPrimitive = jsonElement instanceof JsonPrimitive ? (JsonPrimitive) jsonElement : null;
        // getAsString also turns numbers and booleans into text, e.g. 404 becomes "404" and is
        // kept, while true becomes "true" and then "unknown".
        String asString2 = jsonPrimitive != null ? jsonPrimitive.getAsString() : null;
        if (asString2 != null) {
            return new ParsedError(normalizeCode(asString2));
        }
        // Reached only when "code" is absent or not a primitive; a missing or non-primitive
        // error_code leaves the code null.
        JsonElement jsonElement2 = jsonObject.get("detail");
        JsonObject jsonObject2 = jsonElement2 instanceof JsonObject ? (JsonObject) jsonElement2 : null;
        if (jsonObject2 != null) {
            JsonElement jsonElement3 = jsonObject2.get("error_code");
            JsonPrimitive jsonPrimitive2 = jsonElement3 instanceof JsonPrimitive ? (JsonPrimitive) jsonElement3 : null;
            if (jsonPrimitive2 != null) {
                asString = jsonPrimitive2.getAsString();
            }
        }
        return new ParsedError(normalizeCode(asString));
    }

    public final String normalizeCode(String raw) {
        if (raw == null) {
            return null;
        }
        // The pattern must match the whole string, so "1234567" with seven digits or "12a" become
        // "unknown".
        return (KNOWN_ERROR_CODES.contains(raw) || CODE_PATTERN.matches(raw)) ? raw : "unknown";
    }
}
