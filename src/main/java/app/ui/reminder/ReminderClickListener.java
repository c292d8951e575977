/*
 * Handles a choice in a reminder dialog. The chosen index selects an entry from the times array. A
 * real time schedules the pending intent as a wake-up alarm and logs it, while the -1 entry opens
 * a date picker that carries the given arguments.
 */
package app.ui.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.moengage.core.Logger;

import java.util.Calendar;

class ReminderClickListener implements DialogInterface.OnClickListener {

    final LaterDialogFragment fragment;
    /**
     * This is indexed by the dialog's which value, so its order must match the order of the
     * dialog's items.
     */
    final long[] times;
    final PendingIntent alarmIntent;
    final Bundle arguments;

    ReminderClickListener(LaterDialogFragment fragment, long[] times, PendingIntent alarmIntent, Bundle arguments) {
        this.fragment = fragment;
        this.times = times;
        this.alarmIntent = alarmIntent;
        this.arguments = arguments;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        long time = times[which];
        // -1 marks the option that lets the user pick a custom date
        if (time != -1) {
            AlarmManager alarmManager = (AlarmManager) fragment.getActivity().getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP reads time as wall-clock epoch milliseconds and wakes the device; set
            // replaces any alarm already using an equal PendingIntent.
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, alarmIntent);

            Calendar alertTime = Calendar.getInstance();
            alertTime.setTimeInMillis(time);
            Logger.info("LaterDialogFragment : Reminder set at :" + alertTime.getTime());
        } else {
            DatePickerFragment datePicker = new DatePickerFragment();
            // The date picker receives the same arguments bundle this listener was built with.
            datePicker.setArguments(arguments);
            datePicker.show(fragment.getActivity().getSupportFragmentManager(), "datePicker");
        }
    }
}
