/*
 * Abstract subclass of the library's j class that adds no members.
 */
package unnamed;

public abstract class ImmutableCollectionBase extends com.google.common.collect.j {}
