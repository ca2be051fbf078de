/*
 * Abstract value type with id, name, payload, connection-info type, timestamp, duration and retry
 * count. It is built through a chained Builder, and the static factories start from
 * RecordValueImpl.Builder.
 */
package unnamed;

public abstract class RecordValue {
    public static Builder builder() {
        return new RecordValueImpl.Builder();
    }

    /**
     * Starts a builder with only the name preset.
     */
    public static Builder builderFromString(String str) {
        return builder().setName(str);
    }

    /**
     * Starts a builder with only the payload preset.
     */
    public static Builder builderFromBytes(byte[] bArr) {
        return builder().setPayload(bArr);
    }

    /**
     * Boxed Integer, unlike the primitive getters.
     */
    public abstract Integer getRetryCount();

    public abstract long getTimestamp();

    public abstract long getDuration();

    public abstract NetworkConnectionInfo getType();

    public abstract byte[] getPayload();

    public abstract String getName();

    public abstract long getId();

    public abstract static class Builder {
        public abstract RecordValue build();

        public abstract Builder setRetryCount(Integer num);

        public abstract Builder setTimestamp(long j);

        public abstract Builder setDuration(long j);

        public abstract Builder setType(NetworkConnectionInfo networkConnectionInfo);

        public abstract Builder setPayload(byte[] bArr);

        public abstract Builder setName(String str);

        public abstract Builder setId(long j);
    }
}
