/*
 * Abstract base that passes its name string straight to AbstractNamed.
 */
package unnamed;

public abstract class NamedComponent extends AbstractNamed {
    public NamedComponent(String str) {
        super(str);
    }
}
