package com.brilatro.android.view.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.brilatro.android.R;

import java.util.Calendar;

/**
 * setCalendar must be called before the dialog is created, because onCreateDialog reads it. The
 * listener must be set before a date is chosen.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private Calendar calendar;
    private long minDate;
    private DateSetListener dateSetListener;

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
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, as DatePickerDialog expects. The listener receives the
        // same zero-based month.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DatePickerDialogStyle, this, year, month, day);

        // Milliseconds since the epoch. If never set it stays 0.
        datePickerDialog.getDatePicker().setMinDate(minDate);

        return datePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        dateSetListener.onDateChosen(year, month, dayOfMonth);
    }
}
