/*
 * Immutable description of a secondary option: optional background and subtitle resources, a
 * required title resource, and the UiAction it triggers. equals, hashCode and toString cover all
 * four fields, and the optional resources may be null in each of them.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SecondaryOption {
    public final UiAction action;
    public final Integer bgRes;
    public final Integer subTitleRes;
    public final int titleRes;

    /**
     * Arguments come in the order bgRes, titleRes, subTitleRes, action; only action is
     * null-checked, and titleRes is a primitive int, so it cannot be null.
     */
    public SecondaryOption(Integer num, int i, Integer num2, UiAction action) {
        Intrinsics.checkNotNullParameter(action, "action");
        this.bgRes = num;
        this.titleRes = i;
        this.subTitleRes = num2;
        this.action = action;
    }

    public final UiAction getAction() {
        return this.action;
    }

    public final Integer getBgRes() {
        return this.bgRes;
    }

    public final Integer getSubTitleRes() {
        return this.subTitleRes;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SecondaryOption)) {
            return false;
        }
        SecondaryOption secondaryOption = (SecondaryOption) obj;
        return Intrinsics.areEqual(this.bgRes, secondaryOption.bgRes) && this.titleRes == secondaryOption.titleRes && Intrinsics.areEqual(this.subTitleRes, secondaryOption.subTitleRes) && Intrinsics.areEqual(this.action, secondaryOption.action);
    }

    public int hashCode() {
        Integer num = this.bgRes;
        // Combines fields with multiplier 31 in the order bgRes, titleRes, subTitleRes, action,
        // and a null resource contributes 0, so objects that are equal always share a hash.
        int iHashCode = (((num == null ? 0 : num.hashCode()) * 31) + this.titleRes) * 31;
        Integer num2 = this.subTitleRes;
        return ((iHashCode + (num2 != null ? num2.hashCode() : 0)) * 31) + this.action.hashCode();
    }

    public String toString() {
        return "SecondaryOption(bgRes=" + this.bgRes + ", titleRes=" + this.titleRes + ", subTitleRes=" + this.subTitleRes + ", action=" + this.action + ")";
    }
}
