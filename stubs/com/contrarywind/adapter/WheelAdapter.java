// Stand-in for PickerView's WheelAdapter (com.contrarywind.adapter): the items a WheelView shows.
package com.contrarywind.adapter;

public interface WheelAdapter {
    int getItemsCount();

    Object getItem(int index);
}
