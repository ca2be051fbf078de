/*
 * Seven kinds a response can take, from text and JSON to bitmaps.
 */
package unnamed;

public enum ResponseKind {
   STRING,
   JSON_OBJECT,
   JSON_ARRAY,
   OK_HTTP_RESPONSE,
   BITMAP,
   PREFETCH,
   PARSED;
}
