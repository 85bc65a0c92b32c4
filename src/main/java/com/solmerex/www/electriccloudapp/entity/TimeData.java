/*
 * Holds a date as text fields for year, month and day, plus an optional hour and minute, and
 * answers order and distance questions about two such values. Each comparison parses the stored
 * strings with Integer.parseInt, so the fields must hold decimal digits before any of these calls.
 * The day-distance methods all follow one pattern. They build a Date for each side, read the
 * day-of-year and year through Calendar, then add whole-year lengths to get a signed day count,
 * which they test or return as an absolute value. The shifting methods parse the date with
 * SimpleDateFormat, move it with a lenient Calendar and return a new instance.
 */
package com.solmerex.www.electriccloudapp.entity;

import com.solmerex.www.electriccloudapp.util.CommonMethod;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeData {
    /**
     * Year, month and day are kept as strings. Month and day go through CommonMethod.addZero in
     * their setters, while year, hour and min are stored exactly as given.
     */
    private String year;
    private String month;
    private String day;

    /**
     * Hour and min are read only by CompareDataHour and CompareDataSecond; every other method
     * works on the date fields alone.
     */
    private String hour;
    private String min;

    public TimeData() {

    }
    /**
     * Copies all five references; because String is immutable, a later setter call on either
     * object leaves the other unchanged.
     */
    public TimeData(TimeData other) {
        this.year = other.year;
        this.month = other.month;
        this.day = other.day;

        this.hour = other.hour;
        this.min = other.min;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        // Concatenating with "" turns the argument into text before it is passed to
        // CommonMethod.addZero.
        this.day = CommonMethod.addZero("" + day);
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        // The stored month form matters: isDifMoreThanOneMonth matches month against the literal
        // texts "01" and "12".
        this.month = CommonMethod.addZero("" + month);
    }

    /**
     * 判断两个月份相差是否大于1年
     */
    public boolean isDifMoreThanOneYear(TimeData timeData) {
        // Only year and month take part here; day is ignored.
        if (Integer.parseInt(year) == Integer.parseInt(timeData.getYear())) {             //相同年
            return false;
        } else if (Integer.parseInt(year) - Integer.parseInt(timeData.getYear()) == 1) {    //相差1年
            // Example: this 2021-03 against other 2020-03 gives a year gap of 1, and 3 >= 3, so
            // the result is true. This 2021-02 against 2020-03 falls through to false.
            if (Integer.parseInt(month) >= Integer.parseInt(timeData.getMonth())) {          //月份相等即相差12个月
                return true;
            }
        } else if (Integer.parseInt(year) - Integer.parseInt(timeData.getYear()) == -1) {    //相差1年
            if (Integer.parseInt(month) <= Integer.parseInt(timeData.getMonth())) {          //月份相等即相差12个月
                return true;
            }
        } else {                                                                            //相差大于1年
            // A gap of two or more years in either direction, e.g. 2023 against 2021, returns true
            // without looking at months.
            return true;
        }
        return false;
    }
    /**
     * 判断两个日期是否相差31天及以上
     */
    public boolean differentMoreThan31Days(TimeData timeData) {

        // Both Dates start at the current moment and only year, month and day are overwritten; the
        // carried-over time of day does not change DAY_OF_YEAR.
        Date day1 = new Date();
        Date day2 = new Date();
        // Day is set to 1 before the month changes, so a current day such as 31 cannot roll the
        // Date into the next month when a shorter month like February is set.
        day1.setDate(1);
        day2.setDate(1);

        day1.setYear(Integer.parseInt(year));
        // The stored month is 1-based and Date months are 0-based, hence the minus one.
        day1.setMonth(Integer.parseInt(month) - 1);
        day1.setDate(Integer.parseInt(this.day));

        day2.setYear(Integer.parseInt(timeData.getYear()));
        day2.setMonth(Integer.parseInt(timeData.getMonth()) - 1);
        day2.setDate(Integer.parseInt(timeData.getDay()));

        Calendar day1Calendar = Calendar.getInstance();
        day1Calendar.setTime(day1);
        Calendar day2Calendar = Calendar.getInstance();
        day2Calendar.setTime(day2);

        // DAY_OF_YEAR runs from 1 to 365, or to 366 in a leap year.
        int day1Day = day1Calendar.get(Calendar.DAY_OF_YEAR);
        int day2Day = day2Calendar.get(Calendar.DAY_OF_YEAR);

        int day1Year = day1Calendar.get(Calendar.YEAR);
        int day2Year = day2Calendar.get(Calendar.YEAR);

        int count = 0;
        if (day1Year != day2Year) { //不同年
            int timeDistance = 0 ;
            // Only one of the two loops runs: this one when day2 is in a later year, the next one
            // when day1 is. Each adds or removes whole-year lengths using the Gregorian leap rule.
            // Example: calendar years 2019 and 2020 with day1Day 360 and day2Day 5 give
            // timeDistance 365 and count = 365 + 5 - 360 = 10.
            for(int i = day1Year ; i < day2Year ; i ++)
            {
                if(i%4==0 && i%100!=0 || i%400==0)    //闰年
                {
                    timeDistance += 366;
                }
                else    //不是闰年
                {
                    timeDistance += 365;
                }
            }
            // Reverse case: day1 at 2020 day 5 and day2 at 2019 day 360 give timeDistance -365 and
            // count = -365 + 355 = -10, whose absolute value is also 10.
            for(int i = day2Year ; i < day1Year ; i ++)
            {
                timeDistance -= (i%4==0 && i%100!=0 || i%400==0) ? 366 : 365;
            }
            count = timeDistance + (day2Day - day1Day) ;
        } else { //同一年
            count = day2Day - day1Day;
            // Prints to standard output, and only in the same-year branch.
            System.out.println("判断day2 - day1 : " + count);
        }
        // The threshold is inclusive: a distance of exactly 31 days returns true.
        return Math.abs(count) >= 31 ? true : false;
    }

    /**
     * 判断两个日期是否相差10天及以上
     */
    public boolean differentMoreThan10Days(TimeData timeData) {

        // These steps are the same as in differentMoreThan31Days, with 10 as the threshold. A
        // change to the date building or the year loops has to be repeated in all four distance
        // methods.
        Date day1 = new Date();
        Date day2 = new Date();
        day1.setDate(1);
        day2.setDate(1);

        day1.setYear(Integer.parseInt(year));
        day1.setMonth(Integer.parseInt(month) - 1);
        day1.setDate(Integer.parseInt(this.day));

        day2.setYear(Integer.parseInt(timeData.getYear()));
        day2.setMonth(Integer.parseInt(timeData.getMonth()) - 1);
        day2.setDate(Integer.parseInt(timeData.getDay()));

        Calendar day1Calendar = Calendar.getInstance();
        day1Calendar.setTime(day1);
        Calendar day2Calendar = Calendar.getInstance();
        day2Calendar.setTime(day2);

        int day1Day = day1Calendar.get(Calendar.DAY_OF_YEAR);
        int day2Day = day2Calendar.get(Calendar.DAY_OF_YEAR);

        int day1Year = day1Calendar.get(Calendar.YEAR);
        int day2Year = day2Calendar.get(Calendar.YEAR);

        int count = 0;
        if (day1Year != day2Year) { //不同年
            int timeDistance = 0 ;
            for(int i = day1Year ; i < day2Year ; i ++)
            {
                if(i%4==0 && i%100!=0 || i%400==0)    //闰年
                {
                    timeDistance += 366;
                }
                else    //不是闰年
                {
                    timeDistance += 365;
                }
            }
            for(int i = day2Year ; i < day1Year ; i ++)
            {
                timeDistance -= (i%4==0 && i%100!=0 || i%400==0) ? 366 : 365;
            }
            count = timeDistance + (day2Day - day1Day) ;
        } else { //同一年
            count = day2Day - day1Day;
            System.out.println("判断day2 - day1 : " + count);
        }
        return Math.abs(count) >= 10 ? true : false;
    }

    /**
     * 判断两个日期是否相差n天及以上
     */
    public boolean differentMoreThanNDays(TimeData timeData, int n) {

        // The general form of the two methods above. The test against n is inclusive, so an n of 0
        // or below always yields true.
        Date day1 = new Date();
        Date day2 = new Date();
        day1.setDate(1);
        day2.setDate(1);

        day1.setYear(Integer.parseInt(year));
        day1.setMonth(Integer.parseInt(month) - 1);
        day1.setDate(Integer.parseInt(this.day));

        day2.setYear(Integer.parseInt(timeData.getYear()));
        day2.setMonth(Integer.parseInt(timeData.getMonth()) - 1);
        day2.setDate(Integer.parseInt(timeData.getDay()));

        Calendar day1Calendar = Calendar.getInstance();
        day1Calendar.setTime(day1);
        Calendar day2Calendar = Calendar.getInstance();
        day2Calendar.setTime(day2);

        int day1Day = day1Calendar.get(Calendar.DAY_OF_YEAR);
        int day2Day = day2Calendar.get(Calendar.DAY_OF_YEAR);

        int day1Year = day1Calendar.get(Calendar.YEAR);
        int day2Year = day2Calendar.get(Calendar.YEAR);

        int count = 0;
        if (day1Year != day2Year) { //不同年
            int timeDistance = 0 ;
            for(int i = day1Year ; i < day2Year ; i ++)
            {
                if(i%4==0 && i%100!=0 || i%400==0)    //闰年
                {
                    timeDistance += 366;
                }
                else    //不是闰年
                {
                    timeDistance += 365;
                }
            }
            for(int i = day2Year ; i < day1Year ; i ++)
            {
                timeDistance -= (i%4==0 && i%100!=0 || i%400==0) ? 366 : 365;
            }
            count = timeDistance + (day2Day - day1Day) ;
        } else { //同一年
            count = day2Day - day1Day;
            System.out.println("判断day2 - day1 : " + count);
        }
        return Math.abs(count) >= n ? true : false;
    }

    /**
     * 计算两个日期相差的天数
     */
    public int differentDay(TimeData timeData) {

        // Returns the unsigned distance, so the caller cannot tell which date is earlier;
        // CompareData gives the order. Example: 2020-02-28 against 2020-03-01 gives 2 in a leap
        // calendar year.
        Date day1 = new Date();
        Date day2 = new Date();
        day1.setDate(1);
        day2.setDate(1);

        day1.setYear(Integer.parseInt(year));
        day1.setMonth(Integer.parseInt(month) - 1);
        day1.setDate(Integer.parseInt(this.day));

        day2.setYear(Integer.parseInt(timeData.getYear()));
        day2.setMonth(Integer.parseInt(timeData.getMonth()) - 1);
        day2.setDate(Integer.parseInt(timeData.getDay()));

        Calendar day1Calendar = Calendar.getInstance();
        day1Calendar.setTime(day1);
        Calendar day2Calendar = Calendar.getInstance();
        day2Calendar.setTime(day2);

        int day1Day = day1Calendar.get(Calendar.DAY_OF_YEAR);
        int day2Day = day2Calendar.get(Calendar.DAY_OF_YEAR);

        int day1Year = day1Calendar.get(Calendar.YEAR);
        int day2Year = day2Calendar.get(Calendar.YEAR);

        int count = 0;
        if (day1Year != day2Year) { //不同年
            int timeDistance = 0 ;
            for(int i = day1Year ; i < day2Year ; i ++)
            {
                if(i%4==0 && i%100!=0 || i%400==0)    //闰年
                {
                    timeDistance += 366;
                }
                else    //不是闰年
                {
                    timeDistance += 365;
                }
            }
            for(int i = day2Year ; i < day1Year ; i ++)
            {
                timeDistance -= (i%4==0 && i%100!=0 || i%400==0) ? 366 : 365;
            }
            count = timeDistance + (day2Day - day1Day) ;
        } else { //同一年
            count = day2Day - day1Day;
            System.out.println("判断day2 - day1 : " + count);
        }
        return Math.abs(count);
    }

    /**
     * 判断两个月份相差是否大于1个月
     */
    public boolean isDifMoreThanOneMonth(TimeData timeData) {
        // Uses year, month and day. The same year and month return false whatever the days are.
        if (Integer.parseInt(year) == Integer.parseInt(timeData.getYear()) && Integer.parseInt(month) == Integer.parseInt(timeData.getMonth())) {         //相同月份
            return false;
        } else if ((Integer.parseInt(year) - Integer.parseInt(timeData.getYear())) == 1 && month.equals("01") && timeData.getMonth().equals("12")) {      //相差1个月，跳年
            if (Integer.parseInt(day) > Integer.parseInt(timeData.getDay())) {
                return true;
            }
        } else if (((Integer.parseInt(year) - Integer.parseInt(timeData.getYear())) == -1) && (month.equals("12")) && (timeData.getMonth().equals("01"))) {   //相差- 1个月，跳年
            // In this direction the day test is <=, so this 2020-12-10 against other 2021-01-10
            // returns true, while the mirrored pair above with equal days returns false.
            if (Integer.parseInt(day) <= Integer.parseInt(timeData.getDay())) {
                return true;
            }
        } else if (Integer.parseInt(year) == Integer.parseInt(timeData.getYear())) {       //相同年
            // Within one year, a month gap of exactly one depends on the day test. A gap of two or
            // more, either way, reaches the else and returns true.
            if ((Integer.parseInt(month) - Integer.parseInt(timeData.getMonth())) == 1) { //相差1个月
                if (Integer.parseInt(day) > Integer.parseInt(timeData.getDay())) {
                    return true;
                }
            } else if ((Integer.parseInt(month) - Integer.parseInt(timeData.getMonth())) == -1) {    //相差-1个月
                if (Integer.parseInt(day) <= Integer.parseInt(timeData.getDay())) {
                    return true;
                }
            } else {
                return true;
            }
        } else {
            // Different years other than the December/January pair, e.g. 2021-05 against 2020-05
            // or 2021-02 against 2020-12, return true.
            return true;
        }
        return false;
    }

    /*
       -1 即之前
       0 即相同
       1 即之后
    */
    public int CompareData(TimeData desDate) {
        try {
            // Compares year, then month, then day as numbers; the first field that differs decides
            // the sign.
            if(Integer.parseInt(year) < Integer.parseInt(desDate.getYear()))
            {
                return -1;
            }
            else if(Integer.parseInt(year) > Integer.parseInt(desDate.getYear()))
            {
                return 1;
            }
            else
            {
                if(Integer.parseInt(month) < Integer.parseInt(desDate.getMonth()))
                {
                    return -1;
                }
                else if(Integer.parseInt(month) > Integer.parseInt(desDate.getMonth()))
                {
                    return 1;
                }
                else
                {
                    if(Integer.parseInt(day) < Integer.parseInt(desDate.getDay()))
                    {
                        return -1;
                    }
                    else if(Integer.parseInt(day) > Integer.parseInt(desDate.getDay()))
                    {
                        return 1;
                    }
                }
            }
            // Reached only when all three fields are equal.
            return 0;
        } catch (Exception e) {
            // Any exception, such as NumberFormatException from non-digit text or
            // NullPointerException from an unset field, is printed and the method falls through to
            // 0. A 0 can therefore mean either equal or failed.
            e.printStackTrace();
        }
        return 0;    // 异常

    }

    /*
      -1 即之前
       0 即相同
       1 即之后
   */
    public int CompareDataHour(TimeData desDate) {
        // Same order as CompareData, extended by hour and then min. Both objects need hour and min
        // set; otherwise the exception path returns 0.
        try {
            if(Integer.parseInt(year) < Integer.parseInt(desDate.getYear()))
            {
                return -1;
            }
            else if(Integer.parseInt(year) > Integer.parseInt(desDate.getYear()))
            {
                return 1;
            }
            else
            {
                if(Integer.parseInt(month) < Integer.parseInt(desDate.getMonth()))
                {
                    return -1;
                }
                else if(Integer.parseInt(month) > Integer.parseInt(desDate.getMonth()))
                {
                    return 1;
                }
                else
                {
                    if(Integer.parseInt(day) < Integer.parseInt(desDate.getDay()))
                    {
                        return -1;
                    }
                    else if(Integer.parseInt(day) > Integer.parseInt(desDate.getDay()))
                    {
                        return 1;
                    }
                    else
                    {
                        if(Integer.parseInt(hour) < Integer.parseInt(desDate.getHour()))
                        {
                            return -1;
                        }
                        else if(Integer.parseInt(hour) > Integer.parseInt(desDate.getHour()))
                        {
                            return 1;
                        }
                        else
                        {
                            if(Integer.parseInt(min) < Integer.parseInt(desDate.getMin()))
                            {
                                return -1;
                            }
                            else if(Integer.parseInt(min) > Integer.parseInt(desDate.getMin()))
                            {
                                return 1;
                            }
                        }
                    }
                }
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;    // 异常

    }

    /*
      -1 即之前或相同
       1 即之后
       0 即异常
   */
    public int CompareDataSecond(TimeData desDate) {
        // Same field order as CompareDataHour, but equal timestamps return -1, so 0 comes only
        // from the exception path. Example: 2021-05-01 10:30 on both sides returns -1.
        try {
            if(Integer.parseInt(year) < Integer.parseInt(desDate.getYear()))
            {
                return -1;
            }
            else if(Integer.parseInt(year) > Integer.parseInt(desDate.getYear()))
            {
                return 1;
            }
            else
            {
                if(Integer.parseInt(month) < Integer.parseInt(desDate.getMonth()))
                {
                    return -1;
                }
                else if(Integer.parseInt(month) > Integer.parseInt(desDate.getMonth()))
                {
                    return 1;
                }
                else
                {
                    if(Integer.parseInt(day) < Integer.parseInt(desDate.getDay()))
                    {
                        return -1;
                    }
                    else if(Integer.parseInt(day) > Integer.parseInt(desDate.getDay()))
                    {
                        return 1;
                    }
                    else
                    {
                        if(Integer.parseInt(hour) < Integer.parseInt(desDate.getHour()))
                        {
                            return -1;
                        }
                        else if(Integer.parseInt(hour) > Integer.parseInt(desDate.getHour()))
                        {
                            return 1;
                        }
                        else
                        {
                            if(Integer.parseInt(min) < Integer.parseInt(desDate.getMin()))
                            {
                                return -1;
                            }
                            else if(Integer.parseInt(min) > Integer.parseInt(desDate.getMin()))
                            {
                                return 1;
                            }
                        }
                    }
                }
            }
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;    // 异常

    }

    /**
     * Moves back one calendar day into a new object; this one is left unchanged.
     */
    public TimeData getDayBefore() {
        Date d = null;
        Calendar c = Calendar.getInstance();
        try {
            // The hyphenated pattern matches the string built on the next line from year, month
            // and day.
            SimpleDateFormat dateformat1 = new SimpleDateFormat("yy-MM-dd");
            d = dateformat1.parse(this.year + "-" + this.month + "-" + this.day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.setTime(d);
        int day = c.get(Calendar.DATE);
        // The Calendar from getInstance is lenient, so setting DATE to 0 rolls back into the
        // previous month. Example: March 1 in a non-leap year becomes February 28.
        c.set(Calendar.DATE, day - 1);
        String dayBefore = "" ;
        TimeData timeData = new TimeData();
        // The year is written without padding and the month goes through setMonth. The day is
        // padded here to two digits before setDay, e.g. 5 becomes "05".
        dayBefore = "" + c.get(Calendar.YEAR);
        timeData.setYear(dayBefore);
        dayBefore = "" + (c.get(Calendar.MONTH) + 1);
        timeData.setMonth(dayBefore);
        dayBefore = "" + c.get(Calendar.DAY_OF_MONTH);
        if (dayBefore.length() == 1) {
            dayBefore = "0" + dayBefore;
        }
        timeData.setDay(dayBefore);
        // Hour and min are not set on the returned object and stay null.
        return timeData;
    }

    /**
     * A before larger than the day of month rolls back across months and years. Example: 10 days
     * before January 5 is December 26 of the previous year. A negative before moves forward
     * instead.
     */
    public TimeData getDayBefore(int before) {
        Date d = null;
        Calendar c = Calendar.getInstance();
        try {
            SimpleDateFormat dateformat1 = new SimpleDateFormat("yy-MM-dd");
            d = dateformat1.parse(this.year + "-" + this.month + "-" + this.day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.setTime(d);
        int day = c.get(Calendar.DATE);
        c.set(Calendar.DATE, day - before);
        String dayBefore = "" ;
        TimeData timeData = new TimeData();
        dayBefore = "" + c.get(Calendar.YEAR);
        timeData.setYear(dayBefore);
        dayBefore = "" + (c.get(Calendar.MONTH) + 1);
        timeData.setMonth(dayBefore);
        dayBefore = "" + c.get(Calendar.DAY_OF_MONTH);
        if (dayBefore.length() == 1) {
            dayBefore = "0" + dayBefore;
        }
        timeData.setDay(dayBefore);
        return timeData;
    }

    /**
     * Adds one day. From the last day of a month, or from December 31, the lenient Calendar rolls
     * to the 1st of the next month or year.
     */
    public TimeData getDayAfter() {
        Date d = null;
        Calendar c = Calendar.getInstance();
        try {
            SimpleDateFormat dateformat1 = new SimpleDateFormat("yy-MM-dd");
            d = dateformat1.parse(this.year + "-" + this.month + "-" + this.day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.setTime(d);
        int day = c.get(Calendar.DATE);
        c.set(Calendar.DATE, day + 1);
        String dayBefore = "" ;
        TimeData timeData = new TimeData();
        dayBefore = "" + c.get(Calendar.YEAR);
        timeData.setYear(dayBefore);
        dayBefore = "" + (c.get(Calendar.MONTH) + 1);
        timeData.setMonth(dayBefore);
        dayBefore = "" + c.get(Calendar.DAY_OF_MONTH);
        if (dayBefore.length() == 1) {
            dayBefore = "0" + dayBefore;
        }
        timeData.setDay(dayBefore);
        return timeData;
    }
}
