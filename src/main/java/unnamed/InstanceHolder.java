/*
 * Exposes a single EntryPoint through getInstance. It is built with a null argument when the class
 * initializes.
 */
package unnamed;

public abstract class InstanceHolder {
    public static final EntryPoint instance = new EntryPoint(null);
    
    public static final EntryPoint getInstance() {
        return instance;
    }
}
