/*
 * Abstract subclass of SessionCore that adds no members of its own.
 */
package unnamed;

public abstract class AbstractSessionBase extends SessionCore {
}
