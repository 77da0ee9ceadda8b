/*
 * Forwards user actions from a container view, two text views, a snackbar and the picker dialogs
 * to an IwrPresenter. show and hide only toggle the container's visibility. The snackbar's action
 * calls onAction, which asks the presenter to show the date picker. showDatePicker and setDate
 * open a date dialog and a time dialog through the FragmentManager under the tags "datePicker" and
 * "timePicker". A chosen time reaches the presenter's onTimeSet together with the moment the
 * dialog was created.
 */
package ui;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.brilatro.android.view.fragment.DatePickerFragment;
import com.google.android.material.snackbar.Snackbar;

import java.util.Calendar;

import app.presenter.IwrPresenter;

import app.support.SnackbarHelper;

public class PickerViews {

     private final IwrPresenter callback;
     private final View container;
     private final TextView titleView;
     private final TextView messageView;
     private final FragmentManager fragmentManager;
     private final View anchorView;

     public PickerViews(IwrPresenter callback, View container, TextView titleView, TextView messageView, FragmentManager fragmentManager, View anchorView) {
          this.callback = callback;
          this.container = container;
          this.titleView = titleView;
          this.messageView = messageView;
          this.fragmentManager = fragmentManager;
          this.anchorView = anchorView;
     }

     public void hide() {
          this.container.setVisibility(View.GONE);
     }

     /**
      * Back navigation is reported to the presenter as onResume.
      */
     public void onBack() {
          this.callback.onResume();
     }

     public void onAction() {
          this.callback.onShowDatePicker();
     }

     public void setTitle(String title) {
          this.titleView.setText(title);
     }

     public void setMessage(String message) {
          this.messageView.setText(message);
     }

     public void showDatePicker(long minDate, Calendar calendar, DatePickerFragment.DateSetListener dateSetListener) {
          DatePickerFragment newFragment = new DatePickerFragment();
          newFragment.setDateSetListener(dateSetListener);
          newFragment.setMinDate(minDate);
          newFragment.setCalendar(calendar);
          // All settings are applied before show, so the fragment has them when it builds its
          // dialog.
          newFragment.show(fragmentManager, "datePicker");
     }

     public void show() {
          this.container.setVisibility(View.VISIBLE);
     }

     public void showSnackbar(String message, String action) {
          // setDuration(4000) replaces the LENGTH_LONG duration, so the bar stays for 4000 ms;
          // tapping the action calls onAction.
          Snackbar snackbar = Snackbar.make(this.anchorView, message, Snackbar.LENGTH_LONG).setDuration(4000).setAction(action, new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                    PickerViews.this.onAction();
               }
          });
          SnackbarHelper.style(snackbar);
          snackbar.show();
     }

     /**
      * Shows a time picker, not a date picker, starting at the given calendar's hour and minute;
      * the chosen time is passed to the presenter's onTimeSet.
      */
     public void setDate(Calendar calendar) {
          TimePickerFragment newFragment = new TimePickerFragment();
          newFragment.setListener(new TimePickerFragment.TimeSetListener() {
               @Override
               public void onTimeSelected(int hour, int minute, Calendar now) {
                    PickerViews.this.callback.onTimeSet(hour, minute, now);
               }
          });
          newFragment.setTime(calendar);
          newFragment.show(this.fragmentManager, "timePicker");
     }

     /**
      * The listener and time are plain fields set by the caller before show and are not written to
      * any Bundle.
      */
     public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
          private TimeSetListener listener;
          /**
           * Taken when the dialog is created, not when the user confirms, and handed to the
           * listener with the chosen time.
           */
          private Calendar now;
          private Calendar time;

          public interface TimeSetListener {
               void onTimeSelected(int hour, int minute, Calendar now);
          }

          public void setListener(TimeSetListener listener) {
               this.listener = listener;
          }

          public void setTime(Calendar time) {
               this.time = time;
          }

          @Override
          public Dialog onCreateDialog(Bundle savedInstanceState) {
               // A dialog recreated by the system has no time set, so it opens at the current time.
               if (this.time == null) {
                    this.time = Calendar.getInstance();
               }
               // HOUR_OF_DAY is 0 to 23 whatever the display format: 3:30 pm gives 15 and 30, and
               // the dialog shows 12- or 24-hour time according to the device setting.
               int hour = this.time.get(Calendar.HOUR_OF_DAY);
               int minute = this.time.get(Calendar.MINUTE);
               this.now = Calendar.getInstance();
               return new TimePickerDialog(getActivity(), this, hour, minute, DateFormat.is24HourFormat(getActivity()));
          }

          @Override
          public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
               // A dialog recreated by the system has no listener, so the chosen time goes nowhere.
               if (this.listener != null) {
                    this.listener.onTimeSelected(hourOfDay, minute, this.now);
               }
          }
     }
}
