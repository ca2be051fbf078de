/*
 * Bundles one item's container ViewGroup, optional header and footer Views and a list of month row
 * holders. equals, hashCode and toString each cover all four fields. The container and the list
 * are required, while the header and footer may be null.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class YearItemContent {
    public final ViewGroup itemView;
    public final View headerView;
    public final View footerView;
    public final List monthRowHolders;

    public YearItemContent(ViewGroup itemView, View headerView, View footerView, List monthRowHolders) {
        // Only itemView and monthRowHolders are checked with ak4.j; headerView and footerView may
        // be null.
        ak4.j(itemView, "itemView");
        ak4.j(monthRowHolders, "monthRowHolders");
        this.itemView = itemView;
        this.headerView = headerView;
        this.footerView = footerView;
        this.monthRowHolders = monthRowHolders;
    }

    public final View getFooterView() {
        return this.footerView;
    }

    public final View getHeaderView() {
        return this.headerView;
    }

    public final ViewGroup getItemView() {
        return this.itemView;
    }

    public final List getMonthRowHolders() {
        return this.monthRowHolders;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof YearItemContent)) {
            return false;
        }
        YearItemContent yearItemContent = (YearItemContent) other;
        return ak4.e(this.itemView, yearItemContent.itemView) && ak4.e(this.headerView, yearItemContent.headerView) && ak4.e(this.footerView, yearItemContent.footerView) && ak4.e(this.monthRowHolders, yearItemContent.monthRowHolders);
    }

    @Override
    public int hashCode() {
        // Calls hashCode on itemView and monthRowHolders directly and guards only the two optional
        // views. With itemView hash h, both optional views null and list hash L, this gives
        // ((h·31+0)·31+0)·31+L = 29791·h + L.
        int iHashCode = this.itemView.hashCode() * 31;
        View view = this.headerView;
        int iHashCode2 = (iHashCode + (view == null ? 0 : view.hashCode())) * 31;
        View view2 = this.footerView;
        return ((iHashCode2 + (view2 != null ? view2.hashCode() : 0)) * 31) + this.monthRowHolders.hashCode();
    }

    @Override
    public String toString() {
        return "YearItemContent(itemView=" + this.itemView + ", headerView=" + this.headerView + ", footerView=" + this.footerView + ", monthRowHolders=" + this.monthRowHolders + ')';
    }
}
