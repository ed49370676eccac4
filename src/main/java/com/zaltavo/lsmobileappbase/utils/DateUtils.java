/*
 * Converts between dates and strings with a pattern the caller supplies, in the device's default
 * locale, and moves a date one day back or forward through one Calendar-based helper.
 */
package com.zaltavo.lsmobileappbase.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Parses the text with the pattern; a null or unreadable text gives today.
     */
    public static Date getDateFromString(String text, String pattern) {
        if (text != null) {
            try {
                // A new formatter per call, since SimpleDateFormat is not thread-safe.
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
            } catch (ParseException e) {
                // falls back to today
            }
        }
        return new Date();
    }

    public static String getStringFromDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static Date getPreviousDay(Date date) {
        return addDays(date, -1);
    }

    public static Date getNextDay(Date date) {
        return addDays(date, 1);
    }

    private static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar carries over month and year ends: one day back from 1 March gives the last day
        // of February.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }
}
