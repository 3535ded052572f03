/*
 * Builds IDs from the current time down to the millisecond, as 17 digits in yyyyMMddHHmmssSSS
 * order.
 */
package com.lin.xhscutouticon.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static String createID() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
    }
}
