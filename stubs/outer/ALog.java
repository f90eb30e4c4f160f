/*
 * STAND-IN: the outside logging helper; hands every message on to android.util.Log.
 */
package outer;

import android.util.Log;

public class ALog {

	public static void i(String tag, String message) {
		Log.i(tag, message);
	}
}
