package com.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtils {

    /** "yyyy-MM-dd" or "yyyyMMdd" -> epoch ms of that day's midnight; 0 when null or unparsable. */
    public static long getyyyyMMddToTimeLong(String date) {
        return getFormatForTime("yyyyMMdd", date == null ? null : date.replace("-", ""));
    }

    /** Epoch ms of value read with pattern; 0 when null or unparsable. */
    public static long getFormatForTime(String pattern, String value) {
        try {
            return new SimpleDateFormat(pattern).parse(value).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }
}
