/*
 * init registers one shared listener with every enabled provider except the passive one. Each fix
 * it gets goes straight to the native setter. The three provider callbacks do nothing, so turning
 * a provider on or off changes nothing until init runs again.
 */
package com.tencent.nmrq.lib;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

/**
 * Hands every location fix to the engine: latitude, then longitude.
 */
public class AnI2dLocationManager implements LocationListener {
	private static final String TAG = "AnI2dLocationManager";
	private static AnI2dLocationManager instance = null;

	public static AnI2dLocationManager getInstance() {
		if (instance == null)
			instance = new AnI2dLocationManager();
		return instance;
	}

	public static void init(Activity activity) {
		LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		try {
			// getProviders(true) lists only enabled providers. Updates come at most every 60000 ms
			// or after 100 m of movement, on the main looper whatever thread called init.
			for (String provider : lm.getProviders(true))
				if (!LocationManager.PASSIVE_PROVIDER.equals(provider))
					lm.requestLocationUpdates(provider, 60000, 100, getInstance(), Looper.getMainLooper());
		} catch (SecurityException e) {
			// The whole loop is inside the try, so a missing permission on one provider skips
			// every provider after it.
			Log.w(TAG, "no location permission", e);
		}
	}

	public void onLocationChanged(Location location) {
		AnI2dActivity.nativeSetLocation(location.getLatitude(), location.getLongitude());
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onProviderDisabled(String provider) {
	}
}
