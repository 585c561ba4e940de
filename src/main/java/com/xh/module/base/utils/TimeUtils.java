/*
 * Converts between yyyy-MM-dd strings, Calendar fields and second or millisecond timestamps, and
 * renders Chinese labels for weekdays, tomorrow's date and relative "ago" times. Each method
 * builds its own SimpleDateFormat and Calendar, so calls share no formatter state. getWeek(long)
 * and getWeekTime both read the day of week from a seconds timestamp and pass it to getWeekDayStr
 * for the label. The two showTime overloads apply the same thresholds, one to a Date and one to
 * epoch milliseconds.
 */
package com.xh.module.base.utils;

import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeUtils {

    private static String TAG = "TimeUtils";

    /**
     * Gets whole days by dividing the millisecond difference by 86,400,000. Days 1 and 4 of the
     * same month give 3. An end date before the begin date gives a negative count, and if either
     * string fails to parse the method returns 0.
     */
    public static long getDaySub(String beginDateStr, String endDateStr) {
        long day = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date beginDate = null;
        Date endDate = null;
        try {
            beginDate = format.parse(beginDateStr);
            endDate = format.parse(endDateStr);
            day = (endDate.getTime() - beginDate.getTime()) / (24 * 60 * 60 * 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println("day:" + day);

        return day;
    }

    /**
     * month is 1-based (1–12) and is shifted to Calendar's 0-based month. The result is day 1 of
     * that month in the given year.
     */
    public static String getFirstDayTimeOfMonth(int year, int month) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cale = Calendar.getInstance();
        //先置为1号，避免切换月份时溢出到下个月
        cale.set(Calendar.DAY_OF_MONTH, 1);
        // getActualMinimum below is 1 for every Gregorian month, so the result is always day 1 of
        // the requested month.
        cale.set(Calendar.YEAR, year);
        //设置月份
        cale.set(Calendar.MONTH, month - 1);
        //获取某月最小天数
        int firstDay = cale.getActualMinimum(Calendar.DAY_OF_MONTH);
        //设置日历中月份的最小天数
        cale.set(Calendar.DAY_OF_MONTH, firstDay);
        //格式化日期
        return sdf.format(cale.getTime());
    }

    /**
     * month is 1-based. For example, year 2026 and month 4 give "2026-04-30".
     */
    public static String getLastDayTimeOfMonth(int year, int month) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cale = Calendar.getInstance();
        //先置为1号，避免切换月份时溢出到下个月
        cale.set(Calendar.DAY_OF_MONTH, 1);
        cale.set(Calendar.YEAR, year);
        cale.set(Calendar.MONTH, month - 1);
        // getActualMaximum reads the year and month set just above, so for month 4 it gives 30,
        // and for month 1 it gives 31.
        int lastDay;
        //二月取最小的最大天数(不考虑闰年)
        if (month == 2) {
            // getLeastMaximum of DAY_OF_MONTH is 28 whatever the year, so February always ends on
            // day 28 here.
            lastDay = cale.getLeastMaximum(Calendar.DAY_OF_MONTH);
        } else {
            //获取某月最大天数
            lastDay = cale.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        //设置日历中月份的最大天数
        cale.set(Calendar.DAY_OF_MONTH, lastDay);
        //格式化日期
        return sdf.format(cale.getTime());

    }

    /**
     * Decides the unit from the number of decimal digits: 10 digits are seconds and are scaled by
     * 1000, and 13 digits are already milliseconds. An empty format falls back to yyyy-MM-dd.
     */
    public static String getSecondToString(long dateTime, String format) {
        Log.i("dateUtil", "getSecondToString1: " + dateTime);
        String str = dateTime + "";
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd";
        }

        if (TextUtils.isEmpty(str)) {
            return "";
        }
        long time = 0;
        // Any other digit count, such as an 11-digit value or 0, leaves time at 0, so the epoch
        // instant is formatted.
        if (str.length() == 10) {
            time = Long.valueOf(str) * 1000;
        } else if (str.length() == 13) {
            time = Long.valueOf(str);
        }

        String res = new SimpleDateFormat(format).format(new Date(time));
        Log.i("dateUtil", "getSecondToString2: " + res);
        return res + "";
    }


    /**
     * 时间戳转日期
     *
     * @param time   时间戳
     * @param format 时间格式
     * @return
     */
    public static String getTimeString(long time, String format) {
        // Only a 10-digit value is treated as seconds; any other value is used as milliseconds as
        // it is. A null or invalid pattern throws in the SimpleDateFormat constructor, and the
        // catch turns that into an empty string.
        try {

            String str = time + "";
            if (str.length() == 10) {
                time = time * 1000;
            }
            return new SimpleDateFormat(format).format(new Date(time));
        } catch (Exception e) {
            Log.e(TAG, "getWeek: ", e);
            return "";
        }
    }

    /**
     * 获取明天的日期（X月X日）
     *
     * @return
     */
    public static String getTomoData() {
        // Months are compared as strings against these lists of 31-day and 30-day months. February
        // appears in neither list.
        String[] month1 = new String[]{"1", "3", "5", "7", "8", "10", "12"};
        String[] month2 = new String[]{"4", "6", "9", "11"};
        List<String> bigMonth = Arrays.asList(month1);
        List<String> smallMonth = Arrays.asList(month2);
        Calendar calendar = Calendar.getInstance();

        int mMonth = calendar.get(Calendar.MONTH) + 1;// 获取当前月份
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);// 获得当前日

        // On day 30, a 31-day month moves to day 31, and a 30-day month rolls to day 1 of the next
        // month.
        if (mDay == 30) {
            if (bigMonth.contains(String.valueOf(mMonth))) {
                mDay = 31;
            }

            if (smallMonth.contains(String.valueOf(mMonth))) {
                mDay = 1; //明天
                if (mMonth == 12) {
                    mMonth = 1; //明天
                } else {
                    mMonth += 1; //明天
                }
            }
        } else if (mDay == 31) {
            mDay = 1; //明天
            if (mMonth == 12) {
                mMonth = 1; //明天
            } else {
                mMonth += 1; //明天
            }
        } else if (mDay == calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            mDay = 1; //明天
            mMonth += 1; //明天
        } else {
            mDay += 1; //明天
        }
        String msg;
        // Days below 10 are zero-padded and months are not, so month 3 day 1 gives "3月01日".
        if (mDay < 10) {
            msg = mMonth + "月" + 0 + mDay + "日";
        } else {
            msg = mMonth + "月" + mDay + "日";
        }
        return msg;
    }

    /**
     * 根据秒级时间戳获得星期几
     *
     * @param time
     * @return
     */
    public static String getWeek(long time) {
        try {
            Calendar calendar = Calendar.getInstance();
            // Scales seconds to milliseconds. The weekday is read in the device's default time
            // zone.
            calendar.setTimeInMillis(time * 1000);
            int w = calendar.get(Calendar.DAY_OF_WEEK);
            return getWeekDayStr(w);
        } catch (Exception e) {
            Log.e(TAG, "getWeek: ", e);
            return "";
        }
    }


    /**
     * 根据秒级时间戳获得"月/日星期 时:分"
     *
     * @param time
     * @return
     */
    public static String getWeekTime(long time) {
        try {
            SimpleDateFormat myFmt = new SimpleDateFormat("MM/dd");
            SimpleDateFormat myFmtTime = new SimpleDateFormat("HH:mm");
            StringBuffer sb = new StringBuffer();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time * 1000);
            int w = calendar.get(Calendar.DAY_OF_WEEK);
            String week = getWeekDayStr(w);

            // Builds the MM/dd date, the weekday label, a space, then HH:mm, all from the same
            // seconds timestamp scaled to milliseconds.
            sb.append(myFmt.format(new Date(time * 1000))).append(week).append(" ").append(myFmtTime.format(new Date(time * 1000)));
            return sb.toString();
        } catch (Exception e) {
            Log.e(TAG, "getWeek: ", e);
            return "";
        }
    }


    /**
     * 返回文字描述的日期
     *
     * @param date
     * @return
     */
    public static String showTime(Date date, String format) {
        Log.i("dateUtil", "showTime: " + date);
        if (date == null) {
            return "";
        }

        if (format == null) {
            format = "MM-dd HH:mm";
        }

        String timeStr = "";
        long milliseconds = System.currentTimeMillis();
        long time = date.getTime();
        // Math.abs makes a future time read like a past one at the same distance. For example,
        // 90,000 ms either way gives "1分钟前".
        long diff = Math.abs(milliseconds - time);

        // Differences under one second give "刚刚"; differences of 1 to 59 seconds give whole
        // seconds.
        if (diff < 60 * 1000) {
            long second = diff / 1000;
            if (second == 0) {
                timeStr = "刚刚";
            } else {
                timeStr = second + "秒前";
            }
        } else if (diff >= 60 * 1000 && diff < 60 * 60 * 1000) {
            timeStr = diff / (60 * 1000) + "分钟前";
        } else if (diff >= 60 * 60 * 1000 && diff < 24 * 60 * 60 * 1000) {
            // Integer division truncates, so 3 hours 59 minutes shows as "3小时前".
            timeStr = diff / (60 * 60 * 1000) + "小时前";
        } else if (diff >= 24 * 60 * 60 * 1000 && diff < 1702967296L) {
            // Days are counted only below the fixed millisecond bound. At or beyond it, the date
            // is formatted with format, which defaults to MM-dd HH:mm.
            timeStr = diff / (24 * 60 * 60 * 1000) + "天前";
        } else {
            //超过xx天
            timeStr = new SimpleDateFormat(format).format(date).toString();
        }


        Log.i("dateUtil", "showTime: " + timeStr);
        return timeStr;
    }

    //获取今天是周几
    public static int getWeek() {
        Calendar calendar = Calendar.getInstance();//获取当前的日期
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // Remaps Calendar's numbering, which starts the week on Sunday, to Monday 1 through Sunday
        // 7.
        switch (day) {
            case Calendar.SUNDAY:
                return 7;
            case Calendar.MONDAY:
                return 1;
            case Calendar.TUESDAY:
                return 2;
            case Calendar.WEDNESDAY:
                return 3;
            case Calendar.THURSDAY:
                return 4;
            case Calendar.FRIDAY:
                return 5;
            case Calendar.SATURDAY:
                return 6;
        }

        return 1;
    }

    /**
     * 返回文字描述的日期
     *
     * @param date
     * @return
     */
    public static String showTime(long date, String format) {
        // Uses the same thresholds and labels as the Date overload but reads date as epoch
        // milliseconds and logs nothing.
        Date d = new Date(date);

        if (format == null) {
            format = "MM-dd HH:mm";
        }

        String timeStr = "";
        long milliseconds = System.currentTimeMillis();
        long time = d.getTime();
        long diff = Math.abs(milliseconds - time);

        if (diff < 60 * 1000) {
            long second = diff / 1000;
            if (second == 0) {
                timeStr = "刚刚";
            } else {
                timeStr = second + "秒前";
            }
        } else if (diff >= 60 * 1000 && diff < 60 * 60 * 1000) {
            timeStr = diff / (60 * 1000) + "分钟前";
        } else if (diff >= 60 * 60 * 1000 && diff < 24 * 60 * 60 * 1000) {
            timeStr = diff / (60 * 60 * 1000) + "小时前";
        } else if (diff >= 24 * 60 * 60 * 1000 && diff < 1702967296L) {
            timeStr = diff / (24 * 60 * 60 * 1000) + "天前";
        } else {
            //超过xx天
            timeStr = new SimpleDateFormat(format).format(d).toString();
        }


        return timeStr;
    }

    /**
     * Maps DAY_OF_WEEK values 1 (Sunday) through 7 (Saturday) to 周日 through 周六. Any other value
     * gives an empty string.
     */
    public static String getWeekDayStr(int w) {
        String week = "";
        switch (w) {
            case Calendar.SUNDAY:
                week = "周日";
                break;
            case Calendar.MONDAY:
                week = "周一";
                break;
            case Calendar.TUESDAY:
                week = "周二";
                break;
            case Calendar.WEDNESDAY:
                week = "周三";
                break;
            case Calendar.THURSDAY:
                week = "周四";
                break;
            case Calendar.FRIDAY:
                week = "周五";
                break;
            case Calendar.SATURDAY:
                week = "周六";
                break;
            default:
                week = "";
                break;

        }
        return week;
    }

}
