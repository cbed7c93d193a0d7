package com.branelin.sdk.addiction;

import com.base.IPublic;
import com.branelin.core.info.BranelinSDKError;

/**
 * Receives the outcome of an id-card verification: success carries nothing, failure carries an SDK
 * error.
 */
public interface BranelinSDKVerifyIdCardCallback extends IPublic {
    void onSuccess();
    void onFail(BranelinSDKError error);
}
