// Stand-in for Martin Pearman's AndroidResources library: looks up the app's string resources by name.
package uk.co.martinpearman.b4a.androidresources;

import android.content.Context;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class AndroidResources {

	/** A new Map with every key of map, valued by the app's string resource of that name, else map's value. */
	public Map GetApplicationStrings(Map map) {
		Map out = new Map();
		out.Initialize();
		Context ctx = BA.applicationContext;
		Object entries = map.IsInitialized() ? map.getObject() : null;
		if (!(entries instanceof java.util.Map))
			return out;
		for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) entries).entrySet()) {
			Object value = e.getValue();
			if (ctx != null) {
				int id = ctx.getResources().getIdentifier(String.valueOf(e.getKey()), "string", ctx.getPackageName());
				if (id != 0)
					value = ctx.getString(id);
			}
			out.Put(e.getKey(), value);
		}
		return out;
	}
}
