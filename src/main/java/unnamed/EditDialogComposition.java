/*
 * Builds the text-edit section of a CommonDialog and can rebuild it from saved arguments.
 * createEditComposition registers two lambdas under CompositionKey.Edit: one packs the parameters
 * into a Bundle, and the other inflates, filters and colours the edit view. restoreEditComposition
 * reads the same keys back and calls createEditComposition again. It passes a pass-through onText,
 * because the Bundle holds only the plain values. The $default bridge fills masked parameters with
 * defaults, and the watcher added in bindEditView keeps the count label in step with the text.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.os.BundleKt;

import com.belrorel.dwarflab.databinding.HolderCommonDialogEditBinding;
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog;
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialogExtKt;
import com.belrorel.dwarflab.ui.fragment.dialog.composition.CompositionKey;
import com.belrorel.dwarflab.utils.TextViewExtKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.TuplesKt;

public abstract class EditDialogComposition {

  /** Create and add a composition suitable for editing text with the provided parameters. */
  public static final CommonDialog.Composition createEditComposition(
      CommonDialog dialog,
      String hint,
      String content,
      int maxLine,
      boolean isShowCount,
      int maxCount,
      boolean isByteCount,
      boolean allowOverCount,
      Function1 onText) {
    Intrinsics.checkNotNullParameter(dialog, "<this>");
    Intrinsics.checkNotNullParameter(onText, "onText");
    // Both lambdas capture these parameters. The Bundle lambda ignores its View. The view lambda
    // inflates with the captured dialog, while the composed dialog it receives is only
    // null-checked.
    return CommonDialogExtKt.addCustomComposition(dialog, CompositionKey.Edit, view -> buildEditArguments(
            content, hint, maxLine, isShowCount, maxCount, isByteCount, allowOverCount, view), (composedDialog, config, contain) -> bindEditView(
            dialog,
            isShowCount,
            isByteCount,
            maxCount,
            allowOverCount,
            maxLine,
            hint,
            content,
            onText,
            composedDialog,
            config,
            contain));
  }

  /** Restores the composition created by [createEditComposition] with the provided parameters. */
  public static final void restoreEditComposition(CommonDialog dialog, Bundle bundle) {
    Intrinsics.checkNotNullParameter(dialog, "<this>");
    Intrinsics.checkNotNullParameter(bundle, "bundle");
    // A missing key falls back to defaults: hint and content become "", and getInt and getBoolean
    // give 0 and false, so an absent KEY_MAX_LINE yields maxLine 0.
    String hint = bundle.getString("KEY_HINT");
    if (hint == null) {
      hint = "";
    }

    String content = bundle.getString("KEY_CONTENT");
    if (content == null) {
      content = "";
    }

    // onText is restored as passThroughText, so any mapping given to the first
    // createEditComposition call is lost after a restore.
    createEditComposition(
        dialog,
        hint,
        content,
        bundle.getInt("KEY_MAX_LINE"),
        bundle.getBoolean("KEY_IS_SHOW_COUNT"),
        bundle.getInt("KEY_MAX_COUNT"),
        bundle.getBoolean("KEY_IS_BYTE_COUNT"),
        bundle.getBoolean("KEY_ALLOW_OVER_COUNT"),
        (text) -> passThroughText((String) text));
  }

  /**
   * Kotlin default-argument bridge; each set bit in mask replaces one parameter: 1 hint null, 2
   * content null, 4 maxLine Integer.MAX_VALUE, 8 isShowCount false, 0x10 maxCount
   * Integer.MAX_VALUE, 0x20 isByteCount false, 0x40 allowOverCount false. Mask 0x14 therefore
   * gives both maxLine and maxCount Integer.MAX_VALUE. onText has no bit and is always required,
   * and marker is ignored. A null hint or content saved this way comes back as "" from
   * restoreEditComposition.
   */
  public static CommonDialog.Composition createEditComposition$default(
      CommonDialog dialog,
      String hint,
      String content,
      int maxLine,
      boolean isShowCount,
      int maxCount,
      boolean isByteCount,
      boolean allowOverCount,
      Function1 onText,
      int mask,
      Object marker) {
    return createEditComposition(
        dialog,
        (mask & 1) != 0 ? null : hint,
        (mask & 2) != 0 ? null : content,
        (mask & 4) != 0 ? Integer.MAX_VALUE : maxLine,
        (mask & 8) != 0 ? false : isShowCount,
        (mask & 0x10) != 0 ? Integer.MAX_VALUE : maxCount,
        (mask & 0x20) != 0 ? false : isByteCount,
        (mask & 0x40) != 0 ? false : allowOverCount,
        onText);
  }

  /** Text is just passed through unchanged. */
  public static final String passThroughText(String text) {
    Intrinsics.checkNotNullParameter(text, "text");
    return text;
  }

  /**
   * These key strings must match the ones read in restoreEditComposition, or a restore silently
   * falls back to defaults.
   */
  public static final Bundle buildEditArguments(
      String content,
      String hint,
      int maxLine,
      boolean isShowCount,
      int maxCount,
      boolean isByteCount,
      boolean allowOverCount,
      View view) {
    return BundleKt.bundleOf(
        TuplesKt.to("KEY_CONTENT", content),
        TuplesKt.to("KEY_HINT", hint),
        TuplesKt.to("KEY_MAX_LINE", Integer.valueOf(maxLine)),
        TuplesKt.to("KEY_IS_SHOW_COUNT", Boolean.valueOf(isShowCount)),
        TuplesKt.to("KEY_MAX_COUNT", Integer.valueOf(maxCount)),
        TuplesKt.to("KEY_IS_BYTE_COUNT", Boolean.valueOf(isByteCount)),
        TuplesKt.to("KEY_ALLOW_OVER_COUNT", Boolean.valueOf(allowOverCount)));
  }

  public static final View bindEditView(
      CommonDialog owner,
      boolean isShowCount,
      boolean isByteCount,
      int maxCount,
      boolean allowOverCount,
      int maxLine,
      String hint,
      String content,
      Function1 onText,
      CommonDialog dialog,
      CommonDialog.Config config,
      ViewGroup contain) {
    Intrinsics.checkNotNullParameter(dialog, "dialog");
    Intrinsics.checkNotNullParameter(config, "config");
    Intrinsics.checkNotNullParameter(contain, "contain");
    // Inflated without attaching to contain; the caller receives the root returned at the end.
    HolderCommonDialogEditBinding binding =
        HolderCommonDialogEditBinding.inflate(owner.getLayoutInflater(), contain, false);
    Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
    View editCount = binding.editCountText;
    Intrinsics.checkNotNullExpressionValue(editCount, "editCount");
    // The values 8 and 0 are View.GONE and View.VISIBLE.
    editCount.setVisibility(!isShowCount ? 8 : 0);
    // Input filters are added only when the count is shown. Byte mode uses addLengthFilter and
    // char mode uses addLimitFilter, and both get the edit field as their third argument only when
    // allowOverCount is true, otherwise null.
    if (isShowCount) {
      AppCompatEditText limitTarget = null;
      if (isByteCount) {
        AppCompatEditText edit = binding.editText;
        Intrinsics.checkNotNullExpressionValue(edit, "edit");
        TextViewExtKt.addLengthFilter(edit, maxCount, allowOverCount ? binding.editText : limitTarget);
      } else {
        AppCompatEditText edit = binding.editText;
        Intrinsics.checkNotNullExpressionValue(edit, "edit");
        TextViewExtKt.addLimitFilter(edit, maxCount, allowOverCount ? binding.editText : limitTarget);
      }
    }
    // A dark-only config picks the _dark colour and background resources for the field, hint,
    // container and count label.
    if (config.isOnlyDark()) {
      binding.editText.setTextColor(owner.requireContext().getColor(ColorIds.dl_color_on_surface_dark));
      binding.editText.setHintTextColor(owner.requireContext().getColor(ColorIds.dl_color_on_surface_variant_dark));
      binding.getRoot().setBackgroundResource(DrawableIds.bg_common_dialog_edit_dark);
      binding.editCountText.setTextColor(owner.requireContext().getColor(ColorIds.dl_color_on_surface_variant_dark));
    } else {
      binding.editText.setTextColor(owner.requireContext().getColor(ColorIds.dl_color_on_surface));
      binding.editText.setHintTextColor(owner.requireContext().getColor(ColorIds.dl_color_on_surface_variant));
      binding.getRoot().setBackgroundResource(DrawableIds.bg_common_dialog_edit);
      binding.editCountText.setTextColor(owner.requireContext().getColor(ColorIds.dl_color_on_surface_variant));
    }
    binding.editText.setMaxLines(maxLine);
    TextView edit = binding.editText;
    Intrinsics.checkNotNullExpressionValue(edit, "edit");
    // The watcher is added before setText(content), so setting the initial content already runs
    // onText and fills the count label.
    edit.addTextChangedListener(
        new EditDialogComposition$EditTextWatcher(onText, binding, isByteCount, maxCount));
    binding.editText.setHint(hint);
    binding.editText.setText(content);
    LinearLayout root = binding.getRoot();
    Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
    return root;
  }
}
