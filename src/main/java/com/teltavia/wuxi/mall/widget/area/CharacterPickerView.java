/*
 * Shows a three-level choice, such as province, city and county, as three NumberPicker wheels side
 * by side. setPicker hands over the nested string lists and selects the first entry of every
 * wheel. setSelectOptions refills each wheel from the list chosen by the wheel before it, and
 * turning the first or second wheel calls it to reset the wheels after that one. getCurrentItems
 * reads the three positions back. setPicker must run before any selection, because the option
 * lists start as null.
 */
package com.teltavia.wuxi.mall.widget.area;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 三列联动的选择器（省、市、县）：前一列变了，后面的列换成它下面的选项。
 */
public class CharacterPickerView extends LinearLayout {

    /**
     * The wheel count is fixed at three, and index 0 holds the top level.
     */
    private final NumberPicker[] wheels = new NumberPicker[3];
    private ArrayList<String> options1;
    private ArrayList<ArrayList<String>> options2;
    private ArrayList<ArrayList<ArrayList<String>>> options3;

    public CharacterPickerView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < wheels.length; i++) {
            final int column = i;
            wheels[i] = new NumberPicker(context);
            // Keeps the wheel's inner text field from taking focus, so scrolling never opens the
            // keyboard.
            wheels[i].setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Changing wheel 0 resets wheels 1 and 2 to their first item. Changing wheel 1
                    // keeps wheel 0 and resets wheel 2. Changing wheel 2 touches nothing else.
                    if (column == 0) {
                        setSelectOptions(newVal, 0, 0);
                    } else if (column == 1) {
                        setSelectOptions(wheels[0].getValue(), newVal, 0);
                    }
                }
            });
            // A width of 0 with a weight of 1 gives each wheel a third of the row.
            addView(wheels[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setPicker(ArrayList<String> options1, ArrayList<ArrayList<String>> options2,
                          ArrayList<ArrayList<ArrayList<String>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        setSelectOptions(0, 0, 0);
    }

    /** 选中各列的第几项，超出时取该列最后一项 */
    public void setSelectOptions(int option1, int option2, int option3) {
        // Each fill returns the clamped position, which then picks the sublist for the next wheel,
        // so an out-of-range choice still reads valid lists. For example, with 4 top-level items,
        // setSelectOptions(9, 0, 0) selects item 3 and shows that item's own second-level list.
        option1 = fill(wheels[0], options1, option1);
        option2 = fill(wheels[1], options2.get(option1), option2);
        fill(wheels[2], options3.get(option1).get(option2), option3);
    }

    public int[] getCurrentItems() {
        return new int[]{wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue()};
    }

    /**
     * Labels are cleared before the range changes, so the old labels are never paired with a
     * larger new range. The items then become the labels, and selected is clamped into 0..size-1;
     * for example, 7 in a 5-item list becomes 4.
     */
    private static int fill(NumberPicker wheel, List<String> items, int selected) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(items.size() - 1);
        wheel.setDisplayedValues(items.toArray(new String[0]));
        selected = Math.max(0, Math.min(selected, items.size() - 1));
        wheel.setValue(selected);
        return selected;
    }
}
