/*
 * Shares one holder instance and one AttributeKey named "aws.sdk.kotlin#ApplicationId", which its
 * getter returns unchanged.
 */
package unnamed;

public final class ApplicationIdHolder {
    public static final ApplicationIdHolder instance = new ApplicationIdHolder();
    public static final AttributeKey applicationId = new AttributeKey("aws.sdk.kotlin#ApplicationId");

    public final AttributeKey getApplicationId() {
        return applicationId;
    }

}
