/*
 * Turns epoch-millisecond timestamps and date strings into display text with SimpleDateFormat,
 * using the device's default time zone and locale. Each method builds its own formatter on every
 * call, so calls share no formatter state. formatDateForRule maps a full timestamp string to
 * relative text: just now, minutes ago, today's time, yesterday, or a month and day.
 * getCountTimeByLong renders a duration as a zero-padded hours:minutes:seconds clock.
 */
package com.ralnero.cheers.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DataUtils {
    /**
     * Public pattern strings for callers to pass to SimpleDateFormat; for example, format3 renders
     * the 5th of March as 03-05.
     */
    public static String format1 = "yyyy-MM-dd";
    public static String format2 = "yyyy";
    public static String format3 = "MM-dd";
    public static String format4 = "HH:mm";
    public static String format5 = "yyyy-MM-dd HH:mm:ss";


    /**
     * Gives two-digit month and day with the Chinese month and day suffixes, then 24-hour time;
     * for example, the 5th of March at 14:07 gives 03月05日 14:07.
     */
    public static String getData(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
        String d = format.format(date);

        return d;
    }

    public static String getDataFormatMd(long time) {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        String d = format.format(new Date(time));

        return d;
    }

    /**
     * Parses a yyyy-MM-dd string and reformats only its month and day, so a month-day part of
     * 03-05 gives 03月05日. Unparseable input prints the stack trace and returns an empty string.
     */
    public static String getDateFormatMD(String time){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
        SimpleDateFormat simpleDateFormatA = new SimpleDateFormat("yyyy-MM-dd");
        try {
            long x = simpleDateFormatA.parse(time).getTime();
            String data = simpleDateFormat.format(new Date(x));
            return data;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getCurrentMonth(long time) {
        SimpleDateFormat format = new SimpleDateFormat("MM");
        String d = format.format(new Date(time));

        return d;
    }

    public static String getCurrentDay(long time) {
        SimpleDateFormat format = new SimpleDateFormat("dd");
        String d = format.format(new Date(time));

        return d;
    }

    public static String getCurrentYear(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        String d = format.format(new Date(time));

        return d;
    }

    public static String getDataFormatHm(long time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String d = format.format(new Date(time));

        return d;
    }

    /**
     * Keeps characters 5 through 9 of the yyyy-MM-dd text, which is the MM-dd part when the year
     * prints as four digits, for example 03-05.
     */
    public static String getday(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String d = format.format(date).substring(5,10);

        return d;
    }

    public static String getdayYYYY(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String d = format.format(date);

        return d;
    }

    // Relative display text for a "yyyy-MM-dd HH:mm:ss" timestamp
    public static String formatDateForRule(String str){
        // A null input returns null rather than throwing.
        if(str==null){
            return null;
        }else{
            String ret = "";
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = format.parse(str);
                long time = date.getTime();
                Date now = new Date();
                long nowtime = now.getTime();

                // A timestamp later than the current time comes back unchanged.
                if(nowtime-time<0){
                    return str;
                }else{
                    // Any gap under 60000 ms shows as 刚刚.
                    if(nowtime-time<60*1000){
                        return "刚刚";
                    }

                    // Whole minutes come from integer division, so a 150000 ms gap gives 2分钟前.
                    if(nowtime-time>=60*1000&&nowtime-time<60*60*1000){
                        return (nowtime-time)/1000/60+"分钟前";
                    }



                    // The Date getters read fields in the default time zone. getMonth is
                    // zero-based, which is why the branches below add 1.
                    if(date.getYear()==now.getYear()){
                        // Same year but another month: month and day print without leading zeros,
                        // for example 3月5日.
                        if(date.getMonth()!=now.getMonth()){
                            String month;
                            if(date.getMonth()+1<10){
                                month = ""+(date.getMonth()+1);
                            }else{
                                month = (date.getMonth()+1)+"";
                            }
                            String day;
                            if(date.getDate()<10){
                                day = ""+date.getDate();
                            }else{
                                day = date.getDate()+"";
                            }
                            ret = month+"月"+day+"日";

                            return ret;
                        }else{
                            // Same day: the text gets 上午 before noon and 下午 from noon on. The hour
                            // is unpadded and the minute is padded, so 9:05 gives " 上午9:05",
                            // keeping its leading space.
                            if(date.getDate()==now.getDate()){
                                String hour;
                                if(date.getHours()<10){
                                    hour = ""+date.getHours();
                                }else{
                                    hour = date.getHours()+"";
                                }
                                String minute;
                                if(date.getMinutes()<10){
                                    minute = "0"+date.getMinutes();
                                }else{
                                    minute = date.getMinutes()+"";
                                }

                                String isBefore = "";
                                if(date.getHours()<12){
                                    isBefore = " 上午";
                                }else{
                                    isBefore = " 下午";
                                }



                                ret = isBefore + hour+":"+minute;
                                return ret;
                            }else {
                                // A day-of-month exactly one less than today's, within the same
                                // month, counts as yesterday and is prefixed with 昨天.
                                if((now.getDate()-date.getDate())==1){
                                    String hour;
                                    if(date.getHours()<10){
                                        hour = ""+date.getHours();
                                    }else{
                                        hour = date.getHours()+"";
                                    }
                                    String minute;
                                    if(date.getMinutes()<10){
                                        minute = "0"+date.getMinutes();
                                    }else{
                                        minute = date.getMinutes()+"";
                                    }
                                    if(TextUtils.equals(minute,"0")){
                                        String isBefore = "";
                                        if(date.getHours()<12){
                                            isBefore = " 上午";
                                        }else{
                                            isBefore = " 下午";
                                        }
                                        ret = "昨天"+isBefore + hour+":"+"00";
                                        return ret;
                                    }
                                    String isBefore = "";
                                    if(date.getHours()<12){
                                        isBefore = " 上午";
                                    }else{
                                        isBefore = " 下午";
                                    }
                                    ret = "昨天"+isBefore + hour+":"+minute;
                                    return ret;
                                }

                                // Earlier days in the same month fall back to unpadded month-day
                                // text.
                                String month;
                                if(date.getMonth()+1<10){
                                    month = ""+(date.getMonth()+1);
                                }else{
                                    month = (date.getMonth()+1)+"";
                                }
                                String day;
                                if(date.getDate()<10){
                                    day = ""+date.getDate();
                                }else{
                                    day = date.getDate()+"";
                                }
                                ret = month+"月"+day+"日";

                                return ret;
                            }
                        }

                    }else{
                        // A different year slices the original string into year, month and day,
                        // adding the 年, 月 and 日 suffixes and keeping its zero padding. A string of
                        // 10 characters or fewer is returned as is.
                        return str.length()>10?str.substring(0,4)+"年"+str.substring(5,7)+"月"+str.substring(8,10)+"日":str;
                    }
                }
            } catch (ParseException e) {
                // Text that fails to parse gets the same slicing as the different-year case.
                return str.length()>10?str.substring(0,4)+"年"+str.substring(5,7)+"月"+str.substring(8,10)+"日":str;
            }

        }
    }



    /**
     * Splits a millisecond duration into hours, minutes and seconds by successive division. For
     * example, 3725000 ms is 3725 s, which gives 1 h, 2 min and 5 s, printed as 01:02:05. Hours
     * above 99 print with all their digits.
     */
    public static String getCountTimeByLong(long finishTime) {
        // Integer division drops any sub-second remainder before the split.
        int totalTime = (int) (finishTime / 1000);//秒
        int hour = 0, minute = 0, second = 0;
        // Each step takes whole units and leaves the remainder for the next smaller unit; fields
        // not reached stay 0.
        if (3600 <= totalTime) {
            hour = totalTime / 3600;
            totalTime = totalTime - 3600 * hour;
        }
        if (60 <= totalTime) {
            minute = totalTime / 60;
            totalTime = totalTime - 60 * minute;
        }
        if (0 <= totalTime) {
            second = totalTime;
        }
        StringBuilder sb = new StringBuilder();
        // Each field is padded to two digits by prepending "0" when it is below 10.
        if (hour < 10) {
            sb.append("0").append(hour).append(":");
        } else {
            sb.append(hour).append(":");
        }
        if (minute < 10) {
            sb.append("0").append(minute).append(":");
        } else {
            sb.append(minute).append(":");
        }
        if (second < 10) {
            sb.append("0").append(second);
        } else {
            sb.append(second);
        }
        return sb.toString();
    }
}
