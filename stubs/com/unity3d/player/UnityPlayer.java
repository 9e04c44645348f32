// Stand-in for the Unity engine's player (the host of a Unity game), not the real one.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game Activity keeps one in a field (as UnityPlayerActivity.mUnityPlayer does); creating it with the Activity
 * makes that Activity the currentActivity. UnitySendMessage stands for delivery to the game's scripts: it keeps every
 * message as {gameObject, methodName, message} in {@link #messages} (tests read and clear it) and prints it.
 */
public class UnityPlayer {
    public static Activity currentActivity;

    public static final List<String[]> messages = new CopyOnWriteArrayList<>();

    public UnityPlayer(Context context) {
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
    }

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        messages.add(new String[]{gameObject, methodName, message});
        System.out.println("UnitySendMessage(" + gameObject + ", " + methodName + ", " + message + ")");
    }
}
