/*
 * Abstract base with one abstract nested subtype, ModelVariant, and neither declares any members.
 */
package unnamed;

public abstract class ModelBase {

    public static abstract class ModelVariant extends ModelBase {}

}
