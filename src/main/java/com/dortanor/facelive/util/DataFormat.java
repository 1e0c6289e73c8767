/*
 * Turns counts into short display text: 12345 becomes 1.2w, while 9999 stays 9999.
 */
package com.dortanor.facelive.util;

public class DataFormat {
    /**
     * 数量显示: 一万以上显示为 1.2w
     */
    public static String zhuanhuan(int num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        return String.format(java.util.Locale.CHINA, "%.1fw", num / 10000.0);
    }
}
