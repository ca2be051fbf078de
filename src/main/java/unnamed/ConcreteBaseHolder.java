/*
 * Declares no members of its own; it is only an abstract subtype of TextBlockUtil.
 */
package unnamed;

public abstract class ConcreteBaseHolder extends TextBlockUtil {
}
