// Stand-in for AndroidPicker (cn.qqtheme.framework), not served by the registry: picks a date, or a date and
// time, on NumberPicker wheels and reports it as a java.util.Date.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class DateTimePicker extends WheelPicker {

    public enum Mode {
        /** Year, month, day, hour and minute. */
        ALL,
        /** Year, month and day; the time is 00:00. */
        YEAR_MONTH_DAY
    }

    private Mode mode = Mode.ALL;
    private int startYear;
    private int endYear;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private int selectedHour;
    private int selectedMinute;
    private OnWheelListener<Date> onWheelListener;

    private NumberPicker yearWheel;
    private NumberPicker monthWheel;
    private NumberPicker dayWheel;
    private NumberPicker hourWheel;
    private NumberPicker minuteWheel;

    public DateTimePicker(Activity activity) {
        super(activity);
        Calendar now = Calendar.getInstance();
        startYear = endYear = selectedYear = now.get(Calendar.YEAR);
        selectedMonth = now.get(Calendar.MONTH) + 1;
        selectedDay = now.get(Calendar.DAY_OF_MONTH);
        selectedHour = now.get(Calendar.HOUR_OF_DAY);
        selectedMinute = now.get(Calendar.MINUTE);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /** The years the year wheel offers, both included. */
    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    /** month is 1..12. */
    public void setSelectedDate(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setSelectedHour(int hour, int minute) {
        selectedHour = hour;
        selectedMinute = minute;
    }

    public void setOnWheelListener(OnWheelListener<Date> onWheelListener) {
        this.onWheelListener = onWheelListener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout wheels = new LinearLayout(activity);
        wheels.setGravity(Gravity.CENTER);
        yearWheel = addWheel(wheels, startYear, endYear, selectedYear, "年");
        monthWheel = addWheel(wheels, 1, 12, selectedMonth, "月");
        dayWheel = addWheel(wheels, 1, daysOf(yearWheel.getValue(), monthWheel.getValue()), selectedDay, "日");
        NumberPicker.OnValueChangeListener fitDays = (picker, oldVal, newVal) ->
                dayWheel.setMaxValue(daysOf(yearWheel.getValue(), monthWheel.getValue()));
        yearWheel.setOnValueChangedListener(fitDays);
        monthWheel.setOnValueChangedListener(fitDays);
        if (mode == Mode.ALL) {
            hourWheel = addWheel(wheels, 0, 23, selectedHour, "时");
            minuteWheel = addWheel(wheels, 0, 59, selectedMinute, "分");
        }
        return wheels;
    }

    private NumberPicker addWheel(LinearLayout wheels, int min, int max, int value, String label) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(Math.max(min, Math.min(max, value)));
        TextView unit = new TextView(activity);
        unit.setText(label);
        wheels.addView(wheel);
        wheels.addView(unit);
        return wheel;
    }

    private static int daysOf(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onSubmit() {
        if (onWheelListener == null) {
            return;
        }
        int year = yearWheel.getValue();
        int month = monthWheel.getValue();
        int day = Math.min(dayWheel.getValue(), daysOf(year, month));
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        if (mode == Mode.ALL) {
            calendar.set(year, month - 1, day, hourWheel.getValue(), minuteWheel.getValue());
        } else {
            calendar.set(year, month - 1, day);
        }
        onWheelListener.onSubmit(calendar.getTime());
    }
}
