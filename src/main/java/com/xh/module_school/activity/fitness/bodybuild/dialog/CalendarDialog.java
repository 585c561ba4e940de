/*
 * Bottom-sheet dialog that shows a seven-column grid: a header row of weekday labels, blank cells
 * up to today's weekday, then thirty consecutive days starting today. Tapping a date clears all
 * selections and marks that date and its weekday header. It then passes the consumer a new
 * CalendarDay whose label reads like "MM-dd  星期X" and which carries the short and full dates. The
 * constructor makes the window full width and pinned to the bottom, and show() makes the sheet
 * container transparent.
 */
package com.xh.module_school.activity.fitness.bodybuild.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.xh.module_school.R;
import com.xh.module_school.activity.fitness.bodybuild.adapter.CalendarAdapter;

import com.xh.module.base.model.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CalendarDialog extends BottomSheetDialog {
    private RecyclerView mRecyclerView;
    private CalendarAdapter mAdapter;
    private List<CalendarDay> mData;
    private Consumer<CalendarDay> mConsumer;

    public CalendarDialog(@NonNull Context context, Consumer<CalendarDay> consumer) {
        super(context, R.style.CustomBottomSheetDialog);
        this.mConsumer = consumer;
        Window window = getWindow();
        // Zero decor padding lets MATCH_PARENT width reach the screen edges instead of stopping at
        // the window's inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_dialog);
        mRecyclerView = findViewById(R.id.recyclerView);
        mData = new ArrayList<>();
        // 加入一行周数据
        final String[] weeks = {"日", "一", "二", "三", "四", "五", "六"};
        for (String week : weeks) {
            mData.add(new CalendarDay(week));
        }
        // 填充数据
        Calendar calendar = Calendar.getInstance();
        // 今天的星期数
        int firstDayWeekIndex = calendar.get(Calendar.DAY_OF_WEEK);
        // 在今天之前加入空白数据，使日期对齐星期
        for (int i = 1; i < firstDayWeekIndex; i++) {
            // The click handler ignores cells whose label is empty.
            mData.add(new CalendarDay());
        }
        // 三十天的数据
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        SimpleDateFormat fullShortSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Each pass moves the calendar forward one day, and Calendar.add rolls over month and year
        // ends.
        for (int i = 0; i < 30; i++) {
            int date = calendar.get(Calendar.DATE);
            String shortDate = sdf.format(calendar.getTime());
            String fullDate = fullShortSdf.format(calendar.getTime());
            mData.add(new CalendarDay(String.valueOf(date), shortDate, calendar.get(Calendar.DAY_OF_WEEK), fullDate));
            calendar.add(Calendar.DATE, 1);
        }

        GridLayoutManager manager = new GridLayoutManager(getContext(), 7);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new CalendarAdapter(mData, new Consumer<Integer>() {
            @Override
            public void accept(Integer targetPosition) {
                CalendarDay calendarDay = mData.get(targetPosition);
                // Type 0 cells are drawn with the week layout by the adapter and can't be
                // selected.
                if (calendarDay.getType() != 0) {
                    if (!TextUtils.isEmpty(calendarDay.getLabel())) {
                        for (CalendarDay day : mData) {
                            day.setSelected(false);
                        }
                        // The first seven entries are the headers in Sunday-first order, so index
                        // weekDay - 1 is this date's weekday header. For example, weekday 4 gives
                        // index 3, which is "三".
                        mData.get(calendarDay.getWeekDay() - 1).setSelected(true);
                        calendarDay.setSelected(true);
                        // A full refresh is needed because two cells gain selection and any
                        // earlier selection anywhere in the list is cleared.
                        mAdapter.notifyDataSetChanged();
                        // The consumer gets a fresh object built with type 1, not the grid cell
                        // itself.
                        mConsumer.accept(new CalendarDay
                                (calendarDay.getShortDate()
                                        + "  星期" + weeks[calendarDay.getWeekDay() - 1],
                                        calendarDay.getShortDate(), 1, calendarDay.getFullDate()));
                    }
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void show() {
        super.show();
        // design_bottom_sheet is the Material sheet container. It is looked up after super.show()
        // so the sheet's view tree is already in the window.
        final View bottomSheet = getWindow().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundResource(android.R.color.transparent);
    }
}
