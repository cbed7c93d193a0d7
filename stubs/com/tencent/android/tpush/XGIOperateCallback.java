package com.tencent.android.tpush;

/**
 * Stand-in for the Tencent push SDK (not the real one): only the members this project calls.
 */
public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
