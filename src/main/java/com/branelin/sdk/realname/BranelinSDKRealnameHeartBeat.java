/*
 * Read-only value holding two elapsed-time totals in milliseconds and an anti-addiction status,
 * with a toString that prints the status by its numeric code.
 */
package com.branelin.sdk.realname;

import androidx.annotation.NonNull;

import com.base.IPublic;

public class BranelinSDKRealnameHeartBeat implements IPublic {

    /**
     * Boxed Long, so either total can be null when null is passed in; toString then prints "null".
     */
    private Long totalTime_ms;
    private Long totalTimeIdCard_ms;

    /**
     * Each status carries a fixed int code; toString prints that code rather than the constant's
     * name.
     */
    public enum HeartBeatStatus {
        NORMAL(0),
        ADDICTION_PREVENT(1);

        private int code;

        HeartBeatStatus(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private HeartBeatStatus status;

    public BranelinSDKRealnameHeartBeat(Long totalTime_ms, Long totalTimeIdCard_ms, HeartBeatStatus status) {
        this.totalTime_ms = totalTime_ms;
        this.totalTimeIdCard_ms = totalTimeIdCard_ms;
        this.status = status;
    }

    public Long getTotalTime_ms() {
        return totalTime_ms;
    }

    public Long getTotalTimeIdCard_ms() {
        return totalTimeIdCard_ms;
    }

    public HeartBeatStatus getStatus() {
        return status;
    }

    @NonNull
    @Override
    public String toString() {
        // Throws NullPointerException when status is null, because getCode is called on it.
        return "BranelinSDKRealnameHeartBeatInfo{" +
                "totalTime_ms=" + totalTime_ms +
                ", totalTimeIdCard_ms=" + totalTimeIdCard_ms +
                ",status=" + status.getCode() +
                '}';
    }
}
