/*
 * A time picker dialog that keeps the chosen time above a minimum. The constructor uses reflection
 * to register itself as the inner picker's change listener. Every change then runs through
 * onTimeChanged, which accepts times inside the limits and snaps the picker back to the last
 * accepted time otherwise. It also sets the dialog title to the accepted time.
 */
package app.ui.dialog;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.util.Calendar;

public class LimitedTimePickerDialog extends TimePickerDialog {


    /**
     * With the -1 defaults, no hour is below the minimum until setMinTime is called.
     */
    private int minHour = -1;
    private int minMinute = -1;

    /**
     * hourOfDay never exceeds 23, so with these defaults of 25 the upper-limit check never rejects
     * a time; nothing in this class changes them.
     */
    private int maxHour = 25;
    private int maxMinute = 25;

    /**
     * These hold the last accepted time, which onTimeChanged restores when a change falls outside
     * the limits.
     */
    private int hour = 0;
    private int minute = 0;

    private Calendar calendar = Calendar.getInstance();
    private DateFormat timeFormat;


    public LimitedTimePickerDialog(Context context, OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView) {
        super(context, callBack, hourOfDay, minute, is24HourView);
        hour = hourOfDay;
        this.minute = minute;
        timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

        // Hook the dialog's inner picker so every change passes through onTimeChanged
        try {
            Class superclass = getClass().getSuperclass();
            Field mTimePickerField = superclass.getDeclaredField("mTimePicker");
            mTimePickerField.setAccessible(true);
            TimePicker mTimePicker = (TimePicker) mTimePickerField.get(this);
            mTimePicker.setOnTimeChangedListener(this);
        } catch (Exception e) { }

    }

    public void setMinTime(int hour, int minute) {
        minHour = hour;
        minMinute = minute;
    }


    @Override
    public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {

        boolean validTime = true;
        // For example, with setMinTime(9, 30), 9:15 fails the minute test and 8:45 fails the hour
        // test, while 9:30 and 10:00 pass.
        if (hourOfDay < minHour || (hourOfDay == minHour && minute < minMinute))
            validTime = false;

        if (hourOfDay > maxHour || (hourOfDay == maxHour && minute > maxMinute))
            validTime = false;

        if (validTime) {
            hour = hourOfDay;
            this.minute = minute;
        }

        // For a rejected change, this moves the picker back to the stored time; for an accepted
        // one, it keeps the picker and the fields in step.
        updateTime(hour, this.minute);
        updateTitle(timePicker, hour, this.minute);
    }


    private void updateTitle(TimePicker timePicker, int hour, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // The title shows the accepted time in the locale's short time format.
        setTitle(timeFormat.format(calendar.getTime()));
    }
}
