package com.mopub;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

/**
 * The Unity bridge: the game's activity, as the Unity player holds it, and messages back to
 * Unity's objects.
 */
public class MopubUnityPlugin {
    public static Activity mActivity = UnityPlayer.currentActivity;

    public static void callBackToUnity(String object, String method, String message) {
        UnityPlayer.UnitySendMessage(object, method, message);
    }
}
