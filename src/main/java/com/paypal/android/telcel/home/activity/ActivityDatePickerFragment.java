package com.paypal.android.telcel.home.activity;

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

/**
 * A {@link DialogFragment} for choosing date.
 */
public class ActivityDatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * The listener that is notified when date selection is complete.
     */
    private CustomDatePickerListener listener;

    /**
     * Constructor to set the widget with default parameters.
     */
    public ActivityDatePickerFragment() {
    }

    /**
     * A listener to receive callbacks when the date selection is complete.
     *
     * @param listener Required listener to get callbacks when the date selection is complete.
     */
    public void setListener(final CustomDatePickerListener listener) {
        // This listener is kept only when the "custom_listener" argument is true. Otherwise
        // onAttach replaces it with the host activity.
        this.listener = listener;
    }

    /**
     * Called when the DatePicker dialog is created.
     *
     * @param savedInstanceState Bundle of saved instance data.
     * @return DatePickerDialog on which date has to be chosen.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Use the date from the arguments, or the current date, as the default date in the picker
        int year;
        int month;
        int day;
        // The arguments bundle must be set. A missing "year" reads as 0, so a year of 0 or no date
        // at all falls back to today.
        if (getArguments().getInt("year") != 0) {
            year = getArguments().getInt("year");
            // The month is zero-based as in Calendar, e.g. 0 for January, which is what
            // DatePickerDialog expects.
            month = getArguments().getInt("month");
            day = getArguments().getInt("day");
            final Calendar c = Calendar.getInstance();
            c.set(year, month, day);
        } else {
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
        }
        // Create a new instance of DatePickerDialog and return it
        final DatePickerDialog datePickerDialog = new DatePickerDialog(
                getActivity(), android.R.style.Theme_Holo_Light_Dialog, this, year, month, day);
        // The window background is transparent, so only the themed dialog content is drawn.
        datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The date is picked with spinners only. The calendar view is hidden on the next line.
        datePickerDialog.getDatePicker().setSpinnersShown(true);
        datePickerDialog.getDatePicker().setCalendarViewShown(false);
        return datePickerDialog;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        final Activity activity = (Activity) context;
        if (getArguments().containsKey("custom_listener") && getArguments().getBoolean("custom_listener")) {
            // do nothing..
        } else {
            // Unless the "custom_listener" argument is true, the host activity must implement
            // CustomDatePickerListener, or this cast throws ClassCastException. A missing key
            // reads as false.
            listener = (CustomDatePickerListener) activity;

        }
    }

    @Override
    public void onDateSet(final DatePicker view, final int year, final int month, final int day) {
        // The month arrives zero-based from the dialog, so 0 means January.
        listener.populateSetDate(year, month, day);
    }

    /**
     * A {@link CustomDatePickerListener} custom interface to populate set Date
     * @see #populateSetDate(int, int, int) */

    public interface CustomDatePickerListener {
        /**
         * A listener to receive callbacks when the user finishes selecting the date.
         *
         * @param year  Selected date year.
         * @param month Selected date month.
         * @param date  Selected date.
         */
        void populateSetDate(int year, int month, int date);
    }
}
