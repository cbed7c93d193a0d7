package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Unity's player (not the engine): the game's current activity, and the messages sent
 * to Unity's objects, kept as {object, method, message} and printed.
 */
public class UnityPlayer {
    public static Activity currentActivity;
    public static final List<String[]> messages = new ArrayList<>();

    public static void UnitySendMessage(String object, String method, String message) {
        messages.add(new String[]{object, method, message});
        System.out.println("UnityPlayer: " + object + "." + method + "(" + message + ")");
    }
}
