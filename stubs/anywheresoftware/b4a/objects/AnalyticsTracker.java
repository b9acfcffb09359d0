// Stand-in for the B4A AnalyticsTracker (Google Analytics, a host service): there is no analytics here, so
// Start and Stop do nothing.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class AnalyticsTracker {

	public void Start(BA ba) {
	}

	public void Stop(BA ba) {
	}
}
