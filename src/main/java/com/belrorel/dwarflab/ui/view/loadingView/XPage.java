/*
 * Names the states a page can show: content, loading, error, empty or disconnected.
 */
package com.belrorel.dwarflab.ui.view.loadingView;

public enum XPage {
    CONTENT,
    LOADING,
    ERROR,
    EMPTY,
    DISCONNECT
}
