package com.branelin.sdk.realname;

import androidx.annotation.NonNull;

import com.base.IPublic;

public class BranelinSDKRealnameHeartBeat implements IPublic {

    private static Long totalTime_ms;
    private static Long totalTimeIdCard_ms;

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

    private static HeartBeatStatus status;

    public BranelinSDKRealnameHeartBeat(Long totalTime_ms, Long totalTimeIdCard_ms, HeartBeatStatus status) {
        BranelinSDKRealnameHeartBeat.totalTime_ms = totalTime_ms;
        BranelinSDKRealnameHeartBeat.totalTimeIdCard_ms = totalTimeIdCard_ms;
        BranelinSDKRealnameHeartBeat.status = status;
    }

    public static Long getTotalTime_ms() {
        return totalTime_ms;
    }

    public static Long getTotalTimeIdCard_ms() {
        return totalTimeIdCard_ms;
    }

    public static HeartBeatStatus getStatus() {
        return status;
    }

    @NonNull
    @Override
    public String toString() {
        return "BranelinSDKRealnameHeartBeatInfo{" +
                "totalTime_ms=" + totalTime_ms +
                ", totalTimeIdCard_ms=" + totalTimeIdCard_ms +
                ",status=" + status.getCode() +
                '}';
    }
}
