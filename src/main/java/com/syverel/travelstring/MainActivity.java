/*
 * Unity's game activity, which forwards each lifecycle, back, activity result and permission
 * callback to ThirdSDK. On every callback except onDestroy, ThirdSDK runs after the Unity base has
 * handled it.
 */
package com.syverel.travelstring;

import android.content.Intent;
import android.os.Bundle;

import com.syverel.sdk.ThirdSDK;
import com.unity3d.player.UnityPlayerActivity;

//Unity 游戏的 Activity, 把生命周期转给 ThirdSDK
public class MainActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both calls come after super.onCreate, so the Unity player is set up before any channel
        // code receives this activity.
        ThirdSDK.registerActivity(this);
        ThirdSDK.onCreateActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ThirdSDK.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThirdSDK.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ThirdSDK.onStop();
    }

    @Override
    protected void onDestroy() {
        // Here the order is reversed, so ThirdSDK is told before the Unity base tears the activity
        // down.
        ThirdSDK.onDestroy();
        super.onDestroy();
    }

    // The game decides what back does, so the activity is not finished here.
    @Override
    public void onBackPressed() {
        ThirdSDK.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ThirdSDK.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // ThirdSDKTest drives the agreement result to Unity through this forwarding, after the
        // permissions it asked for are granted.
        ThirdSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
