/*
 * Holds a lite extension schema that always exists and a full one loaded once by reflection during
 * class initialization; getFullSchema throws IllegalStateException when that load did not succeed.
 */
package unnamed;

public abstract class ExtensionSchemaHolder {
    public static final ExtensionSchema liteSchema = new LiteExtensionSchema();
    public static final ExtensionSchema fullSchema;

    static {
        // Stays null unless the full protobuf runtime is available.
        ExtensionSchema schema = null;
        try {
            // Looks up the class by name and calls its no-argument constructor; any exception
            // along the way is swallowed, leaving schema null.
            schema = (ExtensionSchema) Class.forName("com.google.protobuf.ExtensionSchemaFull").getDeclaredConstructor(null).newInstance(null);
        } catch (Exception ignored) {
        }
        fullSchema = schema;
    }

    public static ExtensionSchema getFullSchema() {
        ExtensionSchema extensionSchema = fullSchema;
        if (extensionSchema != null) {
            return extensionSchema;
        }
        throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
    }

    public static ExtensionSchema getLiteSchema() {
        return liteSchema;
    }
}
