// Stand-in for the Unity engine's UnityPlayer: Unity is not rebuilt here. UnitySendMessage logs,
// under the tag UnityPlayer, what the game object's method would receive.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", gameObject + "." + method + ": " + message);
    }
}
