/*
 * Shows a themed date picker dialog that opens on a given calendar date, blocks days before a
 * minimum timestamp and passes the picked date to an optional listener. Callers set the calendar,
 * minimum and listener before the dialog is created. The calendar and minimum are also saved in
 * the instance state, because a recreated fragment has lost the values its setters stored.
 */
package com.brilatro.android.view.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.brilatro.android.R;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private Calendar calendar;
    private long minDate;
    private DateSetListener dateSetListener;

    private static final String KEY_CALENDAR = "calendar";
    private static final String KEY_MIN_DATE = "minDate";

    public interface DateSetListener {
        void onDateChosen(int year, int month, int day);
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public void setDateSetListener(DateSetListener dateSetListener) {
        this.dateSetListener = dateSetListener;
    }

    public void setMinDate(long minDate) {
        this.minDate = minDate;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Saved state is read only when no calendar was set, so a value from setCalendar wins over
        // the restored one.
        if (calendar == null && savedInstanceState != null) {
            calendar = (Calendar) savedInstanceState.getSerializable(KEY_CALENDAR);
            minDate = savedInstanceState.getLong(KEY_MIN_DATE);
        }
        // With neither a setter value nor saved state the dialog opens on the current date, and
        // minDate stays 0 unless setMinDate was called.
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0), which is the form DatePickerDialog takes.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DatePickerDialogStyle, this, year, month, day);

        datePickerDialog.getDatePicker().setMinDate(minDate);

        return datePickerDialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_CALENDAR, calendar);
        outState.putLong(KEY_MIN_DATE, minDate);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (dateSetListener != null) {
            // The month comes from the picker zero-based and is passed on unchanged; with no
            // listener the choice is dropped.
            dateSetListener.onDateChosen(year, month, dayOfMonth);
        }
    }
}
