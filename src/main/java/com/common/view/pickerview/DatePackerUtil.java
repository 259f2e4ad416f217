/*
 * Lists clock times of a day at fixed steps, for pickers.
 */
package com.common.view.pickerview;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DatePackerUtil {

    /** Times "HH:mm:ss" from start to end inclusive, stepMinutes apart. */
    public static List<String> getSplitTimeAllList(String start, String end, int stepMinutes) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.US);
        // Fixed UTC so parse and format round-trip without offset shifts.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        long last = format.parse(end).getTime();
        List<String> list = new ArrayList<>();
        // Example "09:00:00" to "10:00:00" with step 30 gives 09:00:00, 09:30:00 and 10:00:00.
        // Start after end gives an empty list, and stepMinutes must be positive.
        for (long t = format.parse(start).getTime(); t <= last; t += stepMinutes * 60000L) {
            list.add(format.format(new Date(t)));
        }
        return list;
    }
}
