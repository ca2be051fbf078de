/*
 * A static accessor that always returns null for an AWSSDKHandler.
 */
package unnamed;

public abstract class NullProvider {
    
    public static final AWSSDKHandler getEmptyValue() {
        return null;
    }
}
