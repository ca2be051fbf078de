/*
 * Abstract subclass of ConcreteBaseHolder that declares no members of its own.
 */
package unnamed;

public abstract class CoroutineTask extends ConcreteBaseHolder {
}
