/*
 * Stand-in for the ando.widget.wheelview listener (not the library): told the index a wheel came
 * to rest on after the user turned it.
 */
package ando.widget.wheelview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
