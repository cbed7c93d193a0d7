/*
 * Connects the attribution SDK to Unity: attribute() starts SEAttributeSDK on the main thread with
 * the activity held by MopubUnityPlugin, and its callback forwards either the success payload or a
 * JSON form of the error to the Unity object "MopubManager" through
 * MopubUnityPlugin.callBackToUnity.
 */
package com.branelin.engine;

import com.base.IPublic;
import com.base.util.LogUtil;
import com.base.util.ThreadUtil;
import com.mopub.MopubUnityPlugin;
import com.branelin.attribute.RequestCallBack;
import com.branelin.attribute.SEAttributeSDK;
import com.branelin.attribute.BranelinAttributeError;

import org.json.JSONObject;

public class AttributeUnityPlugin implements IPublic {
	/**
	 * Builds a flat JSON string from the error's domain and client fields; if a put throws, the
	 * stack trace is printed and the fields added so far are still returned.
	 */
	public static String BranelinAttributeErrorToJson(BranelinAttributeError error){
		JSONObject _jsonObject = new JSONObject();

		try {
			_jsonObject.put("errorDomain", error.getErrorDomain());
			_jsonObject.put("domainCode",error.getDomainCode());
			_jsonObject.put("domainMessage",error.getDomainMessage());
			_jsonObject.put("clientCode",error.getClientCode());
			_jsonObject.put("clientMessage",error.getClientMessage());
			Throwable _exception = error.getException();
			// When the error carries no exception, the "exception" key holds the literal string
			// "Null" rather than a JSON null.
			String _exceptionMsg = "Null";
			if (_exception != null){
				_exceptionMsg = _exception.toString();
			}
			_jsonObject.put("exception",_exceptionMsg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return _jsonObject.toString();
	}

	public static void attribute(){
		LogUtil.e("AttributeUnityPlugin begin");
		// The start call is handed to ThreadUtil.runOnMainThread rather than made on the caller's
		// thread.
		ThreadUtil.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				SEAttributeSDK.getInstance().start(MopubUnityPlugin.mActivity, new RequestCallBack() {
					@Override
					public void attributeDataFailure(BranelinAttributeError error) {
						LogUtil.e("AttributeUnityPlugin attributeDataFailure error:"+error.toString());
						MopubUnityPlugin.callBackToUnity("MopubManager","attributeDataFailure",BranelinAttributeErrorToJson(error));
					}

					@Override
					public void attributeDataSuccess(String info) {
						LogUtil.e("AttributeUnityPlugin attributeDataSuccess");
						// The success info string goes to Unity unchanged; only failures are
						// converted to JSON here.
						MopubUnityPlugin.callBackToUnity("MopubManager","attributeDataSuccess",info);
					}
				});
			}
		});
	}
}
