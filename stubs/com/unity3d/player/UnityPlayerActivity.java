// Stand-in for the Unity game engine's activity: a plain Activity, since the engine can't be had here.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
