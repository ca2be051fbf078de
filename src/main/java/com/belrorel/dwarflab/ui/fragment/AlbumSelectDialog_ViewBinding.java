/*
 * Finds the album-select dialog's required RecyclerView by id and stores it on the target; unbind
 * clears that field and may run only once.
 */
package com.belrorel.dwarflab.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;

public class AlbumSelectDialog_ViewBinding implements Unbinder {
  private AlbumSelectDialog target;

  public AlbumSelectDialog_ViewBinding(AlbumSelectDialog target, View source) {
    this.target = target;

    target.rvDialogAlbumSelect = Utils.findRequiredViewAsType(source, R.id.rv_dialog_album_select, "field 'rvDialogAlbumSelect'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AlbumSelectDialog target = this.target;
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDialogAlbumSelect = null;
  }
}
