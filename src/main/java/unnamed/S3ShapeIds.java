/*
 * Singleton holding two constant AttributeKeys, built from fixed string ids. Getters return the
 * same shared instances each time.
 */
package unnamed;

public final class S3ShapeIds {
  public static final S3ShapeIds INSTANCE = new S3ShapeIds();

  public static final AttributeKey bucketId = new AttributeKey("aws.sdk.kotlin#S3Bucket");
  public static final AttributeKey expressClientId = new AttributeKey("aws.sdk.kotlin#S3ExpressClient");

  public final AttributeKey getBucketId() {
    return bucketId;
  }

  public final AttributeKey getExpressClientId() {
    return expressClientId;
  }
}
