/*
 * Result of a paid-amount query: the amount reported by the server plus a limit status whose
 * numeric code is exposed through getStatusCode.
 */
package com.branelin.sdk.realname;

import com.base.IPublic;

/**
 * 充值限额信息
 */
public class BranelinSDKRealnamePaidAmountInfo implements IPublic {

    /**
     * Codes run from 0 for NORMAL to 3; the manager picks a constant by matching the server's
     * status text to its name.
     */
    public enum Status implements IPublic {
        //正常情况
        NORMAL(0),
        //用户不满8周岁
        FORBIDDEN_USER_UNDER_EIGHT(1),
        //充值金额超限
        FORBIDDEN_AMOUNT_EXCEED_LIMIT(2),
        //单次充值超限
        FORBIDDEN_ONCE_EXCEED_LIMIT(3);

        private int statusCode;

        Status(int statusCode) {
            this.statusCode = statusCode;
        }

        public int getStatusCode() {
            return statusCode;
        }

    }

    /**
     * Static, so one value is shared by every instance and shown by each toString; the constructor
     * never sets it.
     */
    private static int queryAmount;
    private int rechargeAmount;
    private Status status;

    /**
     * rechargeAmount receives the server-reported amount; status should be non-null, since
     * toString calls getStatusCode on it.
     */
    public BranelinSDKRealnamePaidAmountInfo(int rechargeAmount, Status status) {
        this.rechargeAmount = rechargeAmount;
        this.status = status;
    }

    public static int getQueryAmount() {
        return queryAmount;
    }

    public static void setQueryAmount(int queryAmount) {
        BranelinSDKRealnamePaidAmountInfo.queryAmount = queryAmount;
    }

    public int getRechargeAmount() {
        return rechargeAmount;
    }

    public Status getStatus() {
        return status;
    }

    @Override
    public String toString() {
        // queryAmount shows the shared static value, 0 unless setQueryAmount has been called.
        return "BranelinSDKRealnamePaidAmountInfo{" +
                "queryAmount=" + queryAmount +
                ", rechargeAmount=" + rechargeAmount +
                ",statusCode=" + status.getStatusCode() +
                '}';
    }

}
