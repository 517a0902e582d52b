/*
 * Small Android helpers. One vibrates the device and plays the default notification sound, and the
 * other looks up a string resource by its name.
 */
package com.solderia.gat.driver.util;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import timber.log.Timber;

public class AndroidUtil {

	public static void vibrate(final Context context, final long milliseconds){
		// Any failure, such as getRingtone returning null, is only logged, and a vibration that
		// has already started is not undone.
		try {
			// Vibrate
			Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			v.vibrate(milliseconds);
			// Play Sound
			Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone r = RingtoneManager.getRingtone(context, notification);
			r.play();
		} catch (Exception e) {
			Timber.e(e,"Play a notification sound failed");
		}
	}
	
	/**
	 * Get the string by name.
	 */
	public static String getStringByName(Context context, String name){
		String packageName = context.getPackageName();
		// getIdentifier returns 0 when no string with that name exists, so an unknown name yields
		// the empty string instead of an exception.
		int resId = context.getResources().getIdentifier(name, "string", packageName);
		if(resId > 0)
			return context.getString(resId);
		return "";
	}

}
