/*
 * Binds the left-side text item: a LinearLayout root holding an actions row with copy, refresh and
 * speak buttons, plus a bubble card with the message text. inflate creates the layout detached,
 * optionally adds it to parent, and then hands it to bind. bind looks up each required child by id
 * in a fixed order and builds the binding only when all six are found. If any lookup fails, bind
 * throws a NullPointerException naming the id that was missing.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

/**
 * ViewBinding used by holder_text_left.xml
 */
public final class HolderTextLeftBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout actionsRow;
    @NonNull
    public final ImageView copyButton;
    @NonNull
    public final ImageView refreshButton;
    @NonNull
    public final ImageView speakButton;
    @NonNull
    public final MaterialCardView bubbleCard;
    @NonNull
    public final TextView messageText;

    /**
     * Takes the root and six children already located by bind; no checks are made here.
     */
    public HolderTextLeftBinding(@NonNull LinearLayout rootLayout,
            @NonNull LinearLayout actionsRow,
            @NonNull ImageView copyButton,
            @NonNull ImageView refreshButton,
            @NonNull ImageView speakButton,
            @NonNull MaterialCardView bubbleCard,
            @NonNull TextView messageText) {
        this.rootLayout = rootLayout;
        this.actionsRow = actionsRow;
        this.copyButton = copyButton;
        this.refreshButton = refreshButton;
        this.speakButton = speakButton;
        this.bubbleCard = bubbleCard;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static HolderTextLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params at this step; the view is attached by addView below
        // if requested.
        View root = inflater.inflate(unnamed.LayoutResourceIds.holder_text_left, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HolderTextLeftBinding bind(@NonNull View rootView) {
        // viewId always holds the id of the lookup in progress, so after a failed chain it names
        // the first view that was not found.
        int viewId = unnamed.ResourceIds.actionsRow;
        // findChildViewById searches beneath rootView, so the root itself is never matched.
        LinearLayout actionsRow = ViewBindings.findChildViewById(rootView, viewId);
        // Each check nests the next lookup, so later views are searched only when every earlier
        // one was found.
        if (actionsRow != null) {
            viewId = unnamed.ResourceIds.btnCopy;
            ImageView copyButton = ViewBindings.findChildViewById(rootView, viewId);
            if (copyButton != null) {
                viewId = unnamed.ResourceIds.btnRefresh;
                ImageView refreshButton = ViewBindings.findChildViewById(rootView, viewId);
                if (refreshButton != null) {
                    viewId = unnamed.ResourceIds.btnSpeak;
                    ImageView speakButton = ViewBindings.findChildViewById(rootView, viewId);
                    if (speakButton != null) {
                        viewId = unnamed.ResourceIds.bubbleCard;
                        MaterialCardView bubbleCard = ViewBindings.findChildViewById(rootView, viewId);
                        if (bubbleCard != null) {
                            viewId = unnamed.ResourceIds.text;
                            TextView messageText = ViewBindings.findChildViewById(rootView, viewId);
                            if (messageText != null) {
                                // The root is cast without a check, so a root that is not a
                                // LinearLayout throws ClassCastException.
                                return new HolderTextLeftBinding((LinearLayout) rootView,
                                        actionsRow,
                                        copyButton,
                                        refreshButton,
                                        speakButton,
                                        bubbleCard,
                                        messageText);
                            }
                        }
                    }
                }
            }
        }

        // Example: if actionsRow and btnCopy are found but btnRefresh is not, viewId still holds
        // btnRefresh's id here, and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(viewId);
        // Failing lookups end up here, because every successful path returns inside the nested
        // checks.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
