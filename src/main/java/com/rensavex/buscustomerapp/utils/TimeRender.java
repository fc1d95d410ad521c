/*
 * Formats and parses dates with a new SimpleDateFormat on every call, in the China locale, so no
 * formatter is shared between calls. The compare helpers parse their inputs and answer false for
 * input that is null or cannot be parsed. weeks builds the 21-day calendar behind both
 * getThisWeekDate variants, starting at the Sunday of the week that holds the given date.
 */
package com.rensavex.buscustomerapp.utils;

import com.rensavex.buscustomerapp.model.bean.DateJoe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dates as the screens show, send and compare them. A day is "yyyy-MM-dd" everywhere (the REST
 * calendar's riqi, DateJoe's totalDate, a ticket's busTime), a departure "yyyy-MM-dd HH:mm".
 */
public class TimeRender {
    private static final String DAY = "yyyy-MM-dd";

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String pattern, String text) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getFullDateStr() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    /**
     * 今天 yyyy-MM-dd, the form of a ticket's busTime
     */
    public static String getFullDateStr1() {
        return format(DAY, new Date());
    }

    /**
     * 今天 yyyy-MM-dd, the first ten characters of a trip's ccsj
     */
    public static String getFullDateStr5() {
        return format(DAY, new Date());
    }

    /**
     * 当前月 1-12
     */
    public static int getFullDateStr7() {
        // Calendar months run 0 to 11, hence the +1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 年、月、日 without leading zeros, e.g. {"2026", "3", "5"}
     */
    public static String[] getFullDateStr9() {
        return format("yyyy-M-d", new Date()).split("-");
    }

    /**
     * 年、月、日, e.g. {"2026", "03", "05"}
     */
    public static String[] getFullDateStr10() {
        return format(DAY, new Date()).split("-");
    }

    /**
     * 月行程单的月份：下个月 1-12 (a month ticket is bought for the coming month)
     */
    public static int getMonth() {
        Calendar calendar = Calendar.getInstance();
        // Adding a month rolls December over into January of the next year, so the result in
        // December is 1, never 13.
        calendar.add(Calendar.MONTH, 1);
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * 选中的日期 yyyy-MM-dd
     */
    public static String timeToStr(Date date) {
        return format(DAY, date);
    }

    /**
     * @return true while the day of busTime is not before the day of now (both start with yyyy-MM-dd)
     */
    public static boolean compareTime2(String now, String busTime) {
        try {
            // parse reads from the start of the text and may ignore what follows, so a busTime
            // such as "yyyy-MM-dd HH:mm" still parses as its day. Equal days are not before each
            // other, so a trip today answers true.
            return !parse(DAY, busTime).before(parse(DAY, now));
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    /**
     * @return true when the day (yyyy-MM-dd) is today or later, so it can still be picked
     */
    public static boolean compareTime3(String day) {
        try {
            // Both sides are midnight of their day, so the hour of now does not matter.
            return !parse(DAY, day).before(parse(DAY, getFullDateStr1()));
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    /**
     * @return true when the departure (yyyy-MM-dd HH:mm) has passed: 已发车
     */
    public static boolean compareTime666(String time) {
        try {
            // The pattern has no seconds, so a departure at 08:30 counts as passed from
            // 08:30:00.001 onwards.
            return parse("yyyy-MM-dd HH:mm", time).before(new Date());
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    /**
     * 日历：从本周日起三周 21 天，一行一周. week is 0 (周日) to 6 (周六); days before today are not shown.
     */
    public static List<DateJoe> getThisWeekDate(Date date) {
        return weeks(date, false);
    }

    /**
     * Like getThisWeekDate, and Saturdays and Sundays are also flagged with setWeek(true).
     */
    public static List<DateJoe> getThisWeekDate1(Date date) {
        return weeks(date, true);
    }

    /**
     * Builds three weeks, seven days each, from the Sunday on or before date. Each DateJoe gets
     * its day of the month, weekday 0 to 6, month 1 to 12, the full yyyy-MM-dd and isShow.
     */
    private static List<DateJoe> weeks(Date date, boolean flagWeekend) {
        Calendar today = Calendar.getInstance();
        today.setTime(date);
        String todayStr = format(DAY, date);
        Calendar day = (Calendar) today.clone();
        // DAY_OF_WEEK is 1 for Sunday up to 7 for Saturday, so a Wednesday (4) steps back 3 days;
        // Wednesday the 4th goes back to Sunday the 1st.
        day.add(Calendar.DAY_OF_MONTH, -(today.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        List<DateJoe> list = new ArrayList<>();
        for (int i = 0; i < 21; i++) {
            DateJoe joe = new DateJoe();
            // Gives 0 for Sunday up to 6 for Saturday.
            int week = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            joe.setDay(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            joe.setWeek(week);
            joe.setMounth(String.valueOf(day.get(Calendar.MONTH) + 1));
            joe.setTotalDate(format(DAY, day.getTime()));
            // Plain text comparison works because both sides are zero-padded yyyy-MM-dd. Days from
            // the first Sunday up to yesterday get isShow false.
            joe.isShow = joe.getTotalDate().compareTo(todayStr) >= 0;
            if (flagWeekend && (week == 0 || week == 6)) {
                // The boolean setWeek is called only for days 0 and 6, and only from
                // getThisWeekDate1.
                joe.setWeek(true);
            }
            list.add(joe);
            // Adding to DAY_OF_MONTH carries into the next month and year, so the 21 days run on
            // across month ends.
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }
}
