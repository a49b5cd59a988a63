/*
 * Shows a spinner-only date picker dialog limited to dates from tomorrow to three months after
 * tomorrow. The hosting activity receives the chosen date or a cancellation only if it implements
 * DatePickerListener; otherwise the picker still works but reports nothing.
 */
package com.paypal.android.telcel.scheduleTopups.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

public class ScheduleDatePickerFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {

    private DatePickerListener listener;

    public interface DatePickerListener {
        /**
         * Month arrives as the DatePicker gives it, counted from zero.
         */
        void setSelectedDate(int year, int month, int day);
        void dateSelectCancelled();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is taken from the host activity only when it implements the interface;
        // otherwise it stays null.
        Activity activity = (Activity) context;
        if (activity instanceof DatePickerListener) {
            try {
                listener = (DatePickerListener) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString()
                        + " must implement DatePickerListener");
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog picker = new DatePickerDialog(getActivity(),
                android.R.style.Theme_Holo_Light_Dialog, this, year, month, day) {

            @Override
            public void cancel() {
                super.cancel();
                if (listener != null) {
                    listener.dateSelectCancelled();
                }
                dismiss();
            }
        };

        picker.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Hides the calendar and shows only spinners
        picker.getDatePicker().setSpinnersShown(true);
        picker.getDatePicker().setCalendarViewShown(false);

        // Set date range constraints
        c.add(Calendar.DAY_OF_MONTH, 1);
        picker.getDatePicker().setMinDate(c.getTimeInMillis());
        c.add(Calendar.MONTH, 3);
        picker.getDatePicker().setMaxDate(c.getTimeInMillis());

        return picker;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        if (listener != null) {
            listener.setSelectedDate(year, month, day);
            this.dismiss();
        }
        this.dismiss();
    }
}
