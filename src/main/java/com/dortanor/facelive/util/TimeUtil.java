/*
 * Static time helpers that return the current epoch milliseconds, the current UTC time as ISO-8601
 * text with a literal Z, a minutes:seconds string for a second count, and local date-time text for
 * an RFC 3339 string; no state is shared and each call builds its own Calendar or formatter.
 */
package com.dortanor.facelive.util;

import com.google.api.client.util.DateTime;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {


    /**
     * 获取当前时间戳
     */
    public static long timestamp() {
        return System.currentTimeMillis();
    }

    /**
     * 获取格式化的 UTC 时间
     */
    public static String getTTime() {

        Calendar cal = Calendar.getInstance();
        // Shifts local time back by the zone and daylight-saving offsets so the default-zone
        // formatter below prints UTC fields; at UTC+8 with no DST, 28,800,000 ms are subtracted,
        // turning 18:00 local into 10:00.
        cal.add(Calendar.MILLISECOND, -( cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)));
        Date curDate = cal.getTime();
        SimpleDateFormat dataFormat = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        return dataFormat.format(curDate);
    }


    /**
     * 时间转换，返回 分:秒（超过一小时时不显示小时）
     * @param second 秒数
     */
    public static String timeConversion(int second){
        int me,ss;
        // Only counts above one hour drop the hours: 3661 leaves remainder 61 and prints 01:01,
        // while exactly 3600 takes the else branch and prints 60:00.
        if (second > 3600){
            int os = second % 3600;
            //小时
            int hh = second / 3600;
            if (os == 0){
                me = 0;
                ss = 0;
            }else {
                if (os >= 60){
                    //分钟
                    me = os / 60;
                    //秒
                    ss = os % 60;
                    if (ss == 0){
                        ss = 0;
                    }
                }else {
                    //分钟
                    me = 0;
                    //秒
                    ss = os;
                }
            }

        }else {
            me = second / 60;
            ss = second % 60;
            if (ss == 0){
                ss = 0;
            }
        }
        String strM = me < 10 ? ("0"+me) : (me+"");
        String strS = ss < 10 ? ("0"+ss) : (ss+"");
        return strM + ":" + strS;
    }


    /**
     * RFC3339 时间字符串转换成格式化时间
     *
     * @param timeStamp RFC3339 格式的时间
     */
    public static String stampToDate(String timeStamp) {
        DateTime time = DateTime.parseRfc3339(timeStamp);
        Date date = new Date(time.getValue());
        // Formats in the device's default time zone, so the offset given in the input string is
        // converted away rather than kept.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }


}
