/*
 * Pairs the upgrade device a request was made for with the response that came back, so each result
 * stays tied to its device. The source is required and the response may be null. Equality and
 * hashing use both fields.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade.multi;

import kotlin.jvm.internal.Intrinsics;


public final class MultiUpgradePlanFetchResult<T> {
    public final UpgradeStateHolder.UpgradeDevice source;
    public final T response;

    public MultiUpgradePlanFetchResult(UpgradeStateHolder.UpgradeDevice source, T response) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
        this.response = response;
    }

    public final T getResponse() {
        return this.response;
    }

    public final UpgradeStateHolder.UpgradeDevice getSource() {
        return this.source;
    }

    public boolean equals(Object $this$equals_u24lambda_u2d0) {
        if (this == $this$equals_u24lambda_u2d0) {
            return true;
        }
        if (!($this$equals_u24lambda_u2d0 instanceof MultiUpgradePlanFetchResult)) {
            return false;
        }
        MultiUpgradePlanFetchResult<?> other = (MultiUpgradePlanFetchResult<?>) $this$equals_u24lambda_u2d0;
        if (!Intrinsics.areEqual(this.source, other.source) || !Intrinsics.areEqual(this.response, other.response)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // 31 times the source hash plus the response hash, with a null response adding 0,
        // consistent with equals.
        return (this.source.hashCode() * 31) + (this.response != null ? this.response.hashCode() : 0);
    }

    public String toString() {
        return "MultiUpgradePlanFetchResult(source=" + this.source + ", response=" + this.response + ")";
    }
}
