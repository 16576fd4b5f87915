/*
 * Decides whether an app id falls inside one of a fixed set of evening time windows, and formats
 * millisecond timestamps as text. A lazily created singleton holds the window list, which the
 * first isInterceptTime call fills through initData and which is only read after that. Each
 * window's start and stop are compared as "yyyy-MM-dd HH:mm:ss" strings against the current time
 * formatted the same way. Because every field is zero-padded and fixed-width, comparing the
 * strings as text puts them in the same order as the times they stand for.
 */
package com.teltavia.wuxi.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 控制跳转时间
 * */

public class InterceptForTimeUtil {

    /**
     * Entries are appId/start/stop triples; empty until the first isInterceptTime call. One appId
     * can have several windows, for example "26", "27" and "12" each appear twice.
     */
    private ArrayList<InterceptTimeBean> interceptTimeList = new ArrayList<InterceptTimeBean>();
    /**
     * volatile so that the double-checked locking in getInstance never hands out a reference to a
     * partly constructed object.
     */
    private static volatile InterceptForTimeUtil instance = null;

    public static InterceptForTimeUtil getInstance() {
        // The outer check skips locking once the instance exists; the inner check under the lock
        // stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (InterceptForTimeUtil.class) {
                if (instance == null) {
                    instance = new InterceptForTimeUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 时间戳转字符串
     */
    public String timeStamp(long timestamp) {
        Date date = new Date(timestamp);// 时间戳
        // A new SimpleDateFormat is made on each call because the class is not thread-safe; it
        // formats in the device's default time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String str = null;
        try {
            str = df.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null only if format threw.
        return str;
    }

    /**
     * Same as timeStamp but keeps only the date part, also in the default time zone.
     */
    public String timeForDayStamp(long timestamp) {
        Date date = new Date(timestamp);// 时间戳
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String str = null;
        try {
            str = df.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * True only when appId is one of the listed cases and the current time lies strictly between
     * the start and stop of a window stored for that id. Both bounds are exclusive: at exactly
     * 21:00:00 on an entry's day, compareTo returns 0, so the answer is false; at 22:30:00 it is
     * true.
     */
    public boolean isInterceptTime(String appId) {
        if (interceptTimeList.isEmpty()) {
            initData();
        }
        // A switch on a String throws NullPointerException when appId is null.
        switch (appId) {
            case "2":
            case "5":
            case "7":
            case "10":
            case "12":
            case "15":
            case "17":
            case "18":
            case "19":
            case "22":
            case "24":
            case "25":
            case "26":
            case "27":
            case "30":
            case "33":
            case "35":
            case "36":
            case "37":
            case "38":
            case "39":
            case "3":
            case "21":
                // Every listed case id has at least one entry in initData; the loop returns on the
                // first window that contains now.
                for (int i = 0; i < interceptTimeList.size(); i++) {
                    if (appId.equals(interceptTimeList.get(i).appId) &&
                            timeStamp(System.currentTimeMillis()).compareTo(interceptTimeList.get(i).startTime) > 0 &&
                            timeStamp(System.currentTimeMillis()).compareTo(interceptTimeList.get(i).StopTime) < 0) {
                        return true;
                    }
                }
                break;
            // Ids outside the list return false without scanning the windows.
            default:
                return false;
        }
        return false;
    }

    /**
     * An inner class, so each bean is tied to the singleton that created it; times use the same
     * pattern as timeStamp so the string comparison holds.
     */
    class InterceptTimeBean {
        String appId;
        String startTime;
        String StopTime;

        InterceptTimeBean(String appId, String startTime, String stopTime) {
            this.appId = appId;
            this.startTime = startTime;
            StopTime = stopTime;
        }
    }

    /**
     * Appends 26 windows on each call, so it relies on the isEmpty guard to run once. All but one
     * run from 21:00:00 to 23:59:59; the second "26" entry starts at 11:05:00.
     */
    private void initData() {
        interceptTimeList.add(new InterceptTimeBean("26", "2019-05-23 21:00:00", "2019-05-23 23:59:59"));
        interceptTimeList.add(new InterceptTimeBean("26", "2019-05-22 11:05:00", "2019-05-22 23:59:59"));
        interceptTimeList.add(new InterceptTimeBean("35", "2019-05-27 21:00:00", "2019-05-27 23:59:59"));
        interceptTimeList.add(new InterceptTimeBean("25", "2019-05-30 21:00:00", "2019-05-30 23:59:59"));

        interceptTimeList.add(new InterceptTimeBean("38", "2019-06-03 21:00:00", "2019-06-03 23:59:59"));
        interceptTimeList.add(new InterceptTimeBean("30", "2019-06-06 21:00:00", "2019-06-06 23:59:59"));
        interceptTimeList.add(new InterceptTimeBean("39", "2019-06-10 21:00:00", "2019-06-10 23:59:59"));
        interceptTimeList.add(new InterceptTimeBean("3", "2019-06-13 21:00:00", "2019-06-13 23:59:59"));

        interceptTimeList.add(new InterceptTimeBean("18", "2019-06-17 21:00:00", "2019-06-17 23:59:59"));
        interceptTimeList.add(new InterceptTimeBean("19", "2019-06-20 21:00:00", "2019-06-20 23:59:59"));
        interceptTimeList.add(new InterceptTimeBean("27", "2019-06-24 21:00:00", "2019-06-24 23:59:59"));
        interceptTimeList.add(new InterceptTimeBean("12", "2019-06-24 21:00:00", "2019-06-24 23:59:59"));
        interceptTimeList.add(new InterceptTimeBean("15", "2019-06-24 21:00:00", "2019-06-24 23:59:59"));
        interceptTimeList.add(new InterceptTimeBean("5", "2019-06-27 21:00:00", "2019-06-27 23:59:59"));

        interceptTimeList.add(new InterceptTimeBean("33", "2019-07-01 21:00:00", "2019-07-01 23:59:59"));
        interceptTimeList.add(new InterceptTimeBean("37", "2019-07-04 21:00:00", "2019-07-04 23:59:59"));
        interceptTimeList.add(new InterceptTimeBean("2", "2019-07-08 21:00:00", "2019-07-08 23:59:59"));
        interceptTimeList.add(new InterceptTimeBean("17", "2019-07-11 21:00:00", "2019-07-11 23:59:59"));
        interceptTimeList.add(new InterceptTimeBean("22", "2019-07-15 21:00:00", "2019-07-15 23:59:59"));
        interceptTimeList.add(new InterceptTimeBean("36", "2019-07-18 21:00:00", "2019-07-18 23:59:59"));
        interceptTimeList.add(new InterceptTimeBean("27", "2019-07-22 21:00:00", "2019-07-22 23:59:59"));
        interceptTimeList.add(new InterceptTimeBean("24", "2019-07-25 21:00:00", "2019-07-25 23:59:59"));
        interceptTimeList.add(new InterceptTimeBean("10", "2019-07-29 21:00:00", "2019-07-29 23:59:59"));
        interceptTimeList.add(new InterceptTimeBean("7", "2019-08-01 21:00:00", "2019-08-01 23:59:59"));
        interceptTimeList.add(new InterceptTimeBean("12", "2019-08-05 21:00:00", "2019-08-05 23:59:59"));
        interceptTimeList.add(new InterceptTimeBean("21", "2019-08-08 21:00:00", "2019-08-08 23:59:59"));
    }
}
