// Stand-in for the B4A runtime's ServiceHelper: host plumbing of a B4A service (foreground notification, process
// bookkeeping). Nothing of it is needed here, so both members do nothing.
package anywheresoftware.b4a.objects;

import android.app.Service;

public class ServiceHelper {

	public ServiceHelper(Service service) {
	}

	public static void init() {
	}
}
