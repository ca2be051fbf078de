/*
 * Stand-in for the ando.widget.wheelview adapter type (not the library): the items a WheelView
 * shows; the wheel draws each item's text (a CharSequence as is, anything else by toString).
 */
package ando.widget.wheelview.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T item);
}
