package com.prilaza.storeb.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /**
     * Unix seconds, as the server sends them, to "yyyy-MM-dd HH:mm" in the device's time zone.
     */
    public static String timet(String seconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date(Long.parseLong(seconds) * 1000L));
    }
}
