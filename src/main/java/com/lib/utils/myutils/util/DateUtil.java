/*
 * Converts between epoch milliseconds, Date and Calendar objects and many fixed-layout date
 * strings: compact yyyyMMddHHmmss stamps, dashed forms, Chinese-labelled display text and short
 * HH:mm or dd/MM pieces. It also measures times against the device clock. Every member is static.
 * Two ThreadLocal SimpleDateFormat fields back the message-time helpers, and other formatters are
 * created inside each call. Most conversions use the device's default time zone; the UTC
 * converters are the exception. The substring helpers trust character positions once the input's
 * length matches.
 */
package com.lib.utils.myutils.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Date util
 */
public class DateUtil {
    /**
     * Log tag passed to LoggerUtil by formatContextReqDate, timeCompare and getTimeByFormage.
     */
    private static final String TAG = "DateUtil";
    // 入参或结果formate
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 以线程为基准，一个线程只存一个对象。防止new 多个对象，防止在多线程问题下共享一个类的实例对象出现线程问题。
     */
    private static final ThreadLocal<SimpleDateFormat> FORMAT_YYYY_MM_DD = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };
    /**
     * Per-thread parser for the millisecond-precision message timestamps that friendlyTime4Msg and
     * QqfriendlyTime accept as strings.
     */
    private static final ThreadLocal<SimpleDateFormat> FORMAT_MSG_YYYY_MM_DD_SSS = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        }
    };
    /**
     * Default pattern for getTimeByFormage. In SimpleDateFormat, the trailing m and s are pattern
     * letters for unpadded minute and second, not literal text. At 10:05:09 the text after the two
     * spaces is therefore 59.
     */
    private static final String DEFAULT_DATE_FORMATE = "yyyy-MM-dd HH:mm:ss  ms";

    /**
     * 获得系统时间，格式为 yyyyMMddHHmmss
     */
    public static String getSystemTimeForReq() {
        // A new GregorianCalendar holds the current instant in the default zone. Each field is
        // zero-padded to two digits, and the year is appended as is, so a four-digit year gives a
        // 14-character yyyyMMddHHmmss string. For example, month 3, day 7, 09:05:02 contributes
        // 0307090502.
        GregorianCalendar calendar = new GregorianCalendar();
        String reqTime = calendar.get(Calendar.YEAR) + "";
        // Calendar.MONTH is zero-based, so 1 is added before padding; January is 0 and becomes 01.
        reqTime += (calendar.get(Calendar.MONTH) + 1) < 10 ? "0"
                + (calendar.get(Calendar.MONTH) + 1) : "" + (calendar.get(Calendar.MONTH) + 1);
        reqTime += calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0"
                + calendar.get(Calendar.DAY_OF_MONTH) : "" + calendar.get(Calendar.DAY_OF_MONTH);
        reqTime += (calendar.get(Calendar.HOUR_OF_DAY) < 10 ? "0"
                + calendar.get(Calendar.HOUR_OF_DAY) : "" + calendar.get(Calendar.HOUR_OF_DAY));
        reqTime += (calendar.get(Calendar.MINUTE) < 10 ? "0" + calendar.get(Calendar.MINUTE)
                : "" + calendar.get(Calendar.MINUTE));
        reqTime += (calendar.get(Calendar.SECOND) < 10 ? "0" + calendar.get(Calendar.SECOND)
                : "" + calendar.get(Calendar.SECOND));
        return reqTime;
    }

    /**
     * Builds text in the form day/month followed by an English weekday abbreviation. Spaces are
     * inserted so that single-digit days and months still leave the weekday in a similar column.
     * For example, day 5, month 3 on a Sunday gives "5/3" plus five spaces and "Sun", while day
     * 15, month 12 gives "15/12 Sun".
     */
    public static String formatDateDialogShowDate(long time) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(time);
        String date = (calendar.get(Calendar.MONTH) + 1) + "";
        String day = calendar.get(Calendar.DAY_OF_MONTH) + "";
        // The switch covers all seven Calendar.DAY_OF_WEEK constants, so week is always set before
        // it is appended.
        String week = null;
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                week = "Sun";
                break;
            case Calendar.MONDAY:
                week = "Mon";
                break;
            case Calendar.TUESDAY:
                week = "Tue";
                break;
            case Calendar.WEDNESDAY:
                week = "Wed";
                break;
            case Calendar.THURSDAY:
                week = "Thu";
                break;
            case Calendar.FRIDAY:
                week = "Fri";
                break;
            case Calendar.SATURDAY:
                week = "Sat";
                break;
        }
        // Two spaces are added to the month part for a one-digit day and two more for a one-digit
        // month. This padding trails the month, because the day is placed first in the returned
        // string.
        String space = "";
        if (day.length() == 1) {
            space += "" + "  ";
        }
        day += "/";
        if (date.length() == 1) {
            date += space + "  ";
        } else {
            date += space;
        }
        date += " " + week;
        return day + date;
    }

    /**
     * Returns month and day as MM.dd, each zero-padded, read in the default time zone; for
     * example, month 3, day 7 gives 03.07.
     */
    public static String formatDateMD(long time) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(time);
        String reqTime = "";
        reqTime += (calendar.get(Calendar.MONTH) + 1) < 10 ? "0"
                + (calendar.get(Calendar.MONTH) + 1) : "" + (calendar.get(Calendar.MONTH) + 1);
        reqTime += ".";
        reqTime += calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0"
                + calendar.get(Calendar.DAY_OF_MONTH) : "" + calendar.get(Calendar.DAY_OF_MONTH);
        return reqTime;
    }

    /**
     * Builds a raw map with keys start and end for the calendar's day. Start is yyyyMMdd followed
     * by 010000, that is 01:00:00. End takes the day-of-month plus one, padded, followed by
     * 000000. For example, month 3, day 7 gives start yyyy0307010000 and end yyyy0308000000. Only
     * the year, month and day fields of the passed calendar are read.
     */
    public static Map formatReqDate(Calendar calendar) {
        Map timeMap = new HashMap();
        String startTime = calendar.get(Calendar.YEAR) + "";
        startTime += (calendar.get(Calendar.MONTH) + 1) < 10 ? "0"
                + (calendar.get(Calendar.MONTH) + 1) : "" + (calendar.get(Calendar.MONTH) + 1);
        startTime += calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0"
                + calendar.get(Calendar.DAY_OF_MONTH) : "" + calendar.get(Calendar.DAY_OF_MONTH);
        startTime = startTime + "010000";

        String endTime = calendar.get(Calendar.YEAR) + "";
        endTime += (calendar.get(Calendar.MONTH) + 1) < 10 ? "0"
                + (calendar.get(Calendar.MONTH) + 1) : "" + (calendar.get(Calendar.MONTH) + 1);
        // The end day is computed arithmetically as DAY_OF_MONTH + 1 and padded on its own; the
        // calendar is not advanced.
        endTime += ((calendar.get(Calendar.DAY_OF_MONTH) + 1) < 10 ? "0"
                + (calendar.get(Calendar.DAY_OF_MONTH) + 1)
                : "" + (calendar.get(Calendar.DAY_OF_MONTH) + 1));
        endTime = endTime + "000000";

        timeMap.put("start", startTime);
        timeMap.put("end", endTime);

        return timeMap;
    }

    /**
     * Same start and end layout as formatReqDate, but it takes epoch milliseconds and the start
     * time is midnight (000000) instead of 01:00:00. For example, day 7 gives start yyyyMM07000000
     * and end yyyyMM08000000.
     */
    public static Map<String, String> formatProgramReqDate(long date) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(date);
        Map<String, String> timeMap = new HashMap<>();
        String startTime = calendar.get(Calendar.YEAR) + "";
        startTime += (calendar.get(Calendar.MONTH) + 1) < 10 ? "0"
                + (calendar.get(Calendar.MONTH) + 1) : "" + (calendar.get(Calendar.MONTH) + 1);
        startTime += calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0"
                + calendar.get(Calendar.DAY_OF_MONTH) : "" + calendar.get(Calendar.DAY_OF_MONTH);
        startTime = startTime + "000000";

        String endTime = calendar.get(Calendar.YEAR) + "";
        endTime += (calendar.get(Calendar.MONTH) + 1) < 10 ? "0"
                + (calendar.get(Calendar.MONTH) + 1) : "" + (calendar.get(Calendar.MONTH) + 1);
        endTime += ((calendar.get(Calendar.DAY_OF_MONTH) + 1) < 10 ? "0"
                + (calendar.get(Calendar.DAY_OF_MONTH) + 1)
                : "" + (calendar.get(Calendar.DAY_OF_MONTH) + 1));
        endTime = endTime + "000000";

        timeMap.put("start", startTime);
        timeMap.put("end", endTime);

        return timeMap;
    }

    /**
     * Produces exactly the same text as formatDateDialogShowDate for the same instant.
     */
    public static String formatDateButtonShowDate(long time) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(time);
        String date = (calendar.get(Calendar.MONTH) + 1) + "";
        String day = calendar.get(Calendar.DAY_OF_MONTH) + "";
        String week = null;
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                week = "Sun";
                break;
            case Calendar.MONDAY:
                week = "Mon";
                break;
            case Calendar.TUESDAY:
                week = "Tue";
                break;
            case Calendar.WEDNESDAY:
                week = "Wed";
                break;
            case Calendar.THURSDAY:
                week = "Thu";
                break;
            case Calendar.FRIDAY:
                week = "Fri";
                break;
            case Calendar.SATURDAY:
                week = "Sat";
                break;
        }
        String space = "";
        if (day.length() == 1) {
            space += "" + "  ";
        }
        day += "/";
        if (date.length() == 1) {
            date += space + "  ";
        } else {
            date += space;
        }
        date += " " + week;
        return day + date;
    }

    /**
     * Formats the given epoch milliseconds as a 14-character yyyyMMddHHmmss string in the default
     * zone. Each field is zero-padded by its own if/else, which matches the layout of
     * getSystemTimeForReq. The result is logged before it is returned.
     */
    public static String formatContextReqDate(long time) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(time);
        String year = "" + calendar.get(Calendar.YEAR);
        String month = "";
        if ((calendar.get(Calendar.MONTH) + 1) < 10) {
            month = "0" + (calendar.get(Calendar.MONTH) + 1);
        } else {
            month = "" + (calendar.get(Calendar.MONTH) + 1);
        }
        String day = "";
        if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
            day = "0" + calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            day = "" + calendar.get(Calendar.DAY_OF_MONTH);
        }
        String hour = "";
        if (calendar.get(Calendar.HOUR_OF_DAY) < 10) {
            hour = "0" + calendar.get(Calendar.HOUR_OF_DAY);
        } else {
            hour = "" + calendar.get(Calendar.HOUR_OF_DAY);
        }
        String minute = "";
        if (calendar.get(Calendar.MINUTE) < 10) {
            minute = "0" + calendar.get(Calendar.MINUTE);
        } else {
            minute = "" + calendar.get(Calendar.MINUTE);
        }
        String second = "";
        if (calendar.get(Calendar.SECOND) < 10) {
            second = "0" + calendar.get(Calendar.SECOND);
        } else {
            second = "" + calendar.get(Calendar.SECOND);
        }

        String timeFormate = (year + month + day + hour + minute + second);
        LoggerUtil.d(TAG, "formatContextReqDate  =  " + timeFormate);
        return timeFormate;
    }

    /**
     * Expects a 12-character yyyyMMddHHmm string and returns characters 8–11 as HH:mm. A null,
     * empty or differently sized input gives 00:00.
     */
    public static String formatShowDate(String time) {
        if (TextUtils.isEmpty(time) || time.length() != 12) {
            return "00:00";
        } else {
            return String.format("%s:%s", time.substring(8, 10), time.substring(10, 12));
        }
    }

    /**
     * Identical logic to formatShowDate: a 12-character input yields HH:mm, and anything else
     * yields 00:00.
     */
    public static String formatStartTimeShowDate(String time) {
        if (TextUtils.isEmpty(time) || time.length() != 12) {
            return "00:00";
        } else {
            return String.format("%s:%s", time.substring(8, 10), time.substring(10, 12));
        }
    }

    /**
     * Reorders a 12-character yyyyMMddHHmm string into dd/MM/yyyy, dropping the time. Note that
     * the fallback for bad input is the text 00:00:00, not a date-shaped string.
     */
    public static String formatChannelDate(String time) {
        if (TextUtils.isEmpty(time) || time.length() != 12) {
            return "00:00:00";
        } else {
            return String.format("%s/%s/%s", time.substring(6, 8), time.substring(4, 6),
                    time.substring(0, 4));
        }
    }

    /**
     * Returns dd/MM from a 12-character yyyyMMddHHmm string, or 00:00 when the length differs.
     */
    public static String formatReminderDate(String time) {
        if (TextUtils.isEmpty(time) || time.length() != 12) {
            return "00:00";
        } else {
            return String.format("%s/%s", time.substring(6, 8), time.substring(4, 6));
        }
    }

    /**
     * 计算播出节目进度
     *
     * @param startTime
     * @param endTime
     * @return
     */
    public static int getShowProg(String startTime, String endTime) {
        // The percentage is the elapsed time since start divided by the programme length, times
        // 100, truncated to int. For example, start 20:00, end 21:00 and now 20:15 gives 900000 /
        // 3600000 = 0.25, so 25. Before the start the value is negative; after the end it exceeds
        // 100.
        long programLength = 0;
        long current = 0;
        // Both arguments are parsed as yyyyMMddHHmmss in the default zone. A ParseException is
        // printed and leaves prog at 0.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        int prog = 0;
        try {
            GregorianCalendar calendar = new GregorianCalendar();
            TimeZone tmpTimeZone = TimeZone.getTimeZone("GMT+8");
            calendar.setTimeZone(tmpTimeZone);
            long startTimeMills = format.parse(startTime).getTime();
            long endTimeMills = format.parse(endTime).getTime();
            long currentTime = calendar.getTimeInMillis();
            programLength = endTimeMills - startTimeMills;
            current = currentTime - startTimeMills;

            // The float division has no zero guard. Equal start and end make it infinite or NaN,
            // and the int cast turns these into Integer.MAX_VALUE, Integer.MIN_VALUE or 0.
            prog = (int) ((current / (float) programLength) * 100);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return prog;
    }

    /**
     * 计算节目时长（分钟）
     *
     * @param startTime
     * @param endTime
     * @return
     */
    public static int getShowProgMin(String startTime, String endTime) {
        // Returns the whole minutes between two yyyyMMddHHmmss strings, using integer division, so
        // 90 seconds gives 1. If the end precedes the start the result is negative. A parse
        // failure returns 0.
        long prog = 0;
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
            long startTimeMills = df.parse(startTime).getTime();
            long endTimeMills = df.parse(endTime).getTime();
            prog = (endTimeMills - startTimeMills) / 1000 / 60;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (int) prog;
    }

    /**
     * 计算剩余天数
     *
     * @param endTime
     * @return
     */
    public static int remainDay(String endTime, long currentTime) {
        // Divides the remaining milliseconds by one day in float, then truncates toward zero when
        // casting. For example, 36 hours left gives 1.5, so 1, and 12 hours overdue gives -0.5, so
        // 0. currentTime is epoch milliseconds supplied by the caller. A parse failure returns 0.
        int prog = 0;
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
            long endTimeMills = df.parse(endTime).getTime();
            prog = (int) ((endTimeMills - currentTime) / 1000.0f / 60.0f / 60.0f / 24.0f);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return prog;
    }

    /**
     * 格式化日期
     *
     * @param time yyyymmdd
     * @return dd/mm yyyy
     */
    public static String dateFormat(String time) {
        String year = null;
        String mon = null;
        String day = null;
        // An 8-character input is read as yyyyMMdd.
        if (time != null && time.toCharArray().length == 8) {
            year = time.substring(0, 4);
            mon = time.substring(4, 6);
            day = time.substring(6, 8);
        } else if (time != null && time.toCharArray().length == 10) {
            year = time.substring(0, 4);
            mon = time.substring(5, 7);
            day = time.substring(8, 10);
        } else if (time != null && time.toCharArray().length == 4) {
            return time;
        }
        // For null or any other length, the three parts stay null and string concatenation renders
        // each one as the text null.
        return day + "/" + mon + " " + year;
    }

    /**
     * 有 ： 的时间格式
     *
     * @param time yyyymmddhhmm
     * @return hh:mm dd/mm
     */
    public static String mFormatDate(String time) {
        // Slices a 12-character yyyyMMddHHmm string into HH:mm dd/MM. The year is discarded, and
        // any other length returns the fixed placeholder.
        if (time == null || time.equals("") || time.length() != 12) {
            return "00:00 00:00";
        }
        String mon = time.substring(4, 6);
        String day = time.substring(6, 8);
        String hour = time.substring(8, 10);
        String min = time.substring(10, 12);
        return hour + ":" + min + " " + day + "/" + mon;
    }

    /**
     * 无:的时间格式
     *
     * @param time yyyymmdd
     * @return yyyy/mm/dd
     */
    public static String mDateFormat(String time) {
        // Inserts slashes into an 8-character yyyyMMdd string, giving yyyy/MM/dd; other lengths
        // give 0000/00/00.
        if (time == null || time.equals("") || time.length() != 8) {
            return "0000/00/00";
        }
        String year = time.substring(0, 4);
        String mon = time.substring(4, 6);
        String day = time.substring(6, 8);
        return year + "/" + mon + "/" + day;
    }

    /**
     * 判断当前时间是否早于指定时间
     *
     * @param time yyyyMMddHHmmss
     */
    public static boolean timeCompare(String time) {
        Date now = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        LoggerUtil.d(TAG, "timeCompare" + format.toString());
        // Compares the two times as 14-digit numbers. Because both are fixed-width yyyyMMddHHmmss,
        // numeric order equals chronological order. It returns true only while now is strictly
        // earlier than time. A non-numeric time makes Long.parseLong throw NumberFormatException.
        return Long.parseLong(format.format(now)) - Long.parseLong(time) < 0;
    }

    /**
     * 将本地时间 yyyyMMddHHmmss 转为指定格式的 UTC 时间，解析失败时原样返回
     */
    public static String convertLocalToUTC(String time, String pattern) {
        SimpleDateFormat localFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date;
        try {
            // The input is read as yyyyMMddHHmmss in the device default zone. Unparseable text is
            // returned unchanged rather than raising an error.
            date = localFormat.parse(time);
        } catch (ParseException e) {
            return time;
        }
        SimpleDateFormat utcFormat = new SimpleDateFormat(pattern);
        // The same instant is re-rendered in UTC. For example, noon local time on a device at
        // UTC+8 prints as 04:00 in whatever pattern is given.
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return utcFormat.format(date.getTime());
    }

    /**
     * 将指定格式的 UTC 时间转为同格式的本地时间，解析失败时原样返回
     */
    public static String convertUTCToLocal(String time, String pattern) {
        SimpleDateFormat utcFormat = new SimpleDateFormat(pattern);
        // The reverse of convertLocalToUTC: the text is parsed as UTC using pattern, and on
        // failure it is returned unchanged.
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date;
        try {
            date = utcFormat.parse(time);
        } catch (ParseException e) {
            return time;
        }
        // A fresh formatter with no zone set prints the instant in the device default zone, using
        // the same pattern.
        return new SimpleDateFormat(pattern).format(date.getTime());
    }

    /**
     * 获取当前系统时间，格式为 yyyy-MM-dd HH:mm:ss
     */
    public static String getTime() {
        Date d = Calendar.getInstance().getTime();
        // A new formatter is created per call, so concurrent callers do not share SimpleDateFormat
        // state.
        SimpleDateFormat f = new SimpleDateFormat(FORMAT);
        return f.format(d);
    }

    public static String getAllDate(String time) {
        // Empty or null input, as judged by StringUtil.isNullOrEmpty, returns an empty string. Any
        // other text is expected as yyyy-MM-dd HH:mm:ss.SSS.
        if (StringUtil.isNullOrEmpty(time)) {
            return "";
        }
        SimpleDateFormat dfs = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss.SSS");
        Date begin = null;
        try {
            begin = dfs.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The result drops seconds and milliseconds and uses slashes, for example yyyy/03/07
        // 09:05.
        return new SimpleDateFormat("yyyy/MM/dd HH:mm")
                .format(begin);
    }


    /**
     * 获取参数指定格式的当前时间，格式为空时使用默认格式。
     *
     * @param format 输出格式。
     * @return 按格式输出的当前时间，格式错误时返回空字符串。
     */
    public static String getTimeByFormage(String format) {
        String time = "";
        // A null or empty format falls back to DEFAULT_DATE_FORMATE and logs a warning.
        if (format == null || "".equals(format)) {
            LoggerUtil.w(TAG, "time formate is null, using " + DEFAULT_DATE_FORMATE
                    + " (default) instead of.");
            format = DEFAULT_DATE_FORMATE;
        }
        try {
            // An invalid pattern makes the SimpleDateFormat constructor throw
            // IllegalArgumentException. This is caught by the broad catch, so the method returns
            // an empty string.
            time = new SimpleDateFormat(format).format(new Date());
        } catch (Exception e) {
            LoggerUtil.e(TAG, "time formate error");
        }
        return time;
    }

    /**
     * formatDate("2012-Oct-20-Sat", "yyyy-MMM-dd-EEE")
     * formatDate("2012-10-20", "yyyy-MM-dd")
     *
     * @param date
     * @param pattern
     * @return
     */
    public static String date2Str(java.util.Calendar date, String pattern) {
        // A null Calendar returns null. Otherwise the calendar's instant is formatted by the Date
        // overload, so its empty-pattern fallback applies here too.
        if (date == null) {
            return null;
        }
        return date2Str(date.getTime(), pattern);
    }

    /**
     * formatDate(new Date(), "yyyy-MMM-dd-EEE")
     * formatDate(new Date(), "yyyy-MM-dd")
     *
     * @param date
     * @param pattern
     * @return
     */
    public static String date2Str(java.util.Date date, String pattern) {
        if (date == null) {
            return null;
        }

        // An empty or null pattern is replaced by FORMAT, yyyy-MM-dd HH:mm:ss.
        if (pattern == null || pattern.length() == 0) {
            pattern = FORMAT;
        }
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(date);
    }

    /**
     * 对消息进行友好的处理，如果是当天，只会显示时间和分钟数，如果是再之前，会显示日期信息
     *
     * @param pre13TimeStr
     * @return
     */
    public static String friendlyTime4Msg(String pre13TimeStr) {
        try {
            // The string must match yyyy-MM-dd HH:mm:ss.SSS. If it cannot be parsed, the original
            // string is shown as is.
            Date date = FORMAT_MSG_YYYY_MM_DD_SSS.get().parse(pre13TimeStr);
            return friendlyTime4Msg(date);
        } catch (ParseException e) {
            return pre13TimeStr;
        }
    }

    private static String friendlyTime4Msg(Date date) {
        Calendar calendar = Calendar.getInstance();
        // Today is detected by comparing yyyy-MM-dd renderings of now and of the message date,
        // both in the default zone.
        if (FORMAT_YYYY_MM_DD.get().format(calendar.getTime()).equals(FORMAT_YYYY_MM_DD.get().format(date))) {
            // For a same-day message the result is the zero-padded hour and minute; for example,
            // 9:05 shows as 09:05.
            return (date.getHours() <= 18 ? (date.getHours() > 12 ? "" : "") : "") +
                    StringUtil.format("" + date.getHours(), 2, '0')
                    + ":" + StringUtil.format("" + date.getMinutes(), 2, '0');
        } else {
            // The day difference divides epoch milliseconds by 86400000, so the day boundaries
            // used here fall at UTC midnight rather than local midnight. A diff of exactly 1
            // selects the yesterday text.
            long currentDay = date.getTime() / (24 * 3600 * 1000);
            long nowDay = calendar.getTimeInMillis() / (24 * 3600 * 1000);
            int diff = (int) (nowDay - currentDay);
            if (diff == 1) {//如果是昨天，则显示昨天xx：xx
                return "昨天" + StringUtil.format("" + date.getHours(), 2, '0') + ":" +
                        StringUtil.format("" + date.getMinutes(), 2, '0');
            } else {
                // Date.getMonth is zero-based, hence +1. This branch shows month and day only,
                // with no padding, for example 3月7日.
                return date.getMonth() + 1 + "月" + date.getDate() + "日";
            }
        }
    }

    /**
     * 对消息进行友好的处理，如果是当天，只会显示时段和时间，如果是昨天显示昨天和时间，再之前会显示日期信息
     *
     * @param pre13TimeStr
     * @return
     */
    public static String QqfriendlyTime(String pre13TimeStr) {
        // Accepts the same yyyy-MM-dd HH:mm:ss.SSS text as friendlyTime4Msg and echoes the input
        // back if parsing fails.
        try {
            Date date = FORMAT_MSG_YYYY_MM_DD_SSS.get().parse(pre13TimeStr);
            return QqfriendlyTime(date);
        } catch (ParseException e) {
            return pre13TimeStr;
        }
    }

    private static String QqfriendlyTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (FORMAT_YYYY_MM_DD.get().format(calendar.getTime()).equals(FORMAT_YYYY_MM_DD.get().format(date))) {
            // The period prefix is chosen by hour: 晚上 for 19–23, 下午 for 13–18, 凌晨 for 0–4 and 早上
            // for 5–12. It is followed by zero-padded HH:mm; for example, 14:30 gives 下午14:30.
            return ((date.getHours() > 18) ? "晚上" : ((date.getHours() > 12) ? "下午" : ((date.getHours() < 5) ? "凌晨" : "早上")))
                    + StringUtil.format("" + date.getHours(), 2, '0')
                    + ":" + StringUtil.format("" + date.getMinutes(), 2, '0');
        } else {
            // EEEE renders the full weekday name in the device default locale.
            SimpleDateFormat format = new SimpleDateFormat("EEEE");
            long currentDay = date.getTime() / (24 * 3600 * 1000);
            long nowDay = calendar.getTimeInMillis() / (24 * 3600 * 1000);
            int diff = (int) (nowDay - currentDay);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            if (diff == 1) {//如果是昨天，则显示昨天xx：xx
                return "昨天" + StringUtil.format("" + date.getHours(), 2, '0') + ":" +
                        StringUtil.format("" + date.getMinutes(), 2, '0');
            } else {
                // Older messages show the full year (getYear is offset from 1900), then month, day
                // and the weekday name. The weekday is followed directly by zero-padded HH:mm with
                // no separator.
                return date.getYear() + 1900 + "年" + (date.getMonth() + 1) + "月" + date.getDate()
                        + "日 " + format.format(date) + StringUtil.format("" + date.getHours(), 2, '0') + ":" +
                        StringUtil.format("" + date.getMinutes(), 2, '0');
            }
        }
    }


    /**
     * Parses the Chinese-labelled yyyy年MM月dd日 HH:mm layout. On a parse failure it prints the stack
     * trace and returns null.
     */
    public static Date stringToDate(String str) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date newDate = null;
        try {
            newDate = simpleDateFormat.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss.SSS into a Date; unparseable text yields null.
     */
    public static Date notifySettingTimeToDate(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date notifySettingTimeDate = null;
        try {
            notifySettingTimeDate = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return notifySettingTimeDate;
    }

    /**
     * Input must be yyyy-MM-dd HH:mm:ss.SSS; the output keeps only the 24-hour HH:mm.
     */
    public static String getHourAndMin(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat dfs = new SimpleDateFormat("HH:mm");
        return dfs.format(date);
    }

    /**
     * Input must be yyyy-MM-dd HH:mm:ss.SSS; returns its epoch milliseconds in the default zone.
     */
    public static long sysNotifyTimeToDate(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date sysNotifyTimeDate = null;
        try {
            sysNotifyTimeDate = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sysNotifyTimeDate.getTime();
    }

    /**
     * 将 字符串  2016-05-20 17:48:58解析为 2016年05月20日 17:48
     *
     * @param dateTime 2016-05-20 17:48:58
     * @return 2016年05月20日 17:48
     */
    public static String parseDateTime(String dateTime) {
        // Converts yyyy-MM-dd HH:mm:ss to the Chinese yyyy年MM月dd日 HH:mm form, which drops the
        // seconds. parseToTime is its reverse and restores them as :00.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        return format.format(date);
    }

    /**
     * 将 2016年05月20日 17:48 转为 2016-05-20 17:48:00
     */
    public static String parseToTime(String dateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date date = null;
        try {
            date = sdf.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * 将 2016-05-20T17:48:58 转为 2016年05月20日
     */
    public static String parseDateToTime(String dateTime) {
        // Every T is replaced with a space so that an ISO-style yyyy-MM-ddTHH:mm:ss string fits
        // the space-separated pattern. Only the date part is kept in the output.
        String time = dateTime.replace("T", " ");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(date);
    }

    /**
     * 格式化为 yyyy-MM-dd
     *
     * @param dateTime
     * @return
     */
    public static String DateToFormat(Date dateTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(dateTime);
    }

    /**
     * 格式化为 yyyy-MM-dd HH:mm:ss.0
     */
    public static String DateToFormatStr(Date dateTime) {
        // In this pattern, the period and zero are not pattern letters, so every result ends in
        // the literal text .0.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.0");
        return format.format(dateTime);
    }

    /**
     * 判断日期（yyyy-MM-dd）是否不早于今天
     *
     * @param time
     * @return
     */
    public static boolean isMoreNow(String time) {
        Date date = null, today = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting now and reparsing it produces today's midnight in the default zone. Both
        // sides are then whole days, so the comparison ignores the time of day.
        String dataTodya = simpleDateFormat.format(new Date());
        try {
            date = simpleDateFormat.parse(time);
            today = simpleDateFormat.parse(dataTodya);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A difference of zero or more means the date is today or later. For example, today gives
        // true and yesterday gives false.
        if (date.getTime() - today.getTime() >= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断时间戳是否为今天
     */
    public static boolean isNow(long time) {
        Date date = null, today = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dataTodya = simpleDateFormat.format(new Date());
        try {
            // The timestamp is rounded down to its local midnight via formatDateToString, so
            // equality with today's midnight means the same calendar day.
            date = simpleDateFormat.parse(formatDateToString(time, "yyyy-MM-dd"));
            today = simpleDateFormat.parse(dataTodya);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime() - today.getTime() == 0;
    }

    /**
     * 今天与日期（yyyy-MM-dd）相差的天数的绝对值
     */
    public static long diffDayFromNowPositive(String time) {
        Date date = null, today = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dataTodya = simpleDateFormat.format(new Date());
        try {
            date = simpleDateFormat.parse(time);
            today = simpleDateFormat.parse(dataTodya);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Whole days between today and a yyyy-MM-dd date, from integer division by 86400000; the
        // sign is dropped. Three days ago and three days ahead both give 3.
        return Math.abs((today.getTime() - date.getTime()) / (24 * 3600 * 1000));
    }

    /**
     * 今天与日期（yyyy-MM-dd）相差的天数
     */
    public static long diffDayFromNow(String time) {
        Date date = null, today = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dataTodya = simpleDateFormat.format(new Date());
        try {
            date = simpleDateFormat.parse(time);
            today = simpleDateFormat.parse(dataTodya);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Positive for past dates and negative for future ones; for example, a date two days ago
        // gives 2.
        return (today.getTime() - date.getTime()) / (24 * 3600 * 1000);
    }

    /**
     * 获取格式化后的时间字符串
     *
     * @param time,formatString
     * @return
     */

    public static String formatDateToString(long time, String formatString) {
        // A new formatter is built from the caller's pattern on each call. An invalid pattern
        // throws IllegalArgumentException from the constructor.
        SimpleDateFormat format = new SimpleDateFormat(formatString);
        return format.format(new Date(time));
    }


    /**
     * 判断时间是否早于当前时间
     */
    public static boolean compareCurrentDay(String curTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date curDate = new Date(System.currentTimeMillis());
        Date date = null;
        try {
            date = sdf.parse(curTime);
        } catch (ParseException e) {
            // Unparseable text is treated as not earlier than now and returns false.
            e.printStackTrace();
            return false;
        }
        // Before is strict, so a time equal to now to the millisecond returns false.
        if (date.before(curDate)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 判断两个时间是否相差不少于2分钟
     *
     * @param curTime
     * @param targetTime
     * @return
     */
    public static boolean diffTimeOnMinutes(String curTime, String targetTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        long curDate = 0;
        long date = 0;
        try {
            // curTime is parsed into date and targetTime into curDate. The method is therefore
            // true when targetTime is at least 120000 ms (two minutes) after curTime. For example,
            // 10:00:00.000 to 10:02:00.000 gives true, and a target earlier than curTime gives
            // false.
            date = sdf.parse(curTime).getTime();
            curDate = sdf.parse(targetTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        if (curDate - date >= 1000 * 120) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 将 yyyy-MM-dd HH:mm 格式的时间转为毫秒数
     *
     * @param time
     * @return
     */
    public static long remindNotifyTimeToDate(String time) {
        // Seconds are absent from this pattern, so the result is the epoch milliseconds of the
        // start of that minute in the default zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date remindNotifySettingTimeDate = null;
        try {
            remindNotifySettingTimeDate = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return remindNotifySettingTimeDate.getTime();
    }

    /**
     * 获取当前时间，格式为 yyyy-MM-ddTHH:mm:ss
     *
     * @return 当前时间
     */
    public static String getCurrentTime() {
        Date dates = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT);
        // The single space between date and time in FORMAT becomes T, giving yyyy-MM-ddTHH:mm:ss.
        String times = sdf.format(dates).replace(" ", "T");
        return times;
    }

    /**
     * 获取当前时间，格式为 HHmmssSSS
     *
     * @return 当前时间
     */
    public static String getMillisecond() {
        // Returns a nine-digit string of 24-hour time plus milliseconds; for example, 09:05:02.045
        // gives 090502045.
        SimpleDateFormat sdf = new SimpleDateFormat("HHmmssSSS");
        Date dates = new Date();
        String times = sdf.format(dates);
        return times;
    }

    /**
     * 格式化 uploaded 的显示
     *
     * @param seconds
     * @return
     */
    public static String formatUploadedTime(int seconds) {
        StringBuilder sb = new StringBuilder();
        //得到小时、分钟、秒
        int hour = seconds / 60 / 60;
        // The hour part is appended only when it is non-zero. For example, 3725 seconds gives hour
        // 1, minute 2, second 5, so 01:02:05, while 65 seconds gives 01:05. Hours of 100 or more
        // print in full.
        int min = 0;
        int second = -1;
        // The remainder after whole hours is divided by 60 to get minutes, so minutes stay in the
        // range 0–59 even when hours are present.
        min = seconds % (60 * 60) / 60;
        second = seconds % 60;
        //判断Hour的值
        if (hour > 0) {
            if (hour < 10) {
                sb.append("0");
                sb.append(hour + ":");
            } else {
                sb.append(hour + ":");
            }
        }
        //判断Min的值
        if (min < 10) {
            sb.append("0");
            sb.append(min + ":");
        } else {
            sb.append(min + ":");
        }
        //判断second的值
        if (second < 10) {
            sb.append("0");
            sb.append(second);
        } else {
            sb.append(second);
        }
        return sb.toString();
    }

    /**
     * 返回格式为 03/11
     */

    public static String taskDateFormat(String str) {
        // Converts yyyy-MM-dd to MM/dd; for example, yyyy-03-11 gives 03/11. Empty input, as
        // judged by StringUtil.isNullOrEmpty, returns an empty string.
        if (StringUtil.isNullOrEmpty(str)) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat newFormat = new SimpleDateFormat("MM/dd");
        return newFormat.format(date);
    }

    /**
     * 返回格式为 3月11日 周X
     *
     * @param str
     * @return
     */
    public static String getDateAndWeek(String str) {
        if (StringUtil.isNullOrEmpty(str)) {
            return "";
        }
        // The string is sliced by fixed positions, so it must be laid out as yyyy-MM-dd with
        // one-character separators. A non-digit in a slice makes Integer.valueOf throw
        // NumberFormatException.
        String year = str.substring(0, 4);
        String month = str.substring(5, 7);
        String day = str.substring(8, 10);
        Calendar calendar = Calendar.getInstance();
        // Calendar.set changes only year, month and day, keeping the current time of day. The
        // month is reduced by one because Calendar months are zero-based.
        calendar.set(Integer.valueOf(year), Integer.valueOf(month) - 1, Integer.valueOf(day));
        int i = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs 1 for Sunday to 7 for Saturday, so index 0 is an unused placeholder and
        // index i maps directly to a label.
        String[] weeks = {"", "周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // Removing zeros only when the first digit is 0 strips the leading zero of a one-digit
        // value, such as 03 becoming 3. Values like 10 or 30 are kept whole, so 03-11 gives 3月11日
        // plus the weekday label.
        String a = "0".equals(month.substring(0, 1)) ? month.replace("0", "") : month;
        a += "月";
        a += "0".equals(day.substring(0, 1)) ? day.replace("0", "") : day;
        a += "日";
        a += " " + weeks[i];
        return a;
    }
}
