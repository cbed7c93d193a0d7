package com.branelin.sdk.realname;

import com.base.IPublic;
import com.branelin.core.info.BranelinSDKError;

/**
 * Receives the outcome of a real-name lookup: the info on success, otherwise the SDK error.
 */
public interface BranelinSDKRealNameInfoCallback extends IPublic {
    void onSuccess(BranelinSDKRealNameInfo info);
    void onFail(BranelinSDKError error);
}
