// Stand-in for Android-PickerView 4.x: picks one option from up to three linked lists.
package com.bigkoo.pickerview.view;

import android.widget.ListView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private final int[] selected = new int[3];
    private final ListView[] wheelViews = new ListView[3];

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        options1 = options1Items;
        options2 = options2Items;
        options3 = options3Items;
        int columns = options3 != null ? 3 : options2 != null ? 2 : 1;
        for (int i = 0; i < columns; i++) {
            final int column = i;
            if (wheelViews[i] == null) wheelViews[i] = addWheel(index -> pick(column, index));
        }
        refresh();
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
        refresh();
    }

    private void pick(int column, int index) {
        selected[column] = index;
        // Every later column falls back to its first item here, whereas the library by default
        // keeps each later wheel's current index, cut down to the last item of its new list.
        for (int i = column + 1; i < 3; i++) selected[i] = 0;
        refresh();
    }

    private List<T> column(int i) {
        if (i == 0) return options1;
        if (i == 1) return options2 == null || selected[0] >= options2.size() ? null : options2.get(selected[0]);
        if (options3 == null || selected[0] >= options3.size()) return null;
        List<List<T>> l = options3.get(selected[0]);
        return l == null || selected[1] >= l.size() ? null : l.get(selected[1]);
    }

    private void refresh() {
        for (int i = 0; i < 3; i++) {
            if (wheelViews[i] == null) continue;
            List<T> items = column(i);
            if (items == null) items = Collections.emptyList();
            if (selected[i] >= items.size()) selected[i] = 0;
            List<String> texts = new ArrayList<>();
            for (T t : items) texts.add(t instanceof IPickerViewData ? ((IPickerViewData) t).getPickerViewText() : String.valueOf(t));
            setItems(wheelViews[i], texts, selected[i]);
        }
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null)
            mPickerOptions.optionsSelectListener.onOptionsSelect(selected[0], selected[1], selected[2], clickView);
    }
}
