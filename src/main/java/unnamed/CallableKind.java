/*
 * Four fixed constants declared in this order, so their ordinals run from 0 to 3.
 */
package unnamed;

public enum CallableKind
{
    FUNCTION,
    PROPERTY,
    PROPERTY_GETTER,
    PROPERTY_SETTER
}
