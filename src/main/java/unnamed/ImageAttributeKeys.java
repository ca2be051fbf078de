/*
 * Holds shared attribute keys for image destination, the replacement-text-is-link flag and size,
 * each created once by name.
 */
package unnamed;

public abstract class ImageAttributeKeys {
    public static final AttributeKey IMAGE_DESTINATION =
            AttributeKey.of("image-destination");

    public static final AttributeKey IMAGE_REPLACEMENT_TEXT_IS_LINK =
            AttributeKey.of("image-replacement-text-is-link");

    public static final AttributeKey IMAGE_SIZE =
            AttributeKey.of("image-size");
}
