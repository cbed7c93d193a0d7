/*
 * Holds an immutable real-name result: one of four statuses and an optional birthday text.
 */
package com.branelin.sdk.realname;

import com.base.IPublic;

/**
 * 实名认证信息: the status, and the birthday once verified.
 */
public class BranelinSDKRealNameInfo implements IPublic {

    /**
     * Declaration order fixes the ordinals 0 to 3, so reordering the constants changes ordinal()
     * and compareTo results.
     */
    public enum BranelinSDKRealNameStatus implements IPublic {
        Verified,
        NotAuthentication,
        Verifying,
        VerifyFailed
    }

    private final BranelinSDKRealNameStatus status;
    /**
     * Null unless the two-argument constructor supplied it.
     */
    private final String birthday;

    /**
     * Status-only form for results without a birthday, which is then null.
     */
    public BranelinSDKRealNameInfo(BranelinSDKRealNameStatus status) {
        this(status, null);
    }

    public BranelinSDKRealNameInfo(BranelinSDKRealNameStatus status, String birthday) {
        this.status = status;
        this.birthday = birthday;
    }

    public BranelinSDKRealNameStatus getStatus() {
        return status;
    }

    public String getBirthday() {
        return birthday;
    }

    @Override
    public String toString() {
        return "BranelinSDKRealNameInfo{status=" + status + ", birthday=" + birthday + '}';
    }
}
