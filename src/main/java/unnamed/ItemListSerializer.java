/*
 * Singleton list serializer whose elements are handled by ItemSerializer.INSTANCE wrapped through
 * SerializerFactory.wrap.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class ItemListSerializer
    extends ListSerializerBase implements KSerializer {

    public static final ItemListSerializer INSTANCE = new ItemListSerializer();

    public ItemListSerializer() {
        super(SerializerFactory.wrap(ItemSerializer.INSTANCE));
    }
}
