/*
 * Stand-in for ando's ArrayWheelAdapter (ando.widget.pickerview.adapter), not the library: a
 * WheelAdapter over a list.
 */
package ando.widget.pickerview.adapter;

import ando.widget.wheelview.adapter.WheelAdapter;

import java.util.Collections;
import java.util.List;

public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items != null ? items : Collections.emptyList();
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    @Override
    public int indexOf(T item) {
        return items.indexOf(item);
    }
}
