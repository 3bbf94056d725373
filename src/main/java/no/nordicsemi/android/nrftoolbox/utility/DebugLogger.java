package no.nordicsemi.android.nrftoolbox.utility;

import android.util.Log;

/**
 * Passes the app's debug messages on to the system log.
 */
public class DebugLogger {
	public static void d(final String tag, final String text) {
		Log.d(tag, text);
	}

	public static void w(final String tag, final String text) {
		Log.w(tag, text);
	}

	public static void e(final String tag, final String text) {
		Log.e(tag, text);
	}
}
