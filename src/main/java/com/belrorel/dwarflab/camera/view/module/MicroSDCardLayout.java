/*
 * Inflates the storage card layout into this frame and shows the available and total space as one
 * line of text.
 */
package com.belrorel.dwarflab.camera.view.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.belrorel.dwarflab.databinding.LayoutMicroSdCardBinding;

import java.util.Locale;

/**
 * The camera's storage card: an icon and "available/total" in GB (layout_micro_sd_card).
 */
public class MicroSDCardLayout extends FrameLayout {
    private final LayoutMicroSdCardBinding binding;

    public MicroSDCardLayout(Context context) {
        this(context, null);
    }

    public MicroSDCardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MicroSDCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot true makes the inflated views children of this frame, so nothing else needs
        // adding.
        binding = LayoutMicroSdCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /** Sizes in GB, e.g. (64, 20) shows "20G/64G". */
    public void setMicroSDCardInfo(int total, int available) {
        // Locale.US keeps plain ASCII digits whatever the device language. The available space
        // comes first.
        binding.tvMicroSdCard.setText(String.format(Locale.US, "%dG/%dG", available, total));
    }
}
