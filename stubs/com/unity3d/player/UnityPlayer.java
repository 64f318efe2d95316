// Stand-in for the Unity engine's player, which is not rebuilt here: Unity sets currentActivity
// to the game's activity before it calls a plug-in.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
	public static Activity currentActivity;
}
