/*
 * Binds the left-side history text item: a FrameLayout root containing a bubble card, a markdown
 * container and a message text. bind resolves these three children one after another and throws as
 * soon as one is missing, naming its resource in the message. inflate just creates the detached
 * view, optionally attaches it, and defers to bind.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

/**
 * ViewBinding used by holder_text_left_history.xml
 */
public final class HolderTextLeftHistoryBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final MaterialCardView bubbleCard;
    @NonNull
    public final LinearLayout markdownContainer;
    @NonNull
    public final TextView messageText;

    /**
     * Stores the views as given; bind passes them only after each has been found.
     */
    public HolderTextLeftHistoryBinding(@NonNull FrameLayout rootLayout,
            @NonNull MaterialCardView bubbleCard,
            @NonNull LinearLayout markdownContainer,
            @NonNull TextView messageText) {
        this.rootLayout = rootLayout;
        this.bubbleCard = bubbleCard;
        this.markdownContainer = markdownContainer;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static HolderTextLeftHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with parent but not attached, so the layout params come from parent.
        View root = inflater.inflate(unnamed.LayoutResourceIds.holder_text_left_history, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HolderTextLeftHistoryBinding bind(@NonNull View rootView) {
        // Lookups run in field order, and each failure throws immediately, so later ids are not
        // searched.
        int viewId = unnamed.ResourceIds.bubbleCard;
        MaterialCardView bubbleCard = ViewBindings.findChildViewById(rootView, viewId);
        // getResourceName turns the numeric id into its resource name for the message.
        if (bubbleCard == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Reached only when the bubble card was found.
        viewId = unnamed.ResourceIds.markdownContainer;
        LinearLayout markdownContainer = ViewBindings.findChildViewById(rootView, viewId);
        if (markdownContainer == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Uses the same text id as the other text item bindings; only children of rootView are
        // searched.
        viewId = unnamed.ResourceIds.text;
        TextView messageText = ViewBindings.findChildViewById(rootView, viewId);
        if (messageText == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast to FrameLayout without a check, so a different root type throws
        // ClassCastException.
        return new HolderTextLeftHistoryBinding((FrameLayout) rootView,
                bubbleCard,
                markdownContainer,
                messageText);
    }
}
