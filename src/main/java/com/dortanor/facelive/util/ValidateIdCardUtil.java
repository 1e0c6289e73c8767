/*
 * Checks an ID number's format, its birth date and, for 18 characters, its check character; a
 * lowercase trailing x passes after uppercasing.
 */
package com.dortanor.facelive.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 居民身份证号校验: 15 位 (全数字) 或 18 位 (前 17 位数字, 末位数字或 X, 含校验码), 出生日期须为有效日期
 */
public class ValidateIdCardUtil {
    private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isIDCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        idCard = idCard.trim().toUpperCase();
        if (idCard.matches("\\d{15}")) {
            // The six date digits are read as yyMMdd and prefixed with 19, so every 15-digit
            // number is treated as a birth date in the 1900s.
            return isDate("19" + idCard.substring(6, 12));
        }
        if (!idCard.matches("\\d{17}[\\dX]") || !isDate(idCard.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHT[i];
        }
        // The weighted digit sum picks the expected last character: a sum of 123 gives 123 % 11 =
        // 2, so only CHECK[2], 'X', is accepted.
        return CHECK[sum % 11] == idCard.charAt(17);
    }

    /**
     * yyyyMMdd, 不晚于今天
     */
    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // Non-lenient parsing rejects impossible days such as a 30th of February; a date after
            // now or a year below 1900 also fails.
            return !date.after(new Date()) && Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900;
        } catch (ParseException e) {
            return false;
        }
    }
}
