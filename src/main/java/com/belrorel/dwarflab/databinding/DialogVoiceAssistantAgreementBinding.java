/*
 * Gives typed access to the views of a dialog whose root is a card holding agree and exit buttons
 * plus title and content text. inflate builds the tree from the layout resource, optionally
 * attaches it to a parent, and passes it to bind. bind finds each child by id and builds the
 * binding only when all four views exist; otherwise it throws. getRoot then returns the card the
 * binding was built from.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class DialogVoiceAssistantAgreementBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView root;

    @NonNull
    public final MaterialButton agreeButton;

    @NonNull
    public final MaterialButton exitButton;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView titleText;

    /**
     * Stores the views exactly as given, with no lookup or checks, so callers other than bind must
     * pass views from one inflated tree.
     */
    public DialogVoiceAssistantAgreementBinding(@NonNull MaterialCardView root,
                                                @NonNull MaterialButton agreeButton,
                                                @NonNull MaterialButton exitButton,
                                                @NonNull TextView contentText,
                                                @NonNull TextView titleText) {
        this.root = root;
        this.agreeButton = agreeButton;
        this.exitButton = exitButton;
        this.contentText = contentText;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return root;
    }

    @NonNull
    public static DialogVoiceAssistantAgreementBinding bind(@NonNull View view) {
        // id is updated before every lookup so that a failed lookup leaves it holding the missing
        // view's id. If only the content text is absent, the nested checks fall through with id
        // still equal to tvContent.
        int id = ResourceIds.btnAgree;
        MaterialButton agreeButton = ViewBindings.findChildViewById(view, id);
        if (agreeButton != null) {
            id = ResourceIds.btnExit;
            MaterialButton exitButton = ViewBindings.findChildViewById(view, id);
            if (exitButton != null) {
                id = ResourceIds.tvContent;
                TextView contentText = ViewBindings.findChildViewById(view, id);
                if (contentText != null) {
                    id = ResourceIds.tvTitle;
                    TextView titleText = ViewBindings.findChildViewById(view, id);
                    if (titleText != null) {
                        // The cast requires the bound view itself to be a MaterialCardView; any
                        // other root type throws ClassCastException.
                        return new DialogVoiceAssistantAgreementBinding((MaterialCardView) view,
                                agreeButton, exitButton, contentText, titleText);
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static DialogVoiceAssistantAgreementBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent,
                                                              boolean attachToParent) {
        // Inflates with attach set to false so the inflated view, not the parent, is returned and
        // passed to bind. With attachToParent true, parent must be non-null or addView throws
        // NullPointerException.
        View view = inflater.inflate(LayoutResourceIds.dialog_voice_assistant_agreement, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
