// Stand-in for Android-PickerView (wheelview): an option that names its own text.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
