/*
 * Converts between millisecond timestamps, date strings and display text, and measures gaps
 * between times. Each call builds its own SimpleDateFormat, so no formatter is shared between
 * calls or threads. Most string-input methods catch parse failures and return null, 0 or false
 * instead of throwing; daysBetween alone declares ParseException. Formatting and parsing use the
 * device's default time zone, and transformTimeByWord relies on intToString to spell digits as
 * Chinese numerals.
 */
package com.vallador.lib_base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeHelper {
    /**
     * 时间戳转“年月日”
     *
     * @param MillisecondTimeStamp
     * @return
     */
    public static String transformTime(String MillisecondTimeStamp) {
        try {
            // Long.valueOf rejects null and non-numeric text with NumberFormatException, which the
            // catch turns into a null result.
            Date date = new Date(Long.valueOf(MillisecondTimeStamp));//获取时间戳
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA);//如果需要精确到时分秒就把yyyy-MM-dd HH:mm:ss
            String format = simpleDateFormat.format(date);
            return format;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * 时间戳转“年-月-日 时:分:秒”     提现记录时间显示格式不同
     *
     * @param MillisecondTimeStamp
     * @return
     */
    public static String transformWithdrawTime(String MillisecondTimeStamp) {
        try {
            Date date = new Date(Long.valueOf(MillisecondTimeStamp));//获取时间戳
            // M and d are unpadded while HH:mm:ss are padded, so single-digit months and days
            // appear as one digit.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-d HH:mm:ss", Locale.CHINA);
            String format = simpleDateFormat.format(date);
            return format;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * 日期转“年-月-日 时:分:秒”     提现记录时间显示格式不同
     *
     * @return
     */
    public static String transformWithdrawTime(Date date) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-d HH:mm:ss", Locale.CHINA);
            String format = simpleDateFormat.format(date);
            return format;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * 获取当前时间，并将时间转变成formart日期
     *
     * @return
     */
    public static String getTime() {
        try {
            Date date = new Date();//创建时间为当前时间
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA);//如果需要精确到时分秒就把yyyy-MM-dd HH:mm:ss
            String format = simpleDateFormat.format(date);
            return format;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 时间戳转“年月日”（加一年再减一天）
     *
     * @param MillisecondTimeStamp
     * @return
     */
    public static String transformTimeAfterYear(String MillisecondTimeStamp) {
        // Null is checked up front; other bad input still falls to the catch below.
        if (MillisecondTimeStamp == null) return null;
        try {
            Date date = new Date(Long.valueOf(MillisecondTimeStamp));//获取时间戳
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            // The year is added before the day is subtracted: a timestamp on the 10th of a month
            // yields the 9th of that month a year on, while one on the 1st rolls back to the
            // previous month's last day.
            c.add(Calendar.YEAR, 1);// 今年+1年
            c.add(Calendar.DAY_OF_MONTH, -1);// 把日期往前移动一天,整数  往后推,负数往前移动
            Date newDate = c.getTime();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA);//如果需要精确到时分秒就把yyyy-MM-dd HH:mm:ss
            String format = simpleDateFormat.format(newDate);
            return format;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * 时间戳转天数
     *
     * @param dateTime
     * @return
     */
    public static int isToDays(long dateTime) {
        // Zero is reported as -1; a timestamp on the next calendar day also yields -1.
        if (dateTime == 0) return -1;
        int days = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-d");//如果需要精确到时分秒就把yyyy-MM-dd HH:mm:ss
        Date old = new Date(dateTime);
        // Formatting to a date-only string and parsing it back drops the time of day, so both
        // values land on local midnight and the result counts calendar days: yesterday 23:00
        // against today 01:00 gives 1, not 0.
        String oldFormat = simpleDateFormat.format(old);
        String nowFormat = simpleDateFormat.format(new Date());
        Date oldDate = null, nowDate = null;
        try {
            oldDate = simpleDateFormat.parse(oldFormat);
            nowDate = simpleDateFormat.parse(nowFormat);
        } catch (Exception e) {
        }
        long dif = nowDate.getTime() - oldDate.getTime();
        days = (int) (dif / (1000 * 60 * 60 * 24));
        return days;
    }

    /**
     * 时间戳转时分
     *
     * @param time
     * @return
     */
    public static String getHour(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        String format = simpleDateFormat.format(new Date(time));
        return format;

    }

    /**
     * 时间戳转月日
     *
     * @param time
     * @return
     */
    public static String getDay(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);
        String format = simpleDateFormat.format(new Date(time));
        return format;
    }

    /**
     * 时间戳转“年（中文）月（中文）日(中文)”
     *
     * @param MillisecondTimeStamp
     * @return
     */
    public static String transformTimeByWord(String MillisecondTimeStamp) {
        if (MillisecondTimeStamp == null) return null;

        try {
            Date date = new Date(Long.valueOf(MillisecondTimeStamp));//获取时间戳
            SimpleDateFormat simpleDateFormatYears = new SimpleDateFormat("yyyy", Locale.CHINA);//如果需要精确到时分秒就把yyyy-MM-dd HH:mm:ss
            SimpleDateFormat simpleDateFormatMonth = new SimpleDateFormat("M", Locale.CHINA);//如果需要精确到时分秒就把yyyy-MM-dd HH:mm:ss
            SimpleDateFormat simpleDateFormatDay = new SimpleDateFormat("d", Locale.CHINA);//如果需要精确到时分秒就把yyyy-MM-dd HH:mm:ss
            // Year digits are spelled one by one, while a two-digit month or day is read as tens
            // and units, e.g. month 12 becomes 十二 and day 5 becomes 五.
            String format = intToString(simpleDateFormatYears.format(date)) + "年";
            format += intToString(simpleDateFormatMonth.format(date)) + "月";
            format += intToString(simpleDateFormatDay.format(date)) + "日";

            return format;
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * Spells a numeric string in Chinese numerals, reading two-character input as tens and units
     * and any other length digit by digit: "10" gives 十, "21" gives 二十一, "30" gives 三十, "205"
     * gives 二〇五. Any non-digit makes Integer.valueOf throw, and the method returns null.
     */
    public static String intToString(String value) {
        if (value == null) return null;
        try {
            String[] s = {"〇", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
            String result = "";
            boolean isTwo = (value.length() == 2);
            for (int i = 0; i < value.length(); i++) {
                if (isTwo) {
                    if (i == 0) {
                        // A leading 1 becomes 十 alone, so 1x reads 十x rather than 一十x.
                        if (Integer.valueOf(value.substring(i, i + 1)) == 1) result += "十";
                        else
                            result += s[Integer.valueOf(value.substring(i, i + 1))] + "十";
                    }
                    if (i == 1) {
                        // A units digit of 0 adds nothing, so 20 ends at 二十.
                        if (Integer.valueOf(value.substring(i, i + 1)) == 0) ;
                        else result += s[Integer.valueOf(value.substring(i, i + 1))];
                    }
                } else {
                    result += s[Integer.valueOf(value.substring(i, i + 1))];
                }
            }

            return result;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 时间相差2点
     *
     * @param DateStr1
     * @param DateStr2
     * @return
     */
    public static int daysBetween(String DateStr1, String DateStr2) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        // Parse errors propagate to the caller as ParseException.
        cal.setTime(sdf.parse(DateStr1));
        long time1 = cal.getTimeInMillis();
        cal.setTime(sdf.parse(DateStr2));
        long time2 = cal.getTimeInMillis();

        // The result is DateStr2 minus DateStr1, so dates three days apart give 3, or -3 when
        // swapped.
        long between_days = (time2 - time1) / (1000 * 3600 * 24);

        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * 时间相差
     * @param DateStr1
     * @param DateStr2
     * @param dataStr 时间格式
     * @return
     */
    public static long dayDiff(String DateStr1, String DateStr2, String dataStr){
        SimpleDateFormat dateFormat = new SimpleDateFormat(dataStr);
        try {
            Date date2 = dateFormat.parse(DateStr2);
            Date date1 = dateFormat.parse(DateStr1);
            long diff = date2.getTime() - date1.getTime();
            //计算差多少天
            long day = diff / (1000 * 60 * 60 * 24);

            //计算差多少小时
            long hour = diff % (1000 * 60 * 60 * 24) / (60 * 60 * 1000);

            //计算差多少分钟
            long minute = diff % (1000 * 60 * 60 * 24) % (60 * 60 * 1000) / (60 * 1000);

            //计算差多少秒
            long second = diff % (1000 * 60 * 60 * 24) % (60 * 60 * 1000) % (60 * 1000) / 1000;
            System.out.println("时间相差：" + day + "天" + hour + "小时" + minute + "分钟" + second + "秒。");
            // Integer division truncates toward zero, so any gap under 24 hours, negative ones
            // included, gives day 0 and returns 1: 36 hours returns 1, 50 hours returns 2, -5
            // hours returns 1 and -30 hours returns 0.
            if(day>=1){
                return day;
            }else if(day==0){
                return 1;
            }else {
                return 0;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only after a parse failure, so unparseable input looks the same as a gap of a
        // day or more into the past.
        return 0;
    }

    /**
     * 判断两个时间大小
     * @param DateStr1
     * @param DateStr2
     * @param dataStr 时间格式
     * @return
     */
    public static boolean timeBefore(String DateStr1, String DateStr2,String dataStr){
        SimpleDateFormat dateFormat = new SimpleDateFormat(dataStr);
        try {
            Date date2 = dateFormat.parse(DateStr2);
            Date date1 = dateFormat.parse(DateStr1);
            long diff = date2.getTime() - date1.getTime();

            // True only when DateStr2 is strictly earlier than DateStr1; equal times and
            // unparseable input both give false.
            return  diff < 0;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * string时间转long
     * @param stringTime
     * @param dataStr 时间格式
     * @return
     */
    public static long stringTimeToLong(String stringTime,String dataStr){
        SimpleDateFormat dateFormat = new SimpleDateFormat(dataStr);
        try {
            Date date2 = dateFormat.parse(stringTime);
            long templong = date2.getTime();
            return templong;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Parse failure returns 0, the same value as a string naming the epoch itself.
        return 0;
    }

    /**
     *  * 计算时间差
     *  * @参数:       endTime时间戳
     *  * @参数:       startTime时间戳
     *  * @结果:       天 -》 小时:分钟:秒
     */
    public static String[] dayDiff(long startTime, long endTime) {
        String[] result;
        long diff = endTime - startTime;
        // A start after the end is flagged with -1 in the day slot and unpadded zeros elsewhere.
        if (diff < 0) {
            return new String[]{"-1","0","0","0"};
        } else {

            // Each unit is its total count minus what larger units already cover: 90,061,000 ms
            // gives day 1, hour 1, min 1, s 1, returned as {"1","01","01","01"}.
            long day = diff / (24 * 60 * 60 * 1000);
            long hour = (diff / (60 * 60 * 1000) - day * 24);
            long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
            long s = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

            String hourString = "" + hour;
            String minString = "" + min;
            String secString = "" + s;

            // Hours, minutes and seconds are padded to two digits; the day count is not padded.
            if (hour < 10) {
                hourString = "0" + hourString;
            }
            if (min < 10) {
                minString = "0" + minString;
            }
            if (s < 10) {
                secString = "0" + secString;
            }
            System.out.println("时间相差：" + day + "天" + hour + "小时" + min + "分钟" + s + "秒。");

            if (day >= 1) {
                result = new String[]{"" + day, hourString, minString, secString};
            } else {//0天了
                // Under a full day the day slot is the string 00, unlike the -1 used for negative
                // spans.
                result = new String[]{"00", hourString, minString, secString};
            }

            return result;
        }

    }

}
