// Stand-in for the Unity engine's UnityPlayerActivity: Unity is not rebuilt here, so the game's
// activity is a plain Activity.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
