package com.branelin.sdk.addiction;

import com.base.IPublic;
import com.branelin.core.info.BranelinSDKError;

/**
 * Receives the outcome of an id-card info fetch: the parsed card on success, otherwise the SDK
 * error.
 */
public interface BranelinSDKFetchIdCardInfoCallback extends IPublic {
    void onSuccess(BranelinSDKIdCardInfo info);
    void onFail(BranelinSDKError error);
}
