/*
 * Static helpers that each build a BottomTipDialog through its chained setters, fill in title,
 * content and button texts from string resources or given strings, and show the dialog with the
 * given FragmentManager. Every listener forwards confirm as a call with Boolean.TRUE and skips
 * that call when the callback is null. Cancel does nothing except in the two variants that take an
 * onCancel Function0. A zero resource id for confirm or cancel text falls back to
 * StringResourceIds.action_2 or action_7. The $default variants replace onConfirm with null when a
 * given mask bit is set, then delegate.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;

import androidx.fragment.app.FragmentManager;

import com.belrorel.dwarflab.ui.fragment.dialog.BottomTipDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class BottomTipDialogs {
   /**
    * Shows a title from titleRes and plain content, sets only the cancel text (action_5) and hides
    * the confirm button; onConfirm is still attached to the listener's confirm event.
    */
   public static final void showContentTip(Context context, FragmentManager manager, int titleRes, String content, final Function1 onConfirm) {
      BottomTipDialog dialog = BottomTipDialog.Companion.create();
      String text = ResourceHelper.getString(context, titleRes);
      dialog = dialog.setTitle(text).setContent(content);
      text = ResourceHelper.getString(context, StringResourceIds.action_5);
      dialog.setCancelText(text).setConfirmVisible(false).setListener(new BottomTipDialog.OnClickListener() {
         @Override
         public void onCancel() {
         }

         @Override
         public void onConfirm() {
            // Reads the captured callback when the event fires; Boolean.TRUE is the only value any
            // helper here passes.
            Function1 callback = onConfirm;
            if (callback != null) {
               callback.invoke(Boolean.TRUE);
            }

         }
      }).showDialog(manager);
   }

   /**
    * Bit 8 of mask selects a null onConfirm: mask 8 or 9 drops the caller's callback, while mask 0
    * or 7 keeps it, because 7 & 8 is 0. Other bits are not read.
    */
   public static void showContentTip$default(Context context, FragmentManager manager, int titleRes, String content, Function1 onConfirm, int mask, Object marker) {
      if ((mask & 8) != 0) {
         onConfirm = null;
      }

      showContentTip(context, manager, titleRes, content, onConfirm);
   }

   /**
    * Same dialog as showContentTip but with empty content, so only the title and the action_5
    * cancel text appear.
    */
   public static final void showSingleActionTip(Context context, FragmentManager manager, int titleRes, final Function1 onConfirm) {
      BottomTipDialog dialog = BottomTipDialog.Companion.create();
      String text = ResourceHelper.getString(context, titleRes);
      dialog = dialog.setTitle(text).setContent("");
      text = ResourceHelper.getString(context, StringResourceIds.action_5);
      dialog.setCancelText(text).setConfirmVisible(false).setListener(new BottomTipDialog.OnClickListener() {
         @Override
         public void onCancel() {
         }

         @Override
         public void onConfirm() {
            Function1 callback = onConfirm;
            if (callback != null) {
               callback.invoke(Boolean.TRUE);
            }

         }
      }).showDialog(manager);
   }

   /**
    * Here bit 4 of mask selects a null onConfirm: mask 4 drops it, while mask 8 keeps it, since 8
    * & 4 is 0.
    */
   public static void showSingleActionTip$default(Context context, FragmentManager manager, int titleRes, Function1 onConfirm, int mask, Object marker) {
      if ((mask & 4) != 0) {
         onConfirm = null;
      }

      showSingleActionTip(context, manager, titleRes, onConfirm);
   }

   /**
    * Content comes from a SpannableStringBuilder passed to setSpannedContent, so styled text
    * reaches the dialog instead of a plain string.
    */
   public static final void showSpannedTip(Context context, FragmentManager manager, int titleRes, SpannableStringBuilder contentSpanBuilder, final Function1 onConfirm) {
      BottomTipDialog dialog = BottomTipDialog.Companion.create();
      String text = ResourceHelper.getString(context, titleRes);
      dialog = dialog.setTitle(text).setSpannedContent(contentSpanBuilder);
      text = ResourceHelper.getString(context, StringResourceIds.action_5);
      dialog.setCancelText(text).setConfirmVisible(false).setListener(new BottomTipDialog.OnClickListener() {
         @Override
         public void onCancel() {
         }

         @Override
         public void onConfirm() {
            Function1 callback = onConfirm;
            if (callback != null) {
               callback.invoke(Boolean.TRUE);
            }

         }
      }).showDialog(manager);
   }

   /**
    * As in showContentTip$default, a nonzero mask & 8 replaces onConfirm with null before
    * delegating.
    */
   public static void showSpannedTip$default(Context context, FragmentManager manager, int titleRes, SpannableStringBuilder contentSpanBuilder, Function1 onConfirm, int mask, Object marker) {
      if ((mask & 8) != 0) {
         onConfirm = null;
      }

      showSpannedTip(context, manager, titleRes, contentSpanBuilder, onConfirm);
   }

   /**
    * Title and content both come from resource ids, and confirm color is fixed to
    * ColorResourceIds.dl_color_primary. confirmTextRes decides two things. A zero id still yields
    * action_2 text, but setConfirmVisible receives false because the check uses the untouched
    * argument. A nonzero id supplies the text and shows the button.
    */
   public static final void showTipWithActions(Context context, FragmentManager manager, int titleRes, int contentRes, int confirmTextRes, int cancelTextRes, final Function1 onConfirm) {
      BottomTipDialog dialog = BottomTipDialog.Companion.create();
      String text = ResourceHelper.getString(context, titleRes);
      dialog = dialog.setTitle(text);
      text = ResourceHelper.getString(context, contentRes);
      dialog = dialog.setContent(text);
      String confirmText = ResourceHelper.getString(context, confirmTextRes == 0 ? StringResourceIds.action_2 : confirmTextRes);
      dialog = dialog.setConfirmText(confirmText);
      // A zero cancel id becomes action_7; for example, arguments (0, 0) give hidden action_2
      // confirm text and action_7 cancel text.
      if (cancelTextRes == 0) {
         cancelTextRes = StringResourceIds.action_7;
      }

      text = ResourceHelper.getString(context, cancelTextRes);
      dialog.setCancelText(text).setConfirmVisible(confirmTextRes != 0).setConfirmTextColor(ColorResourceIds.dl_color_primary).setListener(new BottomTipDialog.OnClickListener() {
         @Override
         public void onCancel() {
         }

         @Override
         public void onConfirm() {
            Function1 callback = onConfirm;
            if (callback != null) {
               callback.invoke(Boolean.TRUE);
            }

         }
      }).showDialog(manager);
   }

   /**
    * Like showContentTip, but the content is resolved from contentRes. The cancel text is action_5
    * and confirm is hidden.
    */
   public static final void showTipWithConfirm(Context context, FragmentManager manager, int titleRes, int contentRes, final Function1 onConfirm) {
      BottomTipDialog dialog = BottomTipDialog.Companion.create();
      String text = ResourceHelper.getString(context, titleRes);
      dialog = dialog.setTitle(text);
      text = ResourceHelper.getString(context, contentRes);
      dialog = dialog.setContent(text);
      text = ResourceHelper.getString(context, StringResourceIds.action_5);
      dialog.setCancelText(text).setConfirmVisible(false).setListener(new BottomTipDialog.OnClickListener() {
         @Override
         public void onCancel() {
         }

         @Override
         public void onConfirm() {
            Function1 callback = onConfirm;
            if (callback != null) {
               callback.invoke(Boolean.TRUE);
            }

         }
      }).showDialog(manager);
   }

   /**
    * A nonzero mask & 8 drops onConfirm before delegating.
    */
   public static void showTipWithConfirm$default(Context context, FragmentManager manager, int titleRes, int contentRes, Function1 onConfirm, int mask, Object marker) {
      if ((mask & 8) != 0) {
         onConfirm = null;
      }

      showTipWithConfirm(context, manager, titleRes, contentRes, onConfirm);
   }

   /**
    * No cancel text or confirm visibility is set, so both keep the values the dialog has after
    * create(). A zero confirm id falls back to action_2, and the confirm color is the caller's
    * confirmTextColor.
    */
   public static final void showTipWithSingleAction(Context context, FragmentManager manager, int titleRes, int confirmTextRes, int confirmTextColor, final Function1 onConfirm) {
      BottomTipDialog dialog = BottomTipDialog.Companion.create();
      String text = ResourceHelper.getString(context, titleRes);
      dialog = dialog.setTitle(text).setContent("");
      if (confirmTextRes == 0) {
         confirmTextRes = StringResourceIds.action_2;
      }

      text = ResourceHelper.getString(context, confirmTextRes);
      dialog.setConfirmText(text).setConfirmTextColor(confirmTextColor).setListener(new BottomTipDialog.OnClickListener() {
         @Override
         public void onCancel() {
         }

         @Override
         public void onConfirm() {
            Function1 callback = onConfirm;
            if (callback != null) {
               callback.invoke(Boolean.TRUE);
            }

         }
      }).showDialog(manager);
   }

   /**
    * Takes the title as a ready String rather than a resource id, so only the action_5 cancel text
    * is resolved.
    */
   public static final void showTitledSingleActionTip(Context context, FragmentManager manager, String title, final Function1 onConfirm) {
      BottomTipDialog dialog = BottomTipDialog.Companion.create();
      String text = ResourceHelper.getString(context, StringResourceIds.action_5);
      dialog.setTitle(title).setContent("").setCancelText(text).setConfirmVisible(false).setListener(new BottomTipDialog.OnClickListener() {
         @Override
         public void onCancel() {
         }

         @Override
         public void onConfirm() {
            Function1 callback = onConfirm;
            if (callback != null) {
               callback.invoke(Boolean.TRUE);
            }

         }
      }).showDialog(manager);
   }

   /**
    * Bit 4 of mask drops onConfirm, matching showSingleActionTip$default.
    */
   public static void showTitledSingleActionTip$default(Context context, FragmentManager manager, String title, Function1 onConfirm, int mask, Object marker) {
      if ((mask & 4) != 0) {
         onConfirm = null;
      }

      showTitledSingleActionTip(context, manager, title, onConfirm);
   }

   /**
    * Dialog with a String title whose confirm visibility and color are chosen by the caller. Zero
    * confirm and cancel ids fall back to action_2 and action_7, and visibility comes from
    * confirmVisible, not from whether an id was zero.
    */
   public static final void showTitledTip(Context context, FragmentManager manager, String title, int confirmTextRes, int cancelTextRes, int confirmTextColor, boolean confirmVisible, final Function1 onConfirm) {
      BottomTipDialog dialog = BottomTipDialog.Companion.create().setTitle(title).setContent("");
      if (confirmTextRes == 0) {
         confirmTextRes = StringResourceIds.action_2;
      }

      String confirmText = ResourceHelper.getString(context, confirmTextRes);
      dialog = dialog.setConfirmText(confirmText);
      if (cancelTextRes == 0) {
         cancelTextRes = StringResourceIds.action_7;
      }

      String cancelText = ResourceHelper.getString(context, cancelTextRes);
      dialog.setCancelText(cancelText).setConfirmVisible(confirmVisible).setConfirmTextColor(confirmTextColor).setListener(new BottomTipDialog.OnClickListener() {
         @Override
         public void onCancel() {
         }

         @Override
         public void onConfirm() {
            Function1 callback = onConfirm;
            if (callback != null) {
               callback.invoke(Boolean.TRUE);
            }

         }
      }).showDialog(manager);
   }

   /**
    * onCancel is invoked with no arguments when it is non-null. Confirm visibility and color are
    * never set, so they keep the dialog's starting values.
    */
   public static final void showTitledTipWithCancel(Context context, FragmentManager manager, String title, int confirmTextRes, int cancelTextRes, final Function1 onConfirm, final Function0 onCancel) {
      BottomTipDialog dialog = BottomTipDialog.Companion.create().setTitle(title).setContent("");
      if (confirmTextRes == 0) {
         confirmTextRes = StringResourceIds.action_2;
      }

      String text = ResourceHelper.getString(context, confirmTextRes);
      dialog = dialog.setConfirmText(text);
      if (cancelTextRes == 0) {
         cancelTextRes = StringResourceIds.action_7;
      }

      text = ResourceHelper.getString(context, cancelTextRes);
      dialog.setCancelText(text).setListener(new BottomTipDialog.OnClickListener() {
         @Override
         public void onCancel() {
            Function0 callback = onCancel;
            if (callback != null) {
               callback.invoke();
            }

         }

         @Override
         public void onConfirm() {
            Function1 callback = onConfirm;
            if (callback != null) {
               callback.invoke(Boolean.TRUE);
            }

         }
      }).showDialog(manager);
   }

   /**
    * Combines showTitledTip's visibility and color options with showTitledTipWithCancel's cancel
    * callback; each callback is optional and skipped when null.
    */
   public static final void showTitledTipWithOptions(Context context, FragmentManager manager, String title, int confirmTextRes, int cancelTextRes, int confirmTextColor, boolean confirmVisible, final Function1 onConfirm, final Function0 onCancel) {
      BottomTipDialog dialog = BottomTipDialog.Companion.create().setTitle(title).setContent("");
      if (confirmTextRes == 0) {
         confirmTextRes = StringResourceIds.action_2;
      }

      String confirmText = ResourceHelper.getString(context, confirmTextRes);
      dialog = dialog.setConfirmText(confirmText);
      if (cancelTextRes == 0) {
         cancelTextRes = StringResourceIds.action_7;
      }

      String cancelText = ResourceHelper.getString(context, cancelTextRes);
      dialog.setCancelText(cancelText).setConfirmVisible(confirmVisible).setConfirmTextColor(confirmTextColor).setListener(new BottomTipDialog.OnClickListener() {
         @Override
         public void onCancel() {
            Function0 callback = onCancel;
            if (callback != null) {
               callback.invoke();
            }

         }

         @Override
         public void onConfirm() {
            Function1 callback = onConfirm;
            if (callback != null) {
               callback.invoke(Boolean.TRUE);
            }

         }
      }).showDialog(manager);
   }
}
