/*
 * Value object holding an animation JSON string and a map of image assets. The constructor rejects
 * nulls, and equals, hashCode and toString are each derived from both fields.
 */
package unnamed;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class DotLottiePackage {
    public final String animationJson;
    public final Map imageAssets;

    public DotLottiePackage(String str, Map map) {
        Intrinsics.checkNotNullParameter(str, "animationJson");
        Intrinsics.checkNotNullParameter(map, "imageAssets");
        this.animationJson = str;
        this.imageAssets = map;
    }

    public final String getAnimationJson() {
        return this.animationJson;
    }

    public final Map getImageAssets() {
        return this.imageAssets;
    }

    @Override
    public int hashCode() {
        // Computes 31 * animationJson hash + imageAssets hash, so two packages that are equal
        // under equals also hash the same.
        return this.imageAssets.hashCode() + (this.animationJson.hashCode() * 31);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DotLottiePackage)) {
            return false;
        }
        DotLottiePackage dotLottiePackage = (DotLottiePackage) obj;
        // Map equality compares entries, so separate maps with the same contents still count as
        // equal.
        if (!Intrinsics.areEqual(this.animationJson, dotLottiePackage.animationJson) || !Intrinsics.areEqual(this.imageAssets, dotLottiePackage.imageAssets)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Includes the whole JSON string and the asset map, which makes the output as long as the
        // animation.
        return "DotLottiePackage(animationJson=" + this.animationJson + ", imageAssets=" + this.imageAssets + ')';
    }
}
