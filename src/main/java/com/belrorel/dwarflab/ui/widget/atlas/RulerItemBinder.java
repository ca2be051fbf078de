/*
 * Binds a camera-parameter row backed by a RulerView. It inflates the holder layout and gives the
 * base binder its title group and the two content views. bindItem pushes the item's ticks, index,
 * enabled and selected state into the ruler, shows the chosen tick's title, and shows a hint from
 * the item's right formatter. It also installs a listener that writes ruler picks back into the
 * item and its formatters.
 */
package com.belrorel.dwarflab.ui.widget.atlas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrorel.dwarflab.databinding.GroupViewCommonCameraParamsBinding;
import com.belrorel.dwarflab.databinding.HolderCommonCameraParamsRulerBinding;
import com.belrorel.dwarflab.ui.widget.picker.RulerView;

import java.util.Arrays;
import java.util.List;

import unnamed.ResourceIds2;
import kotlin.text.StringsKt;
import unnamed.TintColors;
import unnamed.ViewHelpers;

public final class RulerItemBinder extends CommonCameraParamsAdapter.ItemBinder<HolderCommonCameraParamsRulerBinding, CommonCameraParamsAdapter.Item.RulerItem> {
    @Override
    public List<View> getViews(HolderCommonCameraParamsRulerBinding binding) {
        return Arrays.<View>asList(binding.rulerView, binding.tvHint);
    }

    @Override
    public GroupViewCommonCameraParamsBinding getGroupBinding(HolderCommonCameraParamsRulerBinding binding) {
        return binding.titleBinding;
    }

    @Override
    public HolderCommonCameraParamsRulerBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return HolderCommonCameraParamsRulerBinding.inflate(inflater, parent, false);
    }

    @Override
    public void bindItem(HolderCommonCameraParamsRulerBinding binding, final CommonCameraParamsAdapter.Item.RulerItem item) {
        binding.rulerView.setDragEnable(item.isEnabled());
        ViewHelpers.applyRulerStyle(binding.rulerView, item.isSelected());
        if (item.isSelected()) {
            // Selected rows use the dark primary color for the hint, and other rows use the plain
            // primary color.
            binding.tvHint.setTextColor(TintColors.getColorCompat(binding.tvHint.getContext(), ResourceIds2.dl_color_primary_dark));
        } else {
            binding.tvHint.setTextColor(TintColors.getColorCompat(binding.tvHint.getContext(), ResourceIds2.dl_color_primary));
        }
        // The ticks are set before the index, so the index refers to this item's list.
        binding.rulerView.setTickValues(item.getDataList());
        binding.rulerView.setCurrentScaleIndex(item.getValue());
        // An index outside the list gives null, which clears the title and, further on, hides the
        // hint.
        RulerView.RulerTickItem tickItem = kotlin.collections.CollectionsKt.getOrNull(item.getDataList(), item.getValue());
        binding.titleBinding.tvCurrentValue.setText(tickItem != null ? tickItem.getTitle() : null);

        CharSequence hintVal = null;
        if (tickItem != null && item.getRightFormatter() != null) {
            hintVal = item.getRightFormatter().invoke(true, item.getValue(), tickItem, item);
        }

        // The hint shows only for a visible item with non-blank formatted text; otherwise it is
        // GONE and takes no space.
        binding.tvHint.setVisibility(item.isVisible() && hintVal != null && !StringsKt.isBlank(hintVal) ? View.VISIBLE : View.GONE);
        binding.tvHint.setText(hintVal);

        // The listener is replaced on each bind, so a reused holder reports to the item it
        // currently shows.
        binding.rulerView.setOnChooseResultListener(new RulerView.OnChooseResultListener() {
            @Override
            public void onChooseResult(RulerView.RulerTickItem result, int index) {
                applyResult(true, result, index);
            }

            @Override
            public void onChooseChanged(RulerView.RulerTickItem result, int index) {
                // Live changes that land on the already stored index are skipped; final results
                // always apply.
                if (item.getValue() != index) {
                    applyResult(false, result, index);
                }
            }

            // Updates the title, stores the index, and calls the left formatter with the
            // final-or-live flag. The hint is only recomputed on a final result, so it stays
            // unchanged while the user drags.
            private void applyResult(boolean isResult, RulerView.RulerTickItem result, int index) {
                binding.titleBinding.tvCurrentValue.setText(result.getTitle());
                item.setValue(index);
                if (item.getLeftFormatter() != null) {
                    item.getLeftFormatter().invoke(isResult, index, result, item);
                }
                if (isResult) {
                    CharSequence value = null;
                    if (item.getRightFormatter() != null) {
                        value = item.getRightFormatter().invoke(true, index, result, item);
                    }
                    binding.tvHint.setVisibility(item.isVisible() && value != null && !StringsKt.isBlank(value) ? View.VISIBLE : View.GONE);
                    binding.tvHint.setText(value);
                }
            }
        });
    }
}
