/*
 * The caller constructs the dialog with the index of the album on show and may set a listener
 * before showing it. onViewCreated binds the views and builds a two-entry list whose selected
 * flags come from that index. It then wires the adapter's item click to the listener. onStart
 * restyles the window, and onDestroyView releases the ButterKnife binding.
 */
package com.belrorel.dwarflab.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.adapter.recycler.AlbumSelectRvAdapter;
import com.belrorel.dwarflab.models.album.AlbumType;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog listing the albums (index 0 the device's, 1 the phone's) with the shown one
 * marked; a tap reports the chosen index and album to the listener and closes the dialog.
 */
public class AlbumSelectDialog extends DialogFragment {

    public interface ConnectListener {
        void onAlbumSelect(int index, AlbumType albumType);
    }

    @BindView(R.id.rv_dialog_album_select)
    RecyclerView rvDialogAlbumSelect;

    private final int selectedIndex;
    private ConnectListener listener;
    private Unbinder unbinder;

    /**
     * The index is kept only in this field, so it must be given at construction. 0 marks the
     * device entry and 1 the phone entry; any other value marks neither.
     */
    public AlbumSelectDialog(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setConnectListener(ConnectListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_album_select, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        List<AlbumType> albums = new ArrayList<>();
        albums.add(new AlbumType(R.string.text_album_device, selectedIndex == 0));
        albums.add(new AlbumType(R.string.text_album_phone, selectedIndex == 1));
        AlbumSelectRvAdapter adapter = new AlbumSelectRvAdapter(getContext(), albums);
        // The click position doubles as the index handed back, matching the list order of 0 for
        // device and 1 for phone. With no listener set, a tap only closes the dialog.
        adapter.setOnItemClickListener((a, v, position) -> {
            if (listener != null) listener.onAlbumSelect(position, albums.get(position));
            dismiss();
        });
        rvDialogAlbumSelect.setLayoutManager(new LinearLayoutManager(getContext()));
        rvDialogAlbumSelect.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is styled after super.onStart, when the dialog and its window exist. A
        // transparent background lets the layout draw its own, and bottom gravity with full width
        // makes it a bottom sheet.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onViewCreated. The unbinder is assigned there, so this
        // relies on that method having run.
        unbinder.unbind();
    }
}
