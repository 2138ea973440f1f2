/* Stand-in for AndroidPicker (cn.qqtheme.framework) picker.DatePicker: a dialog at the bottom of the
 * screen with NumberPicker wheels for year, month and day (as the mode asks) limited to the range
 * set, a title, and cancel/confirm buttons. Confirm hands the picked date to the listener as
 * zero-padded strings ("2024", "03", "07"); a moved wheel is reported to the OnWheelListener. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker {

    public static final int YEAR_MONTH_DAY = 0;
    public static final int YEAR_MONTH = 1;
    public static final int MONTH_DAY = 2;

    private final Activity activity;
    private final int mode;
    private boolean useWeight;
    private boolean canceledOnTouchOutside = true;
    private int topPadding;
    private CharSequence titleText = "";
    private boolean resetWhileWheel = true;

    private int startYear = 1970;
    private int startMonth = 1;
    private int startDay = 1;
    private int endYear = 2100;
    private int endMonth = 12;
    private int endDay = 31;

    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;

    private OnDatePickListener onDatePickListener;
    private OnWheelListener onWheelListener;

    private Dialog dialog;
    private TextView titleView;
    private NumberPicker yearWheel;
    private NumberPicker monthWheel;
    private NumberPicker dayWheel;

    public DatePicker(Activity activity) {
        this(activity, YEAR_MONTH_DAY);
    }

    public DatePicker(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
        Calendar now = Calendar.getInstance();
        selectedYear = now.get(Calendar.YEAR);
        selectedMonth = now.get(Calendar.MONTH) + 1;
        selectedDay = now.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * True: the wheels share the width equally. False: each wheel is as wide as its text.
     */
    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    /**
     * Space in pixels above the wheels.
     */
    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText == null ? "" : titleText;
        if (titleView != null) {
            titleView.setText(this.titleText);
        }
    }

    /**
     * First selectable date; the month is 1-based.
     */
    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    /**
     * Last selectable date; the month is 1-based.
     */
    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setDateRangeStart(int year, int month, int day) {
        setRangeStart(year, month, day);
    }

    public void setDateRangeEnd(int year, int month, int day) {
        setRangeEnd(year, month, day);
    }

    /**
     * Preselects year and month, or month and day in MONTH_DAY mode. The month is 1-based.
     */
    public void setSelectedItem(int yearOrMonth, int monthOrDay) {
        if (mode == MONTH_DAY) {
            selectedMonth = yearOrMonth;
            selectedDay = monthOrDay;
        } else {
            selectedYear = yearOrMonth;
            selectedMonth = monthOrDay;
        }
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    /**
     * True: moving the year (or month) wheel sets the wheels after it back to their first item.
     * False: they keep their value, limited to what the new year or month allows.
     */
    public void setResetWhileWheel(boolean resetWhileWheel) {
        this.resetWhileWheel = resetWhileWheel;
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        this.onWheelListener = listener;
    }

    public String getSelectedYear() {
        return String.valueOf(selectedYear);
    }

    public String getSelectedMonth() {
        return pad(selectedMonth);
    }

    public String getSelectedDay() {
        return pad(selectedDay);
    }

    public void show() {
        clampSelection();
        int dp = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                activity.getResources().getDisplayMetrics()));

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout topBar = new LinearLayout(activity);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button("取消", 12 * dp);
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setText(titleText);
        TextView confirm = button("确定", 12 * dp);
        topBar.addView(cancel);
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        topBar.addView(confirm);
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 44 * dp));

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        wheels.setPadding(0, topPadding, 0, 0);
        yearWheel = null;
        monthWheel = null;
        dayWheel = null;
        if (mode != MONTH_DAY) {
            yearWheel = wheel(wheels);
            yearWheel.setOnValueChangedListener((picker, oldVal, newVal) -> onYearWheeled(newVal));
        }
        monthWheel = wheel(wheels);
        monthWheel.setOnValueChangedListener((picker, oldVal, newVal) -> onMonthWheeled(newVal));
        if (mode != YEAR_MONTH) {
            dayWheel = wheel(wheels);
            dayWheel.setOnValueChangedListener((picker, oldVal, newVal) -> onDayWheeled(newVal));
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        refreshWheels();

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            onConfirm();
        });
        dialog.show();
    }

    private void onConfirm() {
        if (onDatePickListener instanceof OnYearMonthDayPickListener) {
            ((OnYearMonthDayPickListener) onDatePickListener)
                    .onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        } else if (onDatePickListener instanceof OnYearMonthPickListener) {
            ((OnYearMonthPickListener) onDatePickListener)
                    .onDatePicked(getSelectedYear(), getSelectedMonth());
        }
    }

    private void onYearWheeled(int year) {
        selectedYear = year;
        if (resetWhileWheel) {
            selectedMonth = minMonth(year);
            selectedDay = minDay(year, selectedMonth);
        }
        clampSelection();
        refreshWheels();
        if (onWheelListener != null) {
            onWheelListener.onYearWheeled(year - startYear, getSelectedYear());
        }
    }

    private void onMonthWheeled(int month) {
        selectedMonth = month;
        if (resetWhileWheel) {
            selectedDay = minDay(selectedYear, month);
        }
        clampSelection();
        refreshWheels();
        if (onWheelListener != null) {
            onWheelListener.onMonthWheeled(month - minMonth(selectedYear), getSelectedMonth());
        }
    }

    private void onDayWheeled(int day) {
        selectedDay = day;
        if (onWheelListener != null) {
            onWheelListener.onDayWheeled(day - minDay(selectedYear, selectedMonth), getSelectedDay());
        }
    }

    private void clampSelection() {
        selectedYear = clamp(selectedYear, startYear, Math.max(startYear, endYear));
        selectedMonth = clamp(selectedMonth, minMonth(selectedYear), maxMonth(selectedYear));
        selectedDay = clamp(selectedDay, minDay(selectedYear, selectedMonth), maxDay(selectedYear, selectedMonth));
    }

    private void refreshWheels() {
        if (yearWheel != null) {
            fill(yearWheel, startYear, Math.max(startYear, endYear), selectedYear, "年");
        }
        if (monthWheel != null) {
            fill(monthWheel, minMonth(selectedYear), maxMonth(selectedYear), selectedMonth, "月");
        }
        if (dayWheel != null) {
            fill(dayWheel, minDay(selectedYear, selectedMonth), maxDay(selectedYear, selectedMonth), selectedDay, "日");
        }
    }

    private void fill(NumberPicker wheel, int min, int max, int value, String unit) {
        String[] labels = new String[max - min + 1];
        for (int i = 0; i < labels.length; i++) {
            int v = min + i;
            labels[i] = (unit.equals("年") ? String.valueOf(v) : pad(v)) + unit;
        }
        // The labels are swapped only after the new bounds are in, so their count always matches.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setDisplayedValues(labels);
        wheel.setValue(value);
        wheel.setWrapSelectorWheel(false);
    }

    private int minMonth(int year) {
        return year == startYear ? startMonth : 1;
    }

    private int maxMonth(int year) {
        return Math.max(minMonth(year), year == endYear ? endMonth : 12);
    }

    private int minDay(int year, int month) {
        return year == startYear && month == startMonth ? Math.min(startDay, daysIn(year, month)) : 1;
    }

    private int maxDay(int year, int month) {
        int days = daysIn(year, month);
        int max = year == endYear && month == endMonth ? Math.min(endDay, days) : days;
        return Math.max(minDay(year, month), max);
    }

    private static int daysIn(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static String pad(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    private NumberPicker wheel(LinearLayout parent) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        LinearLayout.LayoutParams lp = useWeight
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.addView(wheel, lp);
        return wheel;
    }

    private TextView button(String text, int padding) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextColor(Color.rgb(0x33, 0x99, 0xFF));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        button.setPadding(padding, 0, padding, 0);
        return button;
    }

    /**
     * Base of the pick listeners; confirm calls the one given with the wheels' values.
     */
    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnYearMonthPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month);
    }

    /**
     * Told when a wheel is moved: the index within that wheel and the new zero-padded value.
     */
    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }
}
