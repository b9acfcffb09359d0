// Stand-in for amberhome's Locale library Timezone: a java.util.TimeZone chosen by id.
package de.amberhome.locale;

import java.util.TimeZone;

public class Timezone {
	private TimeZone zone = TimeZone.getDefault();

	public void Initialize2(String id) {
		zone = TimeZone.getTimeZone(id);
	}

	/** Offset from UTC of the zone at that instant (daylight saving included), in ms. */
	public long GetOffset(long ticks) {
		return zone.getOffset(ticks);
	}
}
