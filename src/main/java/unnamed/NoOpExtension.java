/*
 * Final subclass of OptionsBuilderBase that adds no members and inherits all its behaviour
 * unchanged.
 */
package unnamed;

public final class NoOpExtension extends OptionsBuilderBase {
}
