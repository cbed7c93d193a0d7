/*
 * Only stores a local message's type, text and time; toString prints them all.
 */
package com.tencent.android.tpush;

/**
 * Stand-in for the Tencent push SDK (not the real one): only the members this project calls.
 */
public class XGLocalMessage {
    private int type;
    private String title;
    private String content;
    private String date;
    private String hour;
    private String min;

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setMin(String min) {
        this.min = min;
    }

    @Override
    public String toString() {
        return "{type=" + type + ", title=" + title + ", content=" + content + ", at " + date + " " + hour + ":" + min + "}";
    }
}
