/*
 * Builds a year, month and day picker whose day wheel is rebuilt by updateDays whenever the year
 * or month wheel turns, so the day count matches the month shown. Wheel rows map to values by
 * offset: year is MIN_YEAR plus the row, and month and day are the row plus one. setDate turns a
 * date into rows, and onClick turns rows into the strings handed to OnBirthListener.
 */
package com.ralnero.cheers.ui.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.mine.adapters.ArrayWheelAdapter;
import com.ralnero.cheers.ui.mine.view.OnWheelChangedListener;
import com.ralnero.cheers.ui.mine.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Bottom sheet picking a birthday on three wheels (year, month, day). The day wheel follows the
 * length of the month picked. Confirm hands the date to the listener as text, month and day with
 * two digits ("1990", "01", "01"), and closes the sheet; cancel only closes it.
 */
public class ChangeBirthDialog extends Dialog implements View.OnClickListener {

    private static final int MIN_YEAR = 1900;

    private final Context mContext;
    private final WheelView mYearWheel;
    private final WheelView mMonthWheel;
    private final WheelView mDayWheel;
    private final ArrayWheelAdapter mDayAdapter;
    /**
     * Read once when the dialog is built. It ends the year list, so the year wheel holds maxYear -
     * MIN_YEAR + 1 rows, and it bounds the clamp in setDate.
     */
    private final int maxYear;
    private OnBirthListener onBirthListener;

    public ChangeBirthDialog(Context context) {
        super(context, R.style.AppDialogTheme);
        mContext = context;
        setContentView(R.layout.ui2_dialog_change_birth);

        Window window = getWindow();
        window.setWindowAnimations(R.style.dialogPortraitWindowAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = window.getWindowManager().getDefaultDisplay().getWidth();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        maxYear = Calendar.getInstance().get(Calendar.YEAR);
        List<String> years = new ArrayList<>();
        for (int year = MIN_YEAR; year <= maxYear; year++) {
            years.add(year + "年");
        }
        List<String> months = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            months.add(month + "月");
        }

        mYearWheel = (WheelView) findViewById(R.id.change_birth_year_wv);
        mMonthWheel = (WheelView) findViewById(R.id.change_birth_month_wv);
        mDayWheel = (WheelView) findViewById(R.id.change_birth_day_wv);
        mYearWheel.setViewAdapter(new ArrayWheelAdapter(context, years));
        mMonthWheel.setViewAdapter(new ArrayWheelAdapter(context, months));
        mDayAdapter = new ArrayWheelAdapter(context, null);
        mDayWheel.setViewAdapter(mDayAdapter);
        // The day adapter starts empty, so it is filled here for the initial year and month before
        // any wheel has turned.
        updateDays();

        OnWheelChangedListener dateChanged = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        mYearWheel.addChangingListener(dateChanged);
        mMonthWheel.addChangingListener(dateChanged);

        findViewById(R.id.change_birth_cancel_tv).setOnClickListener(this);
        findViewById(R.id.change_birth_confirm_tv).setOnClickListener(this);
    }

    /**
     * Turns the wheels to the given date (month 1..12).
     */
    public void setDate(int year, int month, int day) {
        // Years out of range are clamped: 1880 gives row 0 (1900), and any year after maxYear
        // gives the last row.
        mYearWheel.setCurrentItem(Math.max(MIN_YEAR, Math.min(maxYear, year)) - MIN_YEAR);
        mMonthWheel.setCurrentItem(month - 1);
        // The day list is rebuilt for the new month before the day is set, so the day row is
        // picked from that month's list.
        updateDays();
        mDayWheel.setCurrentItem(day - 1);
    }

    public void setBirthdayListener(OnBirthListener listener) {
        this.onBirthListener = listener;
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // Clearing all fields leaves the day of the month unset. Otherwise a lenient calendar
        // could roll over, e.g. February with today's day 31 becomes March, and the maximum would
        // then be March's.
        calendar.clear();
        calendar.set(Calendar.YEAR, MIN_YEAR + mYearWheel.getCurrentItem());
        calendar.set(Calendar.MONTH, mMonthWheel.getCurrentItem());
        // Year row 0 (1900) with month row 1 gives February of a non-leap year, 28 days, and month
        // row 0 gives 31.
        int dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The list is replaced only when the length changes, so turning between two 31-day months
        // does not notify the wheel.
        if (mDayAdapter.getItemsCount() != dayCount) {
            List<String> days = new ArrayList<>();
            for (int day = 1; day <= dayCount; day++) {
                days.add(day + "日");
            }
            mDayAdapter.setItems(days);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.change_birth_confirm_tv && onBirthListener != null) {
            // Month and day are padded to two digits (row 0 gives "01"). Locale.US keeps the
            // digits ASCII whatever the device language.
            onBirthListener.onClick(String.valueOf(MIN_YEAR + mYearWheel.getCurrentItem()),
                    String.format(Locale.US, "%02d", mMonthWheel.getCurrentItem() + 1),
                    String.format(Locale.US, "%02d", mDayWheel.getCurrentItem() + 1));
        }
        dismiss();
    }

    public interface OnBirthListener {
        void onClick(String year, String month, String day);
    }
}
