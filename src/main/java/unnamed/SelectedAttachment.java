/*
 * Immutable value describing one selected attachment: a local id, an identity key, the chosen
 * variant, an int order, an optional source device id and a preview reference. Every field except
 * sourceDeviceId is null-checked in both the constructor and copy. equals compares all six fields,
 * and hashCode mixes the same six in the same order, so equal instances hash equally. copy$default
 * lets a caller rebuild an instance that keeps any chosen subset of the current values.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SelectedAttachment {
    public final String localId;
    public final SourceKey identity;
    public final SourceVariant selectedVariant;
    /**
     * A plain int, compared with != in equals and added unchanged into hashCode.
     */
    public final int order;
    /**
     * The only nullable field: equals compares it with areEqual, hashCode counts null as 0, and
     * toString prints "null".
     */
    public final String sourceDeviceId;
    public final String displayPreviewRef;

    public SelectedAttachment(String localId, SourceKey identity, SourceVariant selectedVariant, int order, String sourceDeviceId, String displayPreviewRef) {
        Intrinsics.checkNotNullParameter(localId, "localId");
        Intrinsics.checkNotNullParameter(identity, "identity");
        Intrinsics.checkNotNullParameter(selectedVariant, "selectedVariant");
        Intrinsics.checkNotNullParameter(displayPreviewRef, "displayPreviewRef");
        this.localId = localId;
        this.identity = identity;
        this.selectedVariant = selectedVariant;
        this.order = order;
        this.sourceDeviceId = sourceDeviceId;
        this.displayPreviewRef = displayPreviewRef;
    }

    /**
     * Each set mask bit keeps the current value instead of the argument: 1 localId, 2 identity, 4
     * selectedVariant, 8 order, 16 sourceDeviceId, 32 displayPreviewRef. Example: to change only
     * order, pass mask 55, which is 63 minus 8, along with the new order.
     */
    public static SelectedAttachment copy$default(SelectedAttachment selectedAttachment, String localId, SourceKey identity, SourceVariant selectedVariant, int order, String sourceDeviceId, String displayPreviewRef, int mask, Object marker) {
        if ((mask & 1) != 0) {
            localId = selectedAttachment.localId;
        }
        if ((mask & 2) != 0) {
            identity = selectedAttachment.identity;
        }
        if ((mask & 4) != 0) {
            selectedVariant = selectedAttachment.selectedVariant;
        }
        if ((mask & 8) != 0) {
            order = selectedAttachment.order;
        }
        if ((mask & 16) != 0) {
            sourceDeviceId = selectedAttachment.sourceDeviceId;
        }
        if ((mask & 32) != 0) {
            displayPreviewRef = selectedAttachment.displayPreviewRef;
        }
        // Leaving bit 16 clear and passing null for sourceDeviceId produces a copy whose device id
        // is cleared.
        return selectedAttachment.copy(localId, identity, selectedVariant, order, sourceDeviceId, displayPreviewRef);
    }

    /**
     * Repeats the constructor's non-null checks, so a bad argument fails before any object is
     * built.
     */
    public final SelectedAttachment copy(String localId, SourceKey identity, SourceVariant selectedVariant, int order, String sourceDeviceId, String displayPreviewRef) {
        Intrinsics.checkNotNullParameter(localId, "localId");
        Intrinsics.checkNotNullParameter(identity, "identity");
        Intrinsics.checkNotNullParameter(selectedVariant, "selectedVariant");
        Intrinsics.checkNotNullParameter(displayPreviewRef, "displayPreviewRef");
        return new SelectedAttachment(localId, identity, selectedVariant, order, sourceDeviceId, displayPreviewRef);
    }

    public final String getDisplayPreviewRef() {
        return this.displayPreviewRef;
    }

    public final SourceKey getIdentity() {
        return this.identity;
    }

    public final String getLocalId() {
        return this.localId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SelectedAttachment)) {
            return false;
        }
        SelectedAttachment selectedAttachment = (SelectedAttachment) other;
        // Fields are compared in declaration order, and the first mismatch returns false.
        if (!Intrinsics.areEqual(this.localId, selectedAttachment.localId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.identity, selectedAttachment.identity)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedVariant, selectedAttachment.selectedVariant)) {
            return false;
        }
        if (this.order != selectedAttachment.order) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sourceDeviceId, selectedAttachment.sourceDeviceId)) {
            return false;
        }
        return Intrinsics.areEqual(this.displayPreviewRef, selectedAttachment.displayPreviewRef);
    }

    public final int getOrder() {
        return this.order;
    }

    public final SourceVariant getSelectedVariant() {
        return this.selectedVariant;
    }

    public final String getSourceDeviceId() {
        return this.sourceDeviceId;
    }

    @Override
    public int hashCode() {
        // The result equals
        // ((((localId*31+identity)*31+variant)*31+order)*31+deviceIdOrZero)*31+previewRef, using
        // int arithmetic that wraps on overflow.
        int hashCode = ((((((this.localId.hashCode() * 31) + this.identity.hashCode()) * 31) + this.selectedVariant.hashCode()) * 31) + this.order) * 31;
        String deviceId = this.sourceDeviceId;
        return ((hashCode + (deviceId == null ? 0 : deviceId.hashCode())) * 31) + this.displayPreviewRef.hashCode();
    }

    @Override
    public String toString() {
        return "SelectedAttachment(localId=" + this.localId + ", identity=" + this.identity + ", selectedVariant=" + this.selectedVariant + ", order=" + this.order + ", sourceDeviceId=" + this.sourceDeviceId + ", displayPreviewRef=" + this.displayPreviewRef + ")";
    }
}
