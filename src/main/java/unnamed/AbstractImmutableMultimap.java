/*
 * Abstract type that adds no members; subclasses inherit everything from its superclass.
 */
package unnamed;

public abstract class AbstractImmutableMultimap extends com.google.common.collect.d {
}
