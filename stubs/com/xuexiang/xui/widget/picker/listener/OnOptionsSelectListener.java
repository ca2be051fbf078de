/*
 * Stand-in for XUI's options-picker listener (com.xuexiang.xui), not the library: told the chosen
 * index of each column when the picker is confirmed.
 */
package com.xuexiang.xui.widget.picker.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    boolean onOptionsSelect(View view, int options1, int options2, int options3);
}
