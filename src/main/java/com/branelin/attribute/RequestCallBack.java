/*
 * Receives the attribution outcome; SEAttributeSDK delivers both methods through
 * ThreadUtil.runOnMainThread.
 */
package com.branelin.attribute;

import com.base.IPublic;

public interface RequestCallBack extends IPublic {
    void attributeDataSuccess(String result);

    void attributeDataFailure(BranelinAttributeError error);
}
