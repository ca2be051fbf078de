/*
 * Holds two map schemas created when the class loads: a lite one built directly and a full one
 * loaded by reflection.
 */
package unnamed;

public abstract class MapFieldSchemas {
    public static final MapSchema fullSchema = loadSchemaForFullRuntime();
    public static final MapSchema liteSchema = new MapSchema();

    public static MapSchema getFullSchema() {
        return fullSchema;
    }

    public static MapSchema getLiteSchema() {
        return liteSchema;
    }

    private static MapSchema loadSchemaForFullRuntime() {
        try {
            return (MapSchema) Class.forName("com.google.protobuf.MapFieldSchemaFull").getDeclaredConstructor(null).newInstance(null);
        } catch (Exception e) {
            // Any failure, such as the full-runtime class being absent, leaves fullSchema null, so
            // callers of getFullSchema must handle null.
            return null;
        }
    }
}
