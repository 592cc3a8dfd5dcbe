package com.syverel.sdk;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

//发送消息到 Unity
public class SyverelSDK {

    // The Unity game object, and its method, that receive every SDK message.
    private static final String GAME_OBJECT = "SyverelSDK";
    private static final String METHOD = "OnSDKMessage";

    public static void SendToUnity(JSONObject data) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, METHOD, data.toString());
    }
}
