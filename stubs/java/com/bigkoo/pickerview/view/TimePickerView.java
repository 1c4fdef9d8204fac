// Stand-in for the Android-PickerView library (not served here): Android's DatePicker with a
// confirm button in a dialog; the confirm reports the picked date and the view it was shown for.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    private final Dialog dialog;
    private final boolean isDialog;
    private final LinearLayout container;
    private final DatePicker datePicker;
    private View shownFor;

    public TimePickerView(Context context, final OnTimeSelectListener selectListener,
                          final OnTimeSelectChangeListener changeListener,
                          Calendar startDate, Calendar endDate, boolean isDialog) {
        this.isDialog = isDialog;
        datePicker = new DatePicker(context);
        if (startDate != null) {
            datePicker.setMinDate(startDate.getTimeInMillis());
        }
        if (endDate != null) {
            datePicker.setMaxDate(endDate.getTimeInMillis());
        }
        Calendar now = Calendar.getInstance();
        datePicker.init(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int day) {
                        if (changeListener != null) {
                            changeListener.onTimeSelectChanged(picked());
                        }
                    }
                });
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                selectListener.onTimeSelect(picked(), shownFor);
            }
        });
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.addView(datePicker);
        container.addView(confirm, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout root = new FrameLayout(context);
        root.addView(container, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog = new Dialog(context);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
    }

    private Date picked() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field before the date is set, so the result is local midnight of
        // the picked day. The library's wheels can also supply hour, minute and second.
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        return calendar.getTime();
    }

    /** Shows the picker (always as a dialog here) for the given view. */
    public void show(View v) {
        shownFor = v;
        dialog.show();
    }

    /** The dialog, when the picker was built as one. */
    public Dialog getDialog() {
        return isDialog ? dialog : null;
    }

    /** The picker's content inside the dialog's frame. */
    public ViewGroup getDialogContainerLayout() {
        return container;
    }
}
