/*
 * Stand-in for AndEngine's Debug, written from DonutCoaster's calls.
 */
package org.anddev.andengine.util;

import android.util.Log;

public class Debug {
	public static void e(final Throwable pThrowable) {
		Log.e("AndEngine", "Exception", pThrowable);
	}
}
