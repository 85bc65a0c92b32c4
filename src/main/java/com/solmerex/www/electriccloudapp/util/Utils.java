/*
 * Small helpers: a manifest meta-data lookup that returns null instead of throwing; three
 * yyyy-MM-dd date helpers that build a new SimpleDateFormat on each call and turn ParseException
 * into IllegalArgumentException; and a TextView setup for single-line text ending in an ellipsis.
 */
package com.solmerex.www.electriccloudapp.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Utils {

    /**
     * 读取 AndroidManifest.xml 中 application 下的 meta-data
     */
    public static String getMetaValue(Context context, String metaKey) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data at all.
            if (ai.metaData == null) {
                return null;
            }
            // getString gives null for a missing key or a non-string value, such as a numeric
            // meta-data entry.
            return ai.metaData.getString(metaKey);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 指定日期（yyyy-MM-dd）的后一天
     */
    public static String getSpecifiedDayAfter(String specifiedDay) {
        // A fresh formatter on each call avoids sharing SimpleDateFormat, which is not
        // thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            // parse reads only as much as the pattern needs, so trailing text such as a time of
            // day is ignored.
            c.setTime(format.parse(specifiedDay));
        } catch (ParseException e) {
            throw new IllegalArgumentException(specifiedDay, e);
        }
        // Calendar rolls over month and year ends: the last day of a month gives the first of the
        // next month, and the last day of a year gives the first day of the next year.
        c.add(Calendar.DATE, 1);
        return format.format(c.getTime());
    }

    /**
     * 按日期（yyyy-MM-dd，其后的时间不计）判断 date1 是否在 date2 之后
     */
    public static boolean isAfter(String date1, String date2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // after is strict, so the same day gives false.
            return format.parse(date1).after(format.parse(date2));
        } catch (ParseException e) {
            throw new IllegalArgumentException(date1 + " / " + date2, e);
        }
    }

    /**
     * 两个日期（yyyy-MM-dd）相差的天数 edt - sdt
     */
    public static int getDays(String sdt, String edt) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            long diff = format.parse(edt).getTime() - format.parse(sdt).getTime();
            // Rounding instead of truncating absorbs daylight-saving shifts: a 23-hour gap between
            // two midnights still counts as 1 day. Reversed dates give a negative count.
            return (int) Math.round(diff / (24d * 60 * 60 * 1000));
        } catch (ParseException e) {
            throw new IllegalArgumentException(sdt + " / " + edt, e);
        }
    }

    /**
     * 单行显示，过长时末尾显示省略号
     */
    public static void setEllipsize(TextView textView) {
        // Single-line mode is set first so that END ellipsizing takes effect on overflow.
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }
}
