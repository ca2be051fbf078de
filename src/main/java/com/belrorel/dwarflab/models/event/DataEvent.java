package com.belrorel.dwarflab.models.event;

import com.belrorel.dwarflab.models.album.AlbumActionMode;

/**
 * A ComEvent that carries a value; the album screens use it to tell each other of a change of
 * action mode (flag 137) and of select-all (flag 138), each for one album page index.
 */
public class DataEvent<T> extends ComEvent {
    private final T data;

    public DataEvent(int flag, String message, T data) {
        super(flag, message);
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public static class ChangeAlbumActionMode {
        private final int index;
        private final AlbumActionMode actionMode;

        public ChangeAlbumActionMode(int index, AlbumActionMode actionMode) {
            this.index = index;
            this.actionMode = actionMode;
        }

        public int getIndex() {
            return index;
        }

        public AlbumActionMode getActionMode() {
            return actionMode;
        }
    }

    public static class AlbumSelectAllAction {
        private final int index;

        public AlbumSelectAllAction(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }
}
