/*
 * Binds a camera-parameter row backed by a range slider with minus and plus buttons. It inflates
 * the holder and gives the base binder its title group and its count layout. bindItem tints the
 * buttons by selection, loads the item's range and value into the slider, and wires the listeners.
 * Both slider listeners go through applySliderValue, which stores the value, updates the title and
 * calls the item's callback.
 */
package com.belrorel.dwarflab.ui.widget.atlas;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrorel.dwarflab.databinding.GroupViewCommonCameraParamsBinding;
import com.belrorel.dwarflab.databinding.HolderCommonCameraParamsSeekBinding;

import java.util.Collections;
import java.util.List;

import unnamed.ResourceIds2;
import unnamed.TintColors;
import unnamed.ViewHelpers;

public final class SliderItemBinder extends CommonCameraParamsAdapter.ItemBinder<HolderCommonCameraParamsSeekBinding, CommonCameraParamsAdapter.Item.SeekItem> {

    @Override
    public List<View> getViews(HolderCommonCameraParamsSeekBinding binding) {
        return Collections.<View>singletonList(binding.countLayout);
    }

    @Override
    public GroupViewCommonCameraParamsBinding getGroupBinding(HolderCommonCameraParamsSeekBinding binding) {
        return binding.titleBinding;
    }

    @Override
    public HolderCommonCameraParamsSeekBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return HolderCommonCameraParamsSeekBinding.inflate(inflater, parent, false);
    }

    @Override
    public void bindItem(HolderCommonCameraParamsSeekBinding binding, CommonCameraParamsAdapter.Item.SeekItem item) {
        ViewHelpers.applySliderStyle(binding.rangeSlider, item.isSelected());
        if (item.isSelected()) {
            // Selected rows tint both buttons with the dark on-surface color, and other rows use
            // the normal on-surface color.
            ColorStateList colorStateListSelect = TintColors.toColorStateList(TintColors.getColorCompat(binding.getRoot().getContext(), ResourceIds2.dl_color_on_surface_dark));
            binding.minusButton.setImageTintList(colorStateListSelect);
            binding.plusButton.setImageTintList(colorStateListSelect);
        } else {
            ColorStateList colorStateList = TintColors.toColorStateList(TintColors.getColorCompat(binding.getRoot().getContext(), ResourceIds2.dl_color_on_surface));
            binding.minusButton.setImageTintList(colorStateList);
            binding.plusButton.setImageTintList(colorStateList);
        }
        // Each button steps the slider by one unit from its current value.
        binding.minusButton.setOnClickListener(v -> binding.rangeSlider.setCurrentValue(binding.rangeSlider.getCurrentValue() - 1));
        binding.plusButton.setOnClickListener(v -> binding.rangeSlider.setCurrentValue(binding.rangeSlider.getCurrentValue() + 1));
        // The range is set before the value, so the slider already holds this item's bounds when
        // the value arrives.
        binding.rangeSlider.setMinValue(item.getMin());
        binding.rangeSlider.setMaxValue(item.getMax());
        binding.rangeSlider.setCurrentValue(item.getValue());
        binding.titleBinding.tvCurrentValue.setText(String.valueOf(item.getValue()));

        // The live listener skips progress equal to the stored value, so repeated ticks at the
        // same position do not call onValueChange.
        binding.rangeSlider.setOnRangingColorSeekBarListener((seekBar, progress) -> {
            if (progress != item.getValue()) {
                applySliderValue(item, binding, false, progress);
            }
        });
        // The final listener always applies the value with finished = true, even when it is
        // unchanged.
        binding.rangeSlider.setOnRangeColorSeekBarListener((seekBar, progress) -> applySliderValue(item, binding, true, progress));
    }

    /**
     * Stores the progress first, so the title and callback both see the new value; finished tells
     * the callback whether the drag has ended.
     */
    public static void applySliderValue(CommonCameraParamsAdapter.Item.SeekItem item, HolderCommonCameraParamsSeekBinding binding, boolean finished, int progress) {
        item.setValue(progress);
        binding.titleBinding.tvCurrentValue.setText(String.valueOf(item.getValue()));
        if (item.getOnValueChange() != null) {
            item.getOnValueChange().invoke(finished, progress, item);
        }
    }
}
