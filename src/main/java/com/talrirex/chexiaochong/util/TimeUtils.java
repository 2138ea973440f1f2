/*
 * Gives the current date and month as numbers, strings or Dates in the device's time zone, and
 * formats or parses dates with the patterns it is given.
 */
package com.talrirex.chexiaochong.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class TimeUtils {

    public static long dateToLong(Date date) {
        return date.getTime();
    }

    /**
     * yyyy-MM-dd
     */
    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    public static Date toDate(String date, SimpleDateFormat format) throws ParseException {
        return format.parse(date);
    }

    public static int getNowYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 1 to 12.
     */
    public static int getNowMonth() {
        // Calendar months count from 0, hence the added 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getNowDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The month of the date as yyyy-MM; month is 1 to 12.
     */
    public static String formatMonth(int year, int month, int day) {
        // Zero padding makes month 3 come out as "03" and keeps years four digits wide.
        return String.format(Locale.CHINA, "%04d-%02d", year, month);
    }

    /**
     * The previous month as yyyy-MM.
     */
    public static String getLastMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar carries the change across years, so in January this gives December of the year
        // before.
        calendar.add(Calendar.MONTH, -1);
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(calendar.getTime());
    }

    /**
     * Now.
     */
    public static Date getNewTodayDate() {
        return new Date();
    }

    /**
     * The start of tomorrow.
     */
    public static Date geTomorrowDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Added after the time is cleared; the day rolls into the next month or year where needed,
        // so the 31st becomes the 1st.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }
}
