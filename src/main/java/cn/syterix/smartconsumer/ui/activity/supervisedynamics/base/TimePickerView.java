/*
 * Builds a year/month/day picker on top of the bottom overlay. The three wheel indexes map to a
 * date as year = 1900 + index, month = index and day = index + 1. The constructor fills the year
 * and month wheels and selects today. updateDays must then rebuild the day wheel whenever the year
 * or month changes, keeping the chosen day within the month. Either button closes the picker, and
 * submit first reports the chosen day to the listener if one is set.
 */
package cn.syterix.smartconsumer.ui.activity.supervisedynamics.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.syterix.smartconsumer.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期选择器：年、月、日三个滚轮，打开时停在今天。换年或换月后，日滚轮只留下当月的天数。
 * 点“确定”把选中的日期（当天 0 点）交给 {@link OnTimeSelectListener}。
 */
public class TimePickerView extends BasePickerView implements View.OnClickListener {

    /**
     * 选择器的样式
     */
    public enum Type {
        /**
         * 年、月、日
         */
        YEAR_MONTH_DAY
    }

    /**
     * 选中日期的回调
     */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";
    /**
     * The year wheel lists 1900 to 2100 inclusive, 201 entries; index 0 is 1900 and index 200 is
     * 2100.
     */
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    private static final int TEXT_SIZE = 16;

    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private OnTimeSelectListener onTimeSelectListener;

    public TimePickerView(Context context, Type type) {
        super(context);
        // Inflated into the base class's contentContainer, so findViewById below searches only
        // this layout.
        LayoutInflater.from(context).inflate(R.layout.layout_time_picker, contentContainer);
        View btnSubmit = findViewById(R.id.btnSubmit);
        // The tags let the one onClick tell the buttons apart.
        btnSubmit.setTag(TAG_SUBMIT);
        btnSubmit.setOnClickListener(this);
        View btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setTag(TAG_CANCEL);
        btnCancel.setOnClickListener(this);
        yearWheel = (WheelView) findViewById(R.id.time_picker_year);
        monthWheel = (WheelView) findViewById(R.id.time_picker_month);
        dayWheel = (WheelView) findViewById(R.id.time_picker_day);

        List<String> years = new ArrayList<>();
        for (int year = START_YEAR; year <= END_YEAR; year++) {
            years.add(year + "年");
        }
        List<String> months = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            months.add(month + "月");
        }
        // The length argument is ignored by ArrayWheelAdapter.
        yearWheel.setAdapter(new ArrayWheelAdapter<>(years, years.size()));
        // Only the year wheel is set non-cyclic; month and day are left as WheelView sets them.
        yearWheel.setCyclic(false);
        monthWheel.setAdapter(new ArrayWheelAdapter<>(months, months.size()));
        for (WheelView wheel : new WheelView[]{yearWheel, monthWheel, dayWheel}) {
            wheel.setTextSize(TEXT_SIZE);
        }

        Calendar today = Calendar.getInstance();
        yearWheel.setCurrentItem(today.get(Calendar.YEAR) - START_YEAR);
        // Calendar months are 0-based like the wheel, so index 0 is 1月.
        monthWheel.setCurrentItem(today.get(Calendar.MONTH));
        // The day list for the current month is built first, so the day index set next falls
        // inside it.
        updateDays();
        // DAY_OF_MONTH is 1-based and the wheel 0-based; the 15th is index 14.
        dayWheel.setCurrentItem(today.get(Calendar.DAY_OF_MONTH) - 1);

        // Serves both wheels; the index it gets is unused because updateDays reads both wheels
        // itself.
        OnItemSelectedListener monthChanged = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
            }
        };
        yearWheel.setOnItemSelectedListener(monthChanged);
        monthWheel.setOnItemSelectedListener(monthChanged);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener onTimeSelectListener) {
        this.onTimeSelectListener = onTimeSelectListener;
    }

    /**
     * 按选中的年月重建日滚轮，原来选中的日超出当月天数时停在最后一天
     */
    private void updateDays() {
        Calendar month = Calendar.getInstance();
        // clear drops the current time fields so only the year and month set below count.
        month.clear();
        month.set(START_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
        // getActualMaximum follows leap years: February gives 29 in a leap year and 28 otherwise.
        int dayCount = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> days = new ArrayList<>();
        for (int day = 1; day <= dayCount; day++) {
            days.add(day + "日");
        }
        // The old index is read before the new adapter replaces the list; index 30 (the 31st)
        // moving to a 30-day month becomes 29, the 30th.
        int selectedDay = Math.min(dayWheel.getCurrentItem(), dayCount - 1);
        dayWheel.setAdapter(new ArrayWheelAdapter<>(days, days.size()));
        dayWheel.setCurrentItem(selectedDay);
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        if (TAG_SUBMIT.equals(tag) && onTimeSelectListener != null) {
            Calendar date = Calendar.getInstance();
            // Without clear the Date would carry the current hour, minute and second.
            date.clear();
            date.set(START_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(),
                    dayWheel.getCurrentItem() + 1);
            onTimeSelectListener.onTimeSelect(date.getTime());
        }
        // Cancel, and submit with no listener set, also close the picker.
        dismiss();
    }
}
