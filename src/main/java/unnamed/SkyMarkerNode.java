/*
 * Value object for one marker: an id, a center point, the ids of its members, and a top id with
 * its score. equals and hashCode both cover all six fields. The floats are compared with
 * Float.compare and hashed with floatToIntBits, so NaN equals NaN and 0.0f differs from -0.0f,
 * which keeps the two methods consistent.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SkyMarkerNode {

    public final String markerId;

    public final float centerX;
    public final float centerY;

    /** Member point IDs */
    public final List<String> memberIds;

    public final String topId;

    public final int topScore;

    public SkyMarkerNode(
            String markerId,
            float centerX,
            float centerY,
            List<String> memberIds,
            String topId,
            int topScore
    ) {
        Intrinsics.checkNotNullParameter(markerId, "markerId");
        Intrinsics.checkNotNullParameter(memberIds, "memberIds");
        Intrinsics.checkNotNullParameter(topId, "topId");

        this.markerId = markerId;
        this.centerX = centerX;
        this.centerY = centerY;
        // The caller's list is kept without copying, so changing it afterwards changes this node's
        // equality and hash.
        this.memberIds = memberIds;
        this.topId = topId;
        this.topScore = topScore;
    }

    // ---- getters ----

    public final float getCenterX() {
        return centerX;
    }

    public final float getCenterY() {
        return centerY;
    }

    public final String getMarkerId() {
        return markerId;
    }

    public final List<String> getMemberIds() {
        return memberIds;
    }

    // ================= equals =================

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SkyMarkerNode)) return false;

        SkyMarkerNode that = (SkyMarkerNode) o;

        if (!markerId.equals(that.markerId)) return false;
        if (Float.compare(centerX, that.centerX) != 0) return false;
        if (Float.compare(centerY, that.centerY) != 0) return false;
        if (!memberIds.equals(that.memberIds)) return false;
        if (!topId.equals(that.topId)) return false;

        return topScore == that.topScore;
    }

    // ================= hashCode =================

    @Override
    public int hashCode() {
        // A node with empty memberIds still mixes in the empty list's hash, which is 1.
        int result = markerId.hashCode();
        result = 31 * result + Float.floatToIntBits(centerX);
        result = 31 * result + Float.floatToIntBits(centerY);
        result = 31 * result + memberIds.hashCode();
        result = 31 * result + topId.hashCode();
        result = 31 * result + topScore;
        return result;
    }

    // ================= toString =================

    @Override
    public String toString() {
        // memberIds prints through the list's own toString, for example [a, b].
        return "SkyMarkerNode(" +
                "markerId=" + markerId +
                ", centerX=" + centerX +
                ", centerY=" + centerY +
                ", memberIds=" + memberIds +
                ", topId=" + topId +
                ", topScore=" + topScore +
                ")";
    }
}
