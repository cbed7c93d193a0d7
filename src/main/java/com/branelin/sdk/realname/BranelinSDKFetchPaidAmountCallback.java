/*
 * Receives a paid-amount query's result: parsed amount info on success, an error otherwise.
 */
package com.branelin.sdk.realname;

import com.base.IPublic;
import com.branelin.core.info.BranelinSDKError;

public interface BranelinSDKFetchPaidAmountCallback extends IPublic {
    void onSuccess(BranelinSDKRealnamePaidAmountInfo amountInfo);
    void onFail(BranelinSDKError error);
}
