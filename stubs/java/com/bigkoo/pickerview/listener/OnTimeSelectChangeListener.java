// Stand-in for the Android-PickerView library (not served here): told each date turned to in the picker.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
