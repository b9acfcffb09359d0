// Stand-in for the B4A runtime's BA: a module's context, its sub table and the event dispatch
// that calls a module's subs (methods named _<lower-case name>) by name.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;

/**
 * Unlike the B4A runtime, which skips an event raised while its activity is paused unless
 * allowDuringPause is set, this stub's raiseEvent2 ignores that flag and always dispatches.
 * onActivityResult is also empty here, whereas the runtime passes the result on to the object
 * waiting for it.
 */
public class BA {
	public static Context applicationContext;
	public static Handler handler = new Handler(Looper.getMainLooper());
	public static Locale cul = Locale.US;
	public static ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
	/** The activity that was created or resumed last; dialogs of non-activity modules go there. */
	public static WeakReference<Activity> currentActivity = new WeakReference<Activity>(null);
	public Context context;
	public Activity activity;
	public View vg;
	public BA processBA;
	public Object eventsTarget;
	public HashMap<String, Method> htSubs;
	public String className;
	public String packageName;
	public Service service;
	public SharedProcessBA sharedProcessBA;
	private Exception lastException;

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
	}

	public interface SubDelegator {
		Object SubNotFound = new Object();
		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	/** Module BA: a process BA (vg null) or an activity BA (context is the activity). */
	public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
		if (applicationContext == null && context != null)
			applicationContext = context.getApplicationContext();
		this.context = context;
		this.vg = vg;
		this.packageName = packageName;
		this.className = className;
		if (processBA == null) {
			this.processBA = this;
			this.sharedProcessBA = new SharedProcessBA();
		} else {
			this.processBA = processBA;
			this.sharedProcessBA = processBA.sharedProcessBA;
			this.htSubs = processBA.htSubs;
		}
		if (context instanceof Activity) {
			activity = (Activity) context;
			eventsTarget = context;
			currentActivity = new WeakReference<Activity>(activity);
		}
		if (context instanceof Service)
			service = (Service) context;
	}

	/** Class-instance BA: inherits the parent's process and activity. */
	public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
		this.context = parent.context;
		this.activity = parent.activity;
		this.vg = parent.vg;
		this.processBA = parent.processBA;
		this.sharedProcessBA = parent.sharedProcessBA;
		this.packageName = parent.packageName;
		this.eventsTarget = eventsTarget;
		this.htSubs = htSubs;
		this.className = className;
	}

	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().startsWith("_") && Modifier.isPublic(m.getModifiers()))
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
		}
	}

	private HashMap<String, Method> subs() {
		if (htSubs == null && processBA != this && processBA != null)
			htSubs = processBA.htSubs;
		return htSubs;
	}

	public boolean subExists(String sub) {
		return subs() != null && subs().containsKey(sub.toLowerCase(cul));
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, true, event, false, params);
	}

	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		String sub = event.toLowerCase(cul);
		Object[] args = params == null ? new Object[0] : params;
		try {
			senderHolder.set(sender);
			if (eventsTarget instanceof SubDelegator) {
				Object r = ((SubDelegator) eventsTarget).callSub(sub.toUpperCase(cul), sender, args);
				senderHolder.set(sender);
				if (r != SubDelegator.SubNotFound)
					return r;
			}
			Method m = subs() == null ? null : subs().get(sub);
			if (m == null) {
				if (throwErrorIfMissingSub)
					throw new RuntimeException("Sub " + sub + " was not found.");
				return null;
			}
			return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, args);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			if (t instanceof RuntimeException)
				throw (RuntimeException) t;
			if (t instanceof Error)
				throw (Error) t;
			throw new RuntimeException(t);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public Activity findActivity() {
		if (activity != null)
			return activity;
		if (sharedProcessBA != null && sharedProcessBA.activityBA != null && sharedProcessBA.activityBA.get() != null)
			return sharedProcessBA.activityBA.get().activity;
		return currentActivity.get();
	}

	/** Events are raised whether the module is paused or not. */
	public void setActivityPaused(boolean value) {
	}

	public boolean runHook(String hookName, Object target, Object[] args) {
		return false;
	}

	public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
	}

	public void setLastException(Exception e) {
		lastException = e;
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static boolean fastSubCompare(String s1, String s2) {
		return s1.equalsIgnoreCase(s2);
	}

	public static void LogInfo(String msg) {
		android.util.Log.i("B4A", msg);
	}

	public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
		return Enum.valueOf(cls, name);
	}

	public static String NumberToString(double v) {
		if (v == Math.floor(v) && !Double.isInfinite(v) && Math.abs(v) < 1e15)
			return Long.toString((long) v);
		return Double.toString(v);
	}

	public static String NumberToString(float v) {
		return NumberToString((double) v);
	}

	public static String NumberToString(int v) {
		return Integer.toString(v);
	}

	public static String NumberToString(long v) {
		return Long.toString(v);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		if (o instanceof CharSequence)
			return (CharSequence) o;
		return ObjectToString(o);
	}

	public static String ObjectToString(Object o) {
		if (o == null)
			return "null";
		if (o instanceof Double || o instanceof Float)
			return NumberToString(((Number) o).doubleValue());
		return String.valueOf(o);
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		if (o instanceof Character)
			return (Character) o;
		return Double.parseDouble(String.valueOf(o).trim());
	}

	public static long ObjectToLongNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).longValue();
		return (long) Double.parseDouble(String.valueOf(o).trim());
	}

	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++) {
			Object v = values[i];
			if (test instanceof Number && v instanceof Number) {
				if (((Number) test).doubleValue() == ((Number) v).doubleValue())
					return i;
			} else if (test == null ? v == null : test.equals(v))
				return i;
		}
		return -1;
	}
}
