/*
 * After each edit, runs the text through onText, writes back any changed result, and shows the
 * length over maxCount, in bytes or in chars.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.belrorel.dwarflab.databinding.HolderCommonDialogEditBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class EditDialogComposition$EditTextWatcher implements TextWatcher {
  public final Function1 onText;
  public final HolderCommonDialogEditBinding binding;
  public final boolean isByteCount;
  public final int maxCount;

  public EditDialogComposition$EditTextWatcher(
      Function1 onText, HolderCommonDialogEditBinding binding, boolean isByteCount, int maxCount) {
    this.onText = onText;
    this.binding = binding;
    this.isByteCount = isByteCount;
    this.maxCount = maxCount;
  }

  @Override
  public void afterTextChanged(Editable editable) {
    String text;
    // A null Editable becomes "" so onText always gets a non-null string.
    if (editable == null || (text = editable.toString()) == null) {
      text = "";
    }
    String mapped = (String) onText.invoke(text);
    // setText fires this watcher again, so writing back only when the mapped text differs keeps a
    // pass-through mapping from looping.
    if (!Intrinsics.areEqual(text, mapped)) {
      binding.editText.setText(mapped);
    }
    // The count is read from the field after any write-back; in char mode, five characters with
    // maxCount 20 show "5/20".
    String countText = isByteCount
        ? TextByteCounts.byteLength(String.valueOf(binding.editText.getText())) + "/" + maxCount
        : String.valueOf(binding.editText.getText()).length() + "/" + maxCount;
    binding.editCountText.setText(countText);
  }

  @Override
  public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

  @Override
  public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
}
