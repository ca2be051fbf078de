/*
 * Gives typed, final fields for the views of the dialog_asr layout so callers skip their own
 * lookups. inflate builds the view tree from the layout resource, optionally adds it to the
 * parent, and passes the root to bind. bind looks up each required child by resource ID in a fixed
 * order. It then either builds the binding or throws an exception naming the first ID it could not
 * find. The root must be a FrameLayout, since bind casts it.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.voiceassistant.ui.view.VoiceAssistantRecordView;
import com.belrorel.voiceassistant.ui.view.VoiceGestureOverlayView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

/**
 * Holds every view of the dialog_asr layout. After bind returns, no field but voiceMockBtn is null,
 * because bind throws as soon as any other lookup fails.
 */
public final class DialogAsrBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to FrameLayout; getRoot returns it, so it is the top of the tree
   * the dialog shows.
   */
  public final FrameLayout root;

  public final ConstraintLayout bottomInputArea;

  public final TextView btnKeyboard;

  public final TextView btnVoiceVisual;

  public final MaterialCardView cardAttachments;

  public final LinearLayout contentContainer;

  public final View dragHandle;

  public final FrameLayout dragHandleArea;

  public final EditText etInput;

  public final FloatingActionButton fabScrollToBottom;

  public final FrameLayout flDismiss;

  public final LinearLayout inputRow;

  public final ImageView ivClose;

  public final AppCompatImageView ivImage;

  public final ImageView ivMute;

  public final ImageView ivPlay;

  public final ImageView ivSend;

  public final ImageView ivSpeak;

  public final FrameLayout keyboardInputContainer;

  public final RecyclerView recyclerView;

  public final RecyclerView rvAttachments;

  public final LinearLayout titleBar;

  public final TextView tvAsrText;

  public final TextView tvTitle;

  public final VoiceGestureOverlayView voiceGestureOverlay;

  public final VoiceAssistantRecordView voiceInputView;

  /** A test aid that only some layouts hold; null when the layout has none. */
  @Nullable
  public final View voiceMockBtn;

  /**
   * Stores each argument as given and checks none of them, so the non-null rule in the class
   * comment holds only for bindings made through bind; code calling this constructor directly can
   * pass nulls.
   */
  public DialogAsrBinding(FrameLayout root, ConstraintLayout bottomInputArea,
      TextView btnKeyboard, TextView btnVoiceVisual,
      MaterialCardView cardAttachments, LinearLayout contentContainer,
      View dragHandle, FrameLayout dragHandleArea, EditText etInput,
      FloatingActionButton fabScrollToBottom, FrameLayout flDismiss,
      LinearLayout inputRow, ImageView ivClose, AppCompatImageView ivImage,
      ImageView ivMute, ImageView ivPlay, ImageView ivSend,
      ImageView ivSpeak, FrameLayout keyboardInputContainer,
      RecyclerView recyclerView, RecyclerView rvAttachments,
      LinearLayout titleBar, TextView tvAsrText, TextView tvTitle,
      VoiceGestureOverlayView voiceGestureOverlay,
      VoiceAssistantRecordView voiceInputView, @Nullable View voiceMockBtn) {
    this.root = root;
    this.bottomInputArea = bottomInputArea;
    this.btnKeyboard = btnKeyboard;
    this.btnVoiceVisual = btnVoiceVisual;
    this.cardAttachments = cardAttachments;
    this.contentContainer = contentContainer;
    this.dragHandle = dragHandle;
    this.dragHandleArea = dragHandleArea;
    this.etInput = etInput;
    this.fabScrollToBottom = fabScrollToBottom;
    this.flDismiss = flDismiss;
    this.inputRow = inputRow;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.ivMute = ivMute;
    this.ivPlay = ivPlay;
    this.ivSend = ivSend;
    this.ivSpeak = ivSpeak;
    this.keyboardInputContainer = keyboardInputContainer;
    this.recyclerView = recyclerView;
    this.rvAttachments = rvAttachments;
    this.titleBar = titleBar;
    this.tvAsrText = tvAsrText;
    this.tvTitle = tvTitle;
    this.voiceGestureOverlay = voiceGestureOverlay;
    this.voiceInputView = voiceInputView;
    this.voiceMockBtn = voiceMockBtn;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  public static DialogAsrBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the call returns the layout's own root rather than
    // parent, while parent, when non-null, still supplies the layout params for that root.
    View root = inflater.inflate(LayoutResourceIds.dialog_asr, parent, false);
    // Attaching here instead of inside the inflater keeps root as the value handed to bind; with
    // attachToParent true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing the exception comes after root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout whose subtree holds every required ID; a missing view gives
   * NullPointerException, and a root of another type gives ClassCastException at the constructor
   * call.
   */
  public static DialogAsrBinding bind(View rootView) {
    // Each lookup leaves its ID in id, so the first missing view can be reported.
    int id;
    // Any failed check breaks out of this labeled block; the only normal exit is the return inside
    // it, so the code after the block runs only when a required view is absent.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss: if both bottomInputArea and
      // btnKeyboard were absent, the message would name bottomInputArea only.
      id = ResourceIds.bottomInputArea;
      // findChildViewById returns a generic type fixed by the assignment, so a view with the right
      // ID but another class fails here with ClassCastException rather than reaching the null
      // check.
      ConstraintLayout bottomInputArea = ViewBindings.findChildViewById(rootView, id);
      if (bottomInputArea == null) {
        break missingId;
      }

      id = ResourceIds.btnKeyboard;
      TextView btnKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (btnKeyboard == null) {
        break missingId;
      }

      id = ResourceIds.btnVoiceVisual;
      TextView btnVoiceVisual = ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceVisual == null) {
        break missingId;
      }

      id = ResourceIds.cardAttachments;
      MaterialCardView cardAttachments = ViewBindings.findChildViewById(rootView, id);
      if (cardAttachments == null) {
        break missingId;
      }

      id = ResourceIds.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = ResourceIds.dragHandle;
      View dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = ResourceIds.dragHandleArea;
      FrameLayout dragHandleArea = ViewBindings.findChildViewById(rootView, id);
      if (dragHandleArea == null) {
        break missingId;
      }

      id = ResourceIds.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = ResourceIds.fabScrollToBottom;
      FloatingActionButton fabScrollToBottom = ViewBindings.findChildViewById(rootView, id);
      if (fabScrollToBottom == null) {
        break missingId;
      }

      id = ResourceIds.flDismiss;
      FrameLayout flDismiss = ViewBindings.findChildViewById(rootView, id);
      if (flDismiss == null) {
        break missingId;
      }

      id = ResourceIds.inputRow;
      LinearLayout inputRow = ViewBindings.findChildViewById(rootView, id);
      if (inputRow == null) {
        break missingId;
      }

      id = ResourceIds.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ResourceIds.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = ResourceIds.ivMute;
      ImageView ivMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMute == null) {
        break missingId;
      }

      id = ResourceIds.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = ResourceIds.ivSend;
      ImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = ResourceIds.ivSpeak;
      ImageView ivSpeak = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeak == null) {
        break missingId;
      }

      id = ResourceIds.keyboardInputContainer;
      FrameLayout keyboardInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (keyboardInputContainer == null) {
        break missingId;
      }

      id = ResourceIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.rvAttachments;
      RecyclerView rvAttachments = ViewBindings.findChildViewById(rootView, id);
      if (rvAttachments == null) {
        break missingId;
      }

      id = ResourceIds.titleBar;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = ResourceIds.tvAsrText;
      TextView tvAsrText = ViewBindings.findChildViewById(rootView, id);
      if (tvAsrText == null) {
        break missingId;
      }

      id = ResourceIds.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ResourceIds.voiceGestureOverlay;
      VoiceGestureOverlayView voiceGestureOverlay = ViewBindings.findChildViewById(rootView, id);
      if (voiceGestureOverlay == null) {
        break missingId;
      }

      id = ResourceIds.voiceInputView;
      // This is the last required lookup; once it passes, every local above is non-null.
      VoiceAssistantRecordView voiceInputView = ViewBindings.findChildViewById(rootView, id);
      if (voiceInputView == null) {
        break missingId;
      }

      // Optional: no check.
      View voiceMockBtn = ViewBindings.findChildViewById(rootView, ResourceIds.voiceMockBtn);

      // The cast of rootView here is the only check of its type; voiceMockBtn may be null while
      // all other arguments are known to be non-null.
      return new DialogAsrBinding((FrameLayout) rootView, bottomInputArea, btnKeyboard,
          btnVoiceVisual, cardAttachments, contentContainer, dragHandle, dragHandleArea, etInput,
          fabScrollToBottom, flDismiss, inputRow, ivClose, ivImage, ivMute, ivPlay, ivSend, ivSpeak,
          keyboardInputContainer, recyclerView, rvAttachments, titleBar, tvAsrText, tvTitle,
          voiceGestureOverlay, voiceInputView, voiceMockBtn);
    }
    // getResourceName turns the integer left in id into its package:type/entry name, so the
    // message shows the layout ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException carrying the resource name of the first
    // ID that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
