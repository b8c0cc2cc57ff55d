// Stand-in for Android-PickerView 4.x: fluent builder of an OptionsPickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final PickerOptions o = new PickerOptions();

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        o.context = context;
        o.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setCancelText(String t) { o.textContentCancel = t; return this; }
    public OptionsPickerBuilder setSubmitText(String t) { o.textContentConfirm = t; return this; }
    public OptionsPickerBuilder setCancelColor(int c) { o.textColorCancel = c; return this; }
    public OptionsPickerBuilder setSubmitColor(int c) { o.textColorConfirm = c; return this; }
    public OptionsPickerBuilder setTitleColor(int c) { o.textColorTitle = c; return this; }
    public OptionsPickerBuilder setTitleSize(int s) { o.textSizeTitle = s; return this; }
    public OptionsPickerBuilder setContentTextSize(int s) { o.textSizeContent = s; return this; }
    /**
     * Ignored; the library uses this size for the cancel and confirm texts, which are always drawn
     * at 16sp here.
     */
    public OptionsPickerBuilder setSubCalSize(int s) { return this; }
    public OptionsPickerBuilder setLineSpacingMultiplier(float m) { return this; }
    public OptionsPickerBuilder setOutSideCancelable(boolean b) { o.cancelable = b; return this; }
    /**
     * Ignored; the library would show the picker in a dialog when this is true.
     */
    public OptionsPickerBuilder isDialog(boolean b) { return this; }
    public OptionsPickerBuilder setItemVisibleCount(int n) { o.itemsVisibleCount = n; return this; }
    public OptionsPickerBuilder setDecorView(ViewGroup v) { o.decorView = v; return this; }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(o);
    }
}
