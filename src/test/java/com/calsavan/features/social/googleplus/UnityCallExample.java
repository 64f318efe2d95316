package com.calsavan.features.social.googleplus;

import android.app.Activity;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays Unity's part: sets UnityPlayer.currentActivity, then calls the public static method named
 * by -Dcall with the strings of the JSON array -Dargs (null stands for a null), and prints the
 * intent started for result, or the value returned.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityCallExample {
	@Test
	public void call() throws Exception {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;

		final JSONArray json = new JSONArray(System.getProperty("args", "[]"));
		final Object[] args = new Object[json.length()];
		for (int i = 0; i < args.length; i++) {
			args[i] = json.isNull(i) ? null : json.getString(i);
		}

		final String name = System.getProperty("call");
		for (Method method : GooglePlusShare.class.getMethods()) {
			if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())) {
				final Object result = method.invoke(null, args);
				final IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
				if (started == null) {
					System.out.println(name + " returned " + result);
					return;
				}
				final Intent intent = started.intent;
				System.out.println(name + " started for result, request code " + started.requestCode
						+ ", action " + intent.getAction() + ", type " + intent.getType());
				for (String key : intent.getExtras().keySet()) {
					System.out.println("  " + key + " = " + intent.getExtras().get(key));
				}
				return;
			}
		}
		throw new NoSuchMethodException(name);
	}
}
