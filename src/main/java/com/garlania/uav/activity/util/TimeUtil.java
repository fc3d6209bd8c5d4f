/*
 * Converts between the time forms used in the program: Date objects, formatted text, digit-packed
 * numbers such as yyyyMMddHHmmss or yyyyMMdd, epoch seconds (the "UTC" methods) and epoch
 * milliseconds. It also formats durations and works out dates relative to now. Most conversions go
 * through the pair dateToString and stringToDate, which build a fresh SimpleDateFormat on each
 * call and return null for null or unparseable input; packed numbers are turned into text with
 * String.valueOf and then parsed with a digits-only pattern. Failure is mostly reported as null, 0
 * or 0.0 rather than as an exception, so callers must check results. Calendar.getInstance and
 * SimpleDateFormat use the JVM default time zone and locale, and a few static formatters keep
 * state that is shared across calls.
 */
package com.garlania.uav.activity.util;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every member is static, and the class keeps no per-instance state.
 */
public class TimeUtil
{

    private static Logger log = LoggerFactory.getLogger(TimeUtil.class);

    /**
     * The STR patterns contain separators for display text. The NUMBER patterns contain only
     * digits, so their output can be parsed straight into an Integer or Long and compared
     * numerically.
     */
    public static final String FORMAT_STR_SHORT = "yyyy-MM-dd";

    public static final String FORMAT_NUMBER_SHORT = "yyyyMMdd";

    public static final String FORMAT_STR_SHORT_MONTH = "yyyy-MM";

    public static final String FORMAT_NUMBER_SHORT_MONTH = "yyyyMM";

    public static final String FORMAT_NUMBER_SHORT_YEAR = "yyyy";

    public static final String FORMAT_STR_LONG = "yyyy-MM-dd HH:mm:ss";

    public static final String FORMAT_NUMBER_LONG = "yyyyMMddHHmmss";

    public static final DateFormat longDateFormat = new SimpleDateFormat(FORMAT_STR_LONG);

    /**
     * These single-field patterns back yearSDF, monthSDF and daySDF, which getCurrentYear,
     * getCurrentMonth and getCurrentDay use.
     */
    private static String year = "yyyy";

    private static String month = "MM";

    private static String day = "dd";

    public static SimpleDateFormat yearSDF = new SimpleDateFormat(year);

    public static SimpleDateFormat monthSDF = new SimpleDateFormat(month);

    public static SimpleDateFormat daySDF = new SimpleDateFormat(day);

    /**
     * Read through get() in isSmallDate and date2Int. ThreadLocal gives each calling thread its
     * own value, not one instance shared by all threads.
     */
    private static final ThreadLocal<SimpleDateFormat> SHORT_FORMAT = DateFormatUtil.threadLocalDateFormat(FORMAT_NUMBER_SHORT);

    private static SimpleDateFormat DF_NUMBER_SHORT = new SimpleDateFormat(FORMAT_NUMBER_SHORT);

    /**
     * Returns the single static yyyyMMdd formatter and creates it only when the field is null, so
     * every caller shares one instance.
     */
    public static SimpleDateFormat getDFNumberShort()
    {
        if (DF_NUMBER_SHORT == null)
            DF_NUMBER_SHORT = new SimpleDateFormat(FORMAT_NUMBER_SHORT);
        return DF_NUMBER_SHORT;
    }

    /**
     * Reads the decimal digits of time as yyyyMMddHHmmss and re-renders them as yyyy-MM-dd
     * HH:mm:ss. Returns null when the digits do not parse.
     */
    public static String formatTime(long time)
    {
        String sTime = String.valueOf(time);
        Date date = stringToDate(sTime, FORMAT_NUMBER_LONG);
        if (date != null)
        {
            return dateToString(date);
        }
        else
        {
            return null;
        }
    }

    /**
     * Does the same with caller-chosen patterns: the digits of time are parsed with srcType and
     * formatted with destType. Returns null if parsing fails.
     */
    public static String formatTime(long time, String srcType, String destType)
    {
        String sTime = String.valueOf(time);
        Date date = stringToDate(sTime, srcType);
        if (date != null)
        {
            return dateToString(date, destType);
        }
        else
        {
            return null;
        }
    }

    /**
     * Turns yyyy-MM-dd HH:mm:ss text into a 14-digit yyyyMMddHHmmss long. Returns null on
     * ParseException.
     */
    public static Long formatTime(String time)
    {
        try
        {
            SimpleDateFormat format = new SimpleDateFormat(FORMAT_STR_LONG);
            Date date = format.parse(time);
            String str = dateToString(date, FORMAT_NUMBER_LONG);
            return Long.parseLong(str);
        }
        catch (ParseException e)
        {
            return null;
        }
    }

    /**
     * Turns yyyy-MM-dd text into an 8-digit yyyyMMdd Integer, which fits in an int. Returns null
     * if the text does not parse.
     */
    public static Integer formatDateTime(String time)
    {
        try
        {
            SimpleDateFormat format = new SimpleDateFormat(FORMAT_STR_SHORT);
            Date date = format.parse(time);
            String str = dateToString(date, FORMAT_NUMBER_SHORT);
            return Integer.parseInt(str);
        }
        catch (ParseException e)
        {
            return null;
        }
    }

    /**
     * formatDestType must produce only digits, and their value must fit in an int. A 14-digit
     * yyyyMMddHHmmss result is out of range, and Integer.parseInt then throws
     * NumberFormatException, which is not caught here.
     */
    public static Integer formatDateTime(String time, String formatSourceType, String formatDestType)
    {
        try
        {
            SimpleDateFormat format = new SimpleDateFormat(formatSourceType);
            Date date = format.parse(time);
            String str = dateToString(date, formatDestType);
            return Integer.parseInt(str);
        }
        catch (ParseException e)
        {
            return null;
        }
    }

    public static String dateToString(final Date date)
    {
        return dateToString(date, FORMAT_STR_LONG);
    }

    /**
     * Use dateFormat, should be use {@link #dateToString(java.util.Date)}
     * 
     * @param date
     * @param format
     * @return
     */
    public static String dateToString(final Date date, final String format)
    {
        // A null date gives null rather than an exception. A new formatter is made on each call,
        // so nothing is shared between threads.
        if (date != null)
        {
            final SimpleDateFormat FORMAT = new SimpleDateFormat(format);
            return FORMAT.format(date);
        }
        else
        {
            return null;
        }
    }

    /**
     * Use dateFormat, should be use {@link #stringToDate(java.lang.String)}
     * 
     * @param str
     * @return
     */
    public static Date stringToDate(final String str)
    {
        return stringToDate(str, FORMAT_STR_LONG);
    }

    /**
     * Goes through formatTime(long) and back, so the digits must form a valid yyyyMMddHHmmss
     * value, otherwise the result is null.
     */
    public static Date longToDate(long time)
    {
        String str = formatTime(time);
        return stringToDate(str);
    }

    /**
     * The value is parsed with srcFormat, formatted with destFormat and then parsed again with
     * destFormat. Any fields that destFormat lacks are dropped; for example, a yyyyMMdd
     * destination gives midnight of that day.
     */
    public static Date longToDate(long time, String srcFormat, String destFormat)
    {
        String str = formatTime(time, srcFormat, destFormat);
        return stringToDate(str, destFormat);
    }

    /**
     * Use dateFormat, should be use {@link #stringToDate(java.lang.String)}
     * 
     * @param str
     * @param format
     * @return
     */
    public static Date stringToDate(final String str, final String format)
    {
        // Null and empty strings skip parsing and yield null, as a parse failure does.
        if (str != null && !"".equals(str))
        {
            final SimpleDateFormat FORMAT = new SimpleDateFormat(format);
            try
            {
                return FORMAT.parse(str);
            }
            catch (final ParseException e)
            {
                return null;
            }
        }
        else
        {
            return null;
        }
    }

    /**
     * String 转UTC格式
     * 
     * @param date yyyy-MM-dd hh24:mi:ss
     * @return utc
     */
    public static long StringToUTC(final String date)
    {
        // Returns seconds since the epoch, taken as milliseconds divided by 1000. Returns 0 when
        // the text is null, empty or not yyyy-MM-dd HH:mm:ss.
        long result = 0;
        try
        {
            final Date cdate = TimeUtil.stringToDate(date);
            if (cdate != null)
            {
                final Calendar cal = Calendar.getInstance();
                cal.setTime(cdate);
                result = cal.getTimeInMillis() / 1000;
            }
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * utc转String yyyy-MM-dd hh24:mi:ss
     * 
     * @param utcTime
     * @return date toString
     */
    public static String UTCToString(final long utcTime)
    {
        final Calendar cal = Calendar.getInstance();
        // The argument is in seconds, so it is multiplied by 1000 to get the millisecond value
        // that Calendar expects.
        cal.setTimeInMillis(utcTime * 1000);
        return dateToString(cal.getTime());
    }

    /**
     * utc按指定格式转String
     * 
     * @param utcTime
     * @param format
     * @return date toString
     */
    public static String UTCToString(final long utcTime, final String format)
    {
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(utcTime * 1000);
        return dateToString(cal.getTime(), format);
    }

    /**
     * utc转Date
     * 
     * @param utcTime
     * @param format
     * @return date
     */
    public static Date UTCToDate(final long utcTime, final String format)
    {
        // The text is produced with format but parsed back with yyyy-MM-dd HH:mm:ss. The result is
        // null unless format's output also parses under that pattern.
        String str = UTCToString(utcTime, format);
        return stringToDate(str);
    }

    /**
     * utc转Date
     * 
     * @param utcTime
     * @return date
     */
    public static Date UTCToDate(final long utcTime)
    {
        String str = UTCToString(utcTime);
        return stringToDate(str);
    }

    /**
     * utc转Timestamp
     * 
     * @param utcTime
     * @return timestamp
     */
    public static Timestamp UTCToTimestamp(final long utcTime) throws ParseException
    {
        // Unlike UTCToDate, a parse failure here is thrown as ParseException instead of being
        // turned into null.
        String str = UTCToString(utcTime);
        DateFormat format = new SimpleDateFormat(FORMAT_STR_LONG);
        return new Timestamp(format.parse(str).getTime());
    }

    /**
     * Splits the seconds into hours, minutes and seconds, each padded to two digits. For example,
     * 3725 gives 3725/3600 = 1 hour, 3725%3600 = 125, 125/60 = 2 minutes and 125%60 = 5 seconds,
     * which prints "01:02:05". Hours do not wrap at 24, and 100 or more hours prints three digits.
     * A negative input returns null.
     */
    public static String formatSecond(final int second)
    {
        if (second < 0)
        {
            return null;
        }
        if (second == 0)
        {
            return "00:00:00";
        }
        final int oneHour = 3600;
        final int oneMinute = 60;
        // 小时
        final String hours = second / oneHour < 10 ? "0" + second / oneHour : second / oneHour + "";
        final String minutes = second % oneHour / oneMinute < 10 ? "0" + second % oneHour / oneMinute : second % oneHour / oneMinute + "";
        final String seconds = second % oneHour % oneMinute < 10 ? "0" + second % oneHour % oneMinute : second % oneHour % oneMinute + "";

        final StringBuffer sb = new StringBuffer();
        sb.append(hours).append(":").append(minutes).append(":").append(seconds);
        return sb.toString();
    }

    /**
     * Same arithmetic as the int overload, but a long lets durations beyond the int range be
     * formatted.
     */
    public static String formatSecond(final long second)
    {
        if (second < 0)
        {
            return null;
        }
        if (second == 0)
        {
            return "00:00:00";
        }
        final int oneHour = 3600;
        final int oneMinute = 60;
        // 小时
        final String hours = second / oneHour < 10 ? "0" + second / oneHour : second / oneHour + "";
        final String minutes = second % oneHour / oneMinute < 10 ? "0" + second % oneHour / oneMinute : second % oneHour / oneMinute + "";
        final String seconds = second % oneHour % oneMinute < 10 ? "0" + second % oneHour % oneMinute : second % oneHour % oneMinute + "";

        final StringBuffer sb = new StringBuffer();
        sb.append(hours).append(":").append(minutes).append(":").append(seconds);
        return sb.toString();
    }

    /**
     * Negative input is clamped to 0, which yields the minutes and seconds units both shown as 00.
     * The hour part appears only when it is nonzero and is not padded, so 3725 gives 1 hour, 02
     * minutes and 05 seconds. Hours do not roll over into days.
     */
    public static String formatSecondExt(final int second)
    {
        final StringBuffer sb = new StringBuffer();
        int totalSec = second < 0 ? 0 : second;
        final int hour = totalSec / 3600;
        totalSec = totalSec % 3600;
        final int min = totalSec / 60;
        totalSec = totalSec % 60;
        final int sec = totalSec;

        if (hour > 0)
            sb.append(hour).append("小时");

        if (min > 0)
            sb.append((min > 9 ? min : "0" + min)).append("分钟");
        else
            sb.append("00").append("分钟");

        if (sec > 0)
            sb.append((sec > 9 ? sec : "0" + sec)).append("秒");
        else
            sb.append("00").append("秒");

        return sb.toString();
    }

    public static String formatSecondExt(final long second)
    {
        final StringBuffer sb = new StringBuffer();
        long totalSec = second < 0 ? 0 : second;
        // Days are counted from the full total, while hour is taken from the full total too and
        // then reduced modulo 24. For example, 90061 gives day 1, hour 25 % 24 = 1, minute 61/60 =
        // 1 and second 1.
        final long day = totalSec / (24 * 60 * 60);
        long hour = totalSec / 3600;
        totalSec = totalSec % 3600;
        final long min = totalSec / 60;
        totalSec = totalSec % 60;
        final long sec = totalSec;

        if (hour >= 24)
            hour = hour % 24;

        // Days and hours are left out when they are zero, while minutes and seconds are always
        // printed, padded to two digits.
        if (day > 0)
            sb.append(day).append("天");

        if (hour > 0)
            sb.append(hour).append("小时");

        if (min > 0)
            sb.append((min > 9 ? min : "0" + min)).append("分钟");
        else
            sb.append("00").append("分钟");

        if (sec > 0)
            sb.append((sec > 9 ? sec : "0" + sec)).append("秒");
        else
            sb.append("00").append("秒");

        return sb.toString();
    }

    /**
     * 根据时长获取结束时间
     * 
     * @param second
     * @return
     */
    public static String getEndTime(final String startTime, final int second)
    {
        final SimpleDateFormat FORMAT = new SimpleDateFormat(FORMAT_STR_LONG);
        String newtime = null;
        try
        {
            // Multiplying by 1000L makes the product a long. With int arithmetic, second * 1000
            // would overflow for durations over about 2.1 million seconds. The resulting Long is
            // handed to DateFormat.format, which reads a Number as epoch milliseconds.
            final Long time = FORMAT.parse(startTime).getTime() + second * 1000L;
            newtime = FORMAT.format(time);
        }
        catch (final ParseException e)
        {
            e.printStackTrace();
        }
        // Null when startTime is not in yyyy-MM-dd HH:mm:ss form.
        return newtime;
    }

    public static boolean isSmallDate(Date date, Integer d2)
    {
        if (date != null)
        {
            // yyyyMMdd numbers order the same way as calendar days, because each field has a fixed
            // width and the most significant field comes first. This only works if d2 is in the
            // same yyyyMMdd form. Unboxing fails if d2 is null while date is not.
            Integer d1 = Integer.parseInt(SHORT_FORMAT.get().format(date));
            if (d1 < d2)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断原始时间是否小于比较时间
     * 
     * @param srcDate
     * @param destDate
     * @return boolean
     */
    public static boolean isSmallDate(Date srcDate, Date destDate)
    {
        // A null on either side yields false, not an exception.
        if (srcDate != null && destDate != null)
        {
            return srcDate.before(destDate);
        }
        return false;
    }

    public static long getTodayTime()
    {
        final Calendar cal = Calendar.getInstance();
        // Moves the calendar to 00:00:00 of the current day in the default time zone and returns
        // that instant in epoch milliseconds.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 0, 0, 0);
        return cal.getTimeInMillis();
    }

    /**
     * 将Date类型转换成utc类型
     * 
     * @param date
     * @return
     */
    public static long dateToUTC(final Date date)
    {
        // Returns whole seconds since the epoch, or 0 for a null date.
        if (date != null)
        {
            final Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            return cal.getTimeInMillis() / 1000;
        }
        return 0L;
    }

    public static double getDateDiffByType(final String startTime, final String endTime, final String type)
    {
        double ret = 0.0;
        final DecimalFormat df = new DecimalFormat("0.00");
        try
        {
            final Date start = new SimpleDateFormat(FORMAT_STR_LONG).parse(startTime);
            final Date end = new SimpleDateFormat(FORMAT_STR_LONG).parse(endTime);
            float l = 0;
            // The difference is taken as an absolute value, so the order of the arguments does not
            // matter.
            if (end.getTime() < start.getTime())
            {
                l = start.getTime() - end.getTime();
            }
            else
            {
                l = end.getTime() - start.getTime();
            }
            // Only type "h" is converted: the milliseconds are divided by 3,600,000 and rounded to
            // two decimals through DecimalFormat "0.00". For example, 5,400,000 ms gives 1.50. Any
            // other type leaves the result at 0.0, as a parse failure or exception does.
            if (type.equals("h"))
            {

                ret = new Double(df.format(l / (60 * 60 * 1000F)).toString());
            }
            log.error(start.getTime() + "==>" + end.getTime() + "==>" + l + "==>" + ret);
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 计算日期差
     * 
     * @param start
     * @param end
     * @return
     */
    public static String getDateDiffForDate(final Date start, final Date end)
    {
        try
        {
            long l = 0;
            if (end.getTime() < start.getTime())
            {
                l = start.getTime() - end.getTime();
            }
            else
            {
                l = end.getTime() - start.getTime();
            }

            // Each unit is found by subtracting the larger units already counted. For example,
            // 90,061,000 ms gives day 1, hour 25 - 24 = 1, minute 1501 - 1440 - 60 = 1 and second
            // 1.
            final long day = l / (24 * 60 * 60 * 1000);
            final long hour = (l / (60 * 60 * 1000) - day * 24);
            final long minute = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
            final long sec = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60);

            // A zero day count drops the day part. A zero day and hour count leaves only minutes
            // and seconds. None of the fields is padded.
            if (day == 0)
                if (hour == 0)
                    return minute + "分" + sec + "秒";
                else
                    return hour + "时" + minute + "分" + sec + "秒";

            return day + "天" + hour + "时" + minute + "分" + sec + "秒";

        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
        // Reached only after an exception, such as a null start or end.
        return null;
    }

    /**
     * 将yyyyMMddHHmmss格式的数字转换成毫秒
     * 
     * @param time
     * @return
     */
    public static long formatTimeToSec(final long time)
    {
        // Despite its name, this returns epoch milliseconds of the yyyyMMddHHmmss value. It
        // returns 0 if the digits do not parse.
        final String sTime = String.valueOf(time);
        final Date date = TimeUtil.stringToDate(sTime, TimeUtil.FORMAT_NUMBER_LONG);
        if (date != null)
        {
            return date.getTime();
        }
        return 0L;
    }

    /**
     * 得到当前日期后一周/后一月/后一年日期
     * 
     * @param type
     *            DAY MONTH YEAR
     * @return
     */
    public static String getOverDateByType(final String type, final String format)
    {
        final Calendar curr = Calendar.getInstance();
        // "DAY" moves forward seven days, "MONTH" one month and "YEAR" one year, keeping the
        // current time of day. Any other type leaves the current time. A lenient Calendar
        // normalizes values out of range, so a day of month that the target month lacks rolls into
        // the next month.
        if (type.equals("DAY"))
        {
            curr.set(Calendar.DATE, curr.get(Calendar.DATE) + 7);
        }
        else if (type.equals("MONTH"))
        {
            curr.set(Calendar.MONTH, curr.get(Calendar.MONTH) + 1);
        }
        else if (type.equals("YEAR"))
        {
            curr.set(Calendar.YEAR, curr.get(Calendar.YEAR) + 1);
        }

        final Date date = curr.getTime();
        return dateToString(date, format);
    }

    /**
     * time is treated as epoch milliseconds, not seconds, and is formatted with the given pattern.
     */
    public static String secToTime(long time, String format)
    {
        Date d = new Date();
        SimpleDateFormat df = new SimpleDateFormat(format);

        d.setTime(time);
        return df.format(d);
    }

    /**
     * 获取当前日期前后几天的日期
     * 
     * @param d
     * @param day
     * @param type(1
     *            为前几天，2为后几天)
     * @return
     */
    public static Date getDateBefore(Date d, int day, int type)
    {
        Calendar now = Calendar.getInstance();
        now.setTime(d);
        // Any type other than DATE_BEFORE or DATE_AFTER returns the same instant as d.
        if (type == DATE_BEFORE)
            now.set(Calendar.DATE, now.get(Calendar.DATE) - day);
        else if (type == DATE_AFTER)
            now.set(Calendar.DATE, now.get(Calendar.DATE) + day);
        return now.getTime();
    }

    /***
     * 检查两个日期之间的时间差
     * 
     * @param st
     *            起始日期
     * @param et
     *            结束日期
     * @param compareTick
     *            比较的时间长度
     * @param type
     *            比较类型 1为时间差要大于compareTick 2为时间差要小于compareTick
     * @return
     */
    public static boolean checkDateDiff(Date st, Date et, long compareTick, int type)
    {
        // Both ticks are epoch milliseconds, and compareTick must use the same unit. A null date
        // throws NullPointerException.
        long stick = st.getTime();
        long etick = et.getTime();

        // DATE_BEFORE selects a strict "difference greater than compareTick" test, and DATE_AFTER
        // a strict "less than" test. Equal values give false in both modes, and so does any other
        // type.
        if (type == DATE_BEFORE)
        {
            if ((etick - stick) > compareTick)
                return true;
            return false;
        }
        else if (type == DATE_AFTER)
        {
            if ((etick - stick) < compareTick)
                return true;
            return false;

        }

        return false;
    }

    /**
     * These serve both as the direction in getDateBefore and as the comparison mode in
     * checkDateDiff. As compile-time constants, they can be used above their declaration.
     */
    public static final int DATE_BEFORE = 1;

    public static final int DATE_AFTER = 2;

    /**
     * These use the shared static formatters and the default time zone of the JVM.
     */
    public static String getCurrentYear()
    {
        return yearSDF.format(new Date());
    }

    public static String getCurrentMonth()
    {
        return monthSDF.format(new Date());
    }

    public static String getCurrentDay()
    {
        return daySDF.format(new Date());
    }

    /**
     * 得到当前日期上周/上月/上年日期
     * 
     * @param type
     *            DAY MONTH YEAR ONEDAY
     * @return
     */
    public static String getBeforeDateByType(final String type, final String format)
    {
        final Calendar curr = Calendar.getInstance();
        // Mirrors getOverDateByType but moves backwards. "ONEDAY" is the only type added beyond
        // the three. Unknown types format the current time.
        if (type.equals("DAY"))
        {
            curr.set(Calendar.DATE, curr.get(Calendar.DATE) - 7);
        }
        else if (type.equals("MONTH"))
        {
            curr.set(Calendar.MONTH, curr.get(Calendar.MONTH) - 1);
        }
        else if (type.equals("YEAR"))
        {
            curr.set(Calendar.YEAR, curr.get(Calendar.YEAR) - 1);
        }
        else if (type.equals("ONEDAY"))
        {
            // "ONEDAY" goes back one day.
            curr.set(Calendar.DATE, curr.get(Calendar.DATE) - 1);
        }

        final Date date = curr.getTime();
        return dateToString(date, format);
    }

    /**
     * Checks that d lies between a past bound and now, inclusive at both ends. The types are 1 for
     * seven days back, 2 for one month, 3 for six months and 4 for one year. The bound keeps the
     * current time of day, so an instant earlier that day at the bound's date falls outside.
     * Future dates and unknown types return false, and a null d throws.
     */
    public static boolean isDateExistInTargetTimes(final int type, final Date d)
    {
        final Date now = new Date();
        final Calendar curr = Calendar.getInstance();
        if (type == 1)
        {
            curr.set(Calendar.DATE, curr.get(Calendar.DATE) - 7);
            final Date d7 = curr.getTime();
            if (d.getTime() >= d7.getTime() && d.getTime() <= now.getTime())
            {
                return true;
            }
            else
            {
                return false;
            }

        }
        else if (type == 2)
        {
            curr.set(Calendar.MONTH, curr.get(Calendar.MONTH) - 1);
            final Date m = curr.getTime();
            if (d.getTime() >= m.getTime() && d.getTime() <= now.getTime())
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else if (type == 3)
        {
            curr.set(Calendar.MONTH, curr.get(Calendar.MONTH) - 6);
            final Date hy = curr.getTime();
            if (d.getTime() >= hy.getTime() && d.getTime() <= now.getTime())
            {
                return true;
            }
            else
            {
                return false;
            }

        }
        else if (type == 4)
        {
            curr.set(Calendar.YEAR, curr.get(Calendar.YEAR) - 1);
            final Date y = curr.getTime();
            if (d.getTime() >= y.getTime() && d.getTime() <= now.getTime())
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
    }

    /**
     * time must be yyyyMMddHHmmss digits. It is turned into text, parsed back and reformatted with
     * format, and the result is null when the digits are invalid.
     */
    public static String longToStr(long time, String format)
    {
        String str = formatTime(time);
        Date d = stringToDate(str);
        return dateToString(d, format);
    }

    public static int date2Int(Date date)
    {
        // The formatter comes from the per-thread value. A null date is not checked here.
        SimpleDateFormat FORMAT = SHORT_FORMAT.get();
        return Integer.parseInt(FORMAT.format(date));

    }

    public static int getDaysByDate(Date date)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added to match the 1 to 12 cases below.
        int month = cal.get(Calendar.MONTH) + 1;
        int days = 0;
        int FebDay = 28;
        if (isLeap(year))
        {
            FebDay = 29;
        }
        switch (month)
        {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 2:
                days = FebDay;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
            default:
                days = 0;
                break;
        }
        return days;
    }

    /**
     * 判断是不是闰年
     * 
     * @param year
     * @return
     */
    public static boolean isLeap(int year)
    {
        // This is the Gregorian rule: a century year must divide by 400, and any other year by 4.
        // For example, 2000 is a leap year and 1900 is not.
        if ((year % 100 == 0 && year % 400 == 0) || (year % 100 != 0 && year % 4 == 0))
        {
            return true;
        }
        else
        {
            return false;
        }
    }
}
