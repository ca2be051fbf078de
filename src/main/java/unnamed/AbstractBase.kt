/*
 * Declares an abstract base type that has no members and no behavior.
 */
package unnamed

abstract class AbstractBase {
}
