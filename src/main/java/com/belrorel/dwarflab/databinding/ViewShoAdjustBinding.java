/*
 * Binds the sho adjust layout, whose root is a LinearLayout, to nine child views: two edit fields,
 * a numeric input view, an info icon and five text views. inflate always inflates without
 * attaching, optionally adds the result to the parent, and then calls bind on the new root. bind
 * tries each id in a fixed order and throws on the first one that is missing, naming its resource.
 * Fields are final and are set only through the constructor.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.NumberImeInputView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ViewShoAdjustBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatEditText hoEditText;

    @NonNull
    public final AppCompatEditText soEditText;

    @NonNull
    public final NumberImeInputView imeInput;

    @NonNull
    public final AppCompatImageView ivRatioInfo;

    @NonNull
    public final AppCompatTextView hoNumber;

    @NonNull
    public final AppCompatTextView hoTitle;

    @NonNull
    public final AppCompatTextView ratioTitle;

    @NonNull
    public final AppCompatTextView soNumber;

    @NonNull
    public final AppCompatTextView soTitle;

    /**
     * Only stores the references; bind is what checks that each one exists.
     */
    public ViewShoAdjustBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatEditText hoEditText, @NonNull AppCompatEditText soEditText,
            @NonNull NumberImeInputView imeInput, @NonNull AppCompatImageView ivRatioInfo,
            @NonNull AppCompatTextView hoNumber, @NonNull AppCompatTextView hoTitle,
            @NonNull AppCompatTextView ratioTitle, @NonNull AppCompatTextView soNumber,
            @NonNull AppCompatTextView soTitle) {
        this.rootView = rootView;
        this.hoEditText = hoEditText;
        this.soEditText = soEditText;
        this.imeInput = imeInput;
        this.ivRatioInfo = ivRatioInfo;
        this.hoNumber = hoNumber;
        this.hoTitle = hoTitle;
        this.ratioTitle = ratioTitle;
        this.soNumber = soNumber;
        this.soTitle = soTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The parent is used for layout parameters even when attachToParent is false.
     */
    @NonNull
    public static ViewShoAdjustBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than the parent,
        // and bind needs that root.
        View root = inflater.inflate(LayoutResourceIds.view_sho_adjust, parent, false);
        // When attachToParent is true the parent must not be null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // The result is bound whether or not it was attached.
        return bind(root);
    }

    @NonNull
    public static ViewShoAdjustBinding bind(@NonNull View rootView) {
        // id keeps the current lookup so that the failure path can report it.
        int id;
        // Any failed lookup leaves this labeled block and skips the return.
        missingId: {
            id = ResourceIds.etHo;
            // findChildViewById searches all of the root's descendants by id.
            AppCompatEditText hoEditText = ViewBindings.findChildViewById(rootView, id);
            if (hoEditText == null) {
                break missingId;
            }

            id = ResourceIds.etSo;
            AppCompatEditText soEditText = ViewBindings.findChildViewById(rootView, id);
            if (soEditText == null) {
                break missingId;
            }

            id = ResourceIds.ime;
            // This lookup fails if the layout places a different view type under this id: the
            // generic return is cast to NumberImeInputView.
            NumberImeInputView imeInput = ViewBindings.findChildViewById(rootView, id);
            if (imeInput == null) {
                break missingId;
            }

            id = ResourceIds.ivRatioInfo;
            AppCompatImageView ivRatioInfo = ViewBindings.findChildViewById(rootView, id);
            if (ivRatioInfo == null) {
                break missingId;
            }

            id = ResourceIds.tvHoNumber;
            AppCompatTextView hoNumber = ViewBindings.findChildViewById(rootView, id);
            if (hoNumber == null) {
                break missingId;
            }

            id = ResourceIds.tvHoTitle;
            AppCompatTextView hoTitle = ViewBindings.findChildViewById(rootView, id);
            if (hoTitle == null) {
                break missingId;
            }

            id = ResourceIds.tvRatioTitle;
            AppCompatTextView ratioTitle = ViewBindings.findChildViewById(rootView, id);
            if (ratioTitle == null) {
                break missingId;
            }

            id = ResourceIds.tvSoNumber;
            AppCompatTextView soNumber = ViewBindings.findChildViewById(rootView, id);
            if (soNumber == null) {
                break missingId;
            }

            id = ResourceIds.tvSoTitle;
            AppCompatTextView soTitle = ViewBindings.findChildViewById(rootView, id);
            if (soTitle == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeed. The root is cast to LinearLayout here,
            // so a different root type fails only after every lookup has passed.
            return new ViewShoAdjustBinding((LinearLayout) rootView, hoEditText, soEditText,
                    imeInput, ivRatioInfo, hoNumber, hoTitle, ratioTitle, soNumber, soTitle);
        }
        // The message turns the stored id into its resource name, such as the name of whichever
        // view was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
