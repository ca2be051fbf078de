/*
 * Stand-in for XUI's OptionsPickerBuilder (com.xuexiang.xui), not the library: collects the texts,
 * column labels and start selection of an OptionsPickerView.
 */
package com.xuexiang.xui.widget.picker.widget.builder;

import android.content.Context;

import com.xuexiang.xui.widget.picker.listener.OnOptionsSelectListener;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;

public class OptionsPickerBuilder {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private String title;
    private String submitText;
    private String cancelText;
    private String[] labels = new String[0];
    private int[] selectOptions = new int[0];

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setTitleText(String title) {
        this.title = title;
        return this;
    }

    public OptionsPickerBuilder setSubmitText(String text) {
        submitText = text;
        return this;
    }

    public OptionsPickerBuilder setCancelText(String text) {
        cancelText = text;
        return this;
    }

    /** The unit shown after each column's value; null for none. */
    public OptionsPickerBuilder setLabels(String label1, String label2, String label3) {
        labels = new String[]{label1, label2, label3};
        return this;
    }

    /** The index each column starts on. */
    public OptionsPickerBuilder setSelectOptions(int... options) {
        selectOptions = options.clone();
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, listener, title, submitText, cancelText, labels, selectOptions);
    }
}
