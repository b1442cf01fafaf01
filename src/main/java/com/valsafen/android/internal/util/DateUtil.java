/*
 * Converts between dates and their text forms. It turns year-month-day text into a Calendar,
 * epoch-millisecond text into a Date, and timestamps with milliseconds and a numeric zone offset
 * into and out of a Date. It also writes a Date as a JavaScript Date constructor expression.
 */
package com.valsafen.android.internal.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class DateUtil {


    /**
     * The trailing Z pattern letter parses numeric offsets such as +0000, which is why createDate
     * rewrites a literal Z before parsing.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    /**
     * Null when the text is null or does not start with a year-month-day date.
     */
    public static Calendar parseSimpleDateStringToCalendar(String dateString) {
        if (dateString == null) {
            return null;
        }

        // A new formatter is made on each call. parse(String) reads from the start of the text and
        // ignores anything after the date, so a full timestamp still yields its date part.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        // The Calendar takes the default time zone and locale, and it holds midnight of the parsed
        // day in the default zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        return calendar;
    }

    public static Date parseDate(String dateString) {
        Date result;
        // Only the literal text "null" yields null; a null argument throws NullPointerException.
        if (dateString.equals("null")) {
            result = null;
        } else {
            // Strips ".0" so that a number printed as a double still parses, for example "1500.0"
            // becomes 1500 ms since the epoch.
            result = new Date(Long.parseLong(dateString.replace(".0", "")));
        }
        return result;
    }

    public static Date extractEventDate(JSONObject eventObject) {
        ExceptionPrintingJSONObject event = new ExceptionPrintingJSONObject(eventObject);
        String dateString = event.getString("date");
        return createDate(dateString);
    }

    @Nullable
    public static Date createDate(@NonNull String dateString) {
        Date date;
        try {
            // Rewriting the UTC designator Z as +0000 lets the numeric-offset pattern accept it.
            // Text that does not match gives null instead of an exception.
            date = DATE_FORMAT.parse(dateString.replace("Z", "+0000"));
        } catch (ParseException e) {
            date = null;
        }
        return date;
    }

    public static String createDateString(@NonNull Date date) {
        return DATE_FORMAT.format(date);
    }

    public static String stringifyDate(Date date) {
        // For example, a Date at 1500 ms gives "new Date(1500)".
        return "new Date(" + date.getTime() + ")";
    }
}
