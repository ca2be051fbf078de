package com.belrorel.dwarflab.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding wrapping the single TextView of the topic item.
 */
public final class HolderPhotonVersePublicTopicBinding implements ViewBinding {
    public TextView topicText;

    /**
     * The text view itself is the root; topicText must be assigned before this is called.
     */
    @Override
    @NonNull
    public TextView getRoot() {
        return topicText;
    }
}
