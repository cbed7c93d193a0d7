/*
 * Holds one local push message as mutable strings set through its setters. The values are stored
 * as given, with no check of the date, hour or minute format.
 */
package com.branelin.sdk.push;

import com.base.IPublic;

/**
 * 本地推送消息: title, content, date (yyyyMMdd), hour (00-23) and minute (00-59).
 */
public class BranelinSDKLocalMsg implements IPublic {
    private String title;
    private String content;
    private String date;
    private String hour;
    /**
     * The minute field is named min, with getMin and setMin; every field stays null until its
     * setter is called.
     */
    private String min;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }
}
