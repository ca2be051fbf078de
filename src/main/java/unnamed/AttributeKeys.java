/*
 * Declares a fixed set of attribute keys as static constants, each built once in the static
 * initializer from a string made of one shared namespace, '#', and the attribute name. Callers can
 * read the fields directly or go through the getters on the INSTANCE singleton, and both paths
 * yield the same key object because the getters only return the static fields.
 */
package unnamed;

public final class AttributeKeys {
    /**
     * Has no fields of its own, so every instance would behave the same; INSTANCE is the one
     * created in the static block.
     */
    public static final AttributeKeys INSTANCE;
    public static final AttributeKey attemptDuration;
    public static final AttributeKey callDuration;
    public static final AttributeKey clockSkew;
    public static final AttributeKey clockSkewApproximateSigningTime;
    public static final AttributeKey defaultChecksumAlgorithm;
    public static final AttributeKey hostPrefix;
    public static final AttributeKey httpCallList;
    public static final AttributeKey operationAttributes;
    public static final AttributeKey operationInput;
    public static final AttributeKey operationMetrics;
    public static final AttributeKey sdkInvocationId;

    public final AttributeKey getAttemptDuration() {
        return attemptDuration;
    }

    public final AttributeKey getCallDuration() {
        return callDuration;
    }

    public final AttributeKey getClockSkew() {
        return clockSkew;
    }

    public final AttributeKey getClockSkewApproximateSigningTime() {
        return clockSkewApproximateSigningTime;
    }

    public final AttributeKey getDefaultChecksumAlgorithm() {
        return defaultChecksumAlgorithm;
    }

    public final AttributeKey getHostPrefix() {
        return hostPrefix;
    }

    public final AttributeKey getHttpCallList() {
        return httpCallList;
    }

    public final AttributeKey getOperationAttributes() {
        return operationAttributes;
    }

    public final AttributeKey getOperationInput() {
        return operationInput;
    }

    public final AttributeKey getOperationMetrics() {
        return operationMetrics;
    }

    public final AttributeKey getSdkInvocationId() {
        return sdkInvocationId;
    }

    static {
        // All these assignments finish during class initialization, before any other class can
        // read the fields, so their order here does not matter to callers.
        INSTANCE =  new AttributeKeys();
        // The field type is raw, so the diamond here infers Object as the value type and readers
        // of these fields see only the raw AttributeKey.
        attemptDuration = new AttributeKey<>("aws.smithy.kotlin#AttemptDuration");
        callDuration = new AttributeKey<>("aws.smithy.kotlin#CallDuration");
        hostPrefix = new AttributeKey<>("aws.smithy.kotlin#HostPrefix");
        httpCallList = new AttributeKey<>("aws.smithy.kotlin#HttpCallList");
        sdkInvocationId = new AttributeKey<>("aws.smithy.kotlin#SdkInvocationId");
        operationInput = new AttributeKey<>("aws.smithy.kotlin#OperationInput");
        operationMetrics = new AttributeKey<>("aws.smithy.kotlin#OperationMetrics");
        operationAttributes = new AttributeKey<>("aws.smithy.kotlin#OperationAttributes");
        clockSkew = new AttributeKey<>("aws.smithy.kotlin#ClockSkew");
        clockSkewApproximateSigningTime = new AttributeKey<>("aws.smithy.kotlin#ClockSkewApproximateSigningTime");
        defaultChecksumAlgorithm = new AttributeKey<>("aws.smithy.kotlin#DefaultChecksumAlgorithm");
    }
}
