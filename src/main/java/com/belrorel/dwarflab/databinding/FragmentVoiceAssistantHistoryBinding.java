/*
 * Binds the voice assistant history layout. inflate builds the view tree and passes it to bind,
 * which resolves the four required children by id and wraps them, with the root, in an immutable
 * holder. A missing child stops binding with a NullPointerException naming that child's resource
 * id, so callers get either every reference non-null or no binding at all.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class FragmentVoiceAssistantHistoryBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final AppCompatTextView btnNewChat;

    public final RecyclerView recyclerView;

    public final AppCompatTextView tvHint;

    public final AppCompatTextView title;

    /**
     * Parameter order differs from field order: title comes before tvHint, so positional callers
     * must follow this signature.
     */
    public FragmentVoiceAssistantHistoryBinding(LinearLayout rootView,
            AppCompatTextView btnNewChat, RecyclerView recyclerView, AppCompatTextView title,
            AppCompatTextView tvHint) {
        this.rootView = rootView;
        this.btnNewChat = btnNewChat;
        this.recyclerView = recyclerView;
        this.title = title;
        this.tvHint = tvHint;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The inflater is given the parent but attachToRoot false, so the parent only supplies layout
     * params; the view is added by hand when asked. A null parent with attachToParent true throws
     * from addView.
     */
    public static FragmentVoiceAssistantHistoryBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.fragment_voice_assistant_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentVoiceAssistantHistoryBinding bind(View rootView) {
        int viewId;
        // viewId is updated before each lookup, so after a break it still holds the id that
        // failed; for example, if recyclerView is absent, the message names ViewIds.recyclerView.
        missingId: {
            viewId = ViewIds.btnNewChat;
            AppCompatTextView btnNewChat = ViewBindings.findChildViewById(rootView, viewId);
            if (btnNewChat == null) {
                break missingId;
            }

            viewId = ViewIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, viewId);
            if (recyclerView == null) {
                break missingId;
            }

            viewId = ViewIds.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, viewId);
            if (title == null) {
                break missingId;
            }

            viewId = ViewIds.tvHint;
            AppCompatTextView tvHint = ViewBindings.findChildViewById(rootView, viewId);
            if (tvHint == null) {
                break missingId;
            }

            // The root is cast without a check, so a layout whose root is not a LinearLayout fails
            // here with ClassCastException.
            return new FragmentVoiceAssistantHistoryBinding((LinearLayout) rootView, btnNewChat, recyclerView,
                    title, tvHint);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }
}
