// Stand-in for the B4A runtime's keywords (Common): dialogs, module calls by name, units and the
// other built-in subs, all static.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Toast;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Keywords built on Android APIs, all static. Msgbox2 and InputList block in Msgbox.showModal and
 * return the pressed button or the chosen index. Module calls find the module's class by its
 * lower-cased name in the BA's package and run its subs through that class's processBA, or through
 * a class instance's own BA. CallSubDelayed posts to BA.handler, starts the activity or service
 * once when its BA isn't ready, and then retries every 50 ms for at most 100 runs. Only one
 * ProgressDialog is kept at a time, in a static field.
 */
public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";
	public static float Density = android.content.res.Resources.getSystem().getDisplayMetrics().density;
	public static final anywheresoftware.b4a.keywords.DateTime DateTime = null;
	public static final anywheresoftware.b4a.keywords.constants.Colors Colors = null;
	public static final anywheresoftware.b4a.objects.streams.File File = null;
	public static final anywheresoftware.b4a.keywords.constants.TypefaceWrapper Typeface = null;
	public static final GravityType Gravity = new GravityType();
	public static final BitType Bit = new BitType();
	public static final DialogResponseType DialogResponse = new DialogResponseType();
	private static ProgressDialog progress;

	public static class GravityType {
		public static final int NO_GRAVITY = android.view.Gravity.NO_GRAVITY;
		public static final int LEFT = android.view.Gravity.LEFT;
		public static final int RIGHT = android.view.Gravity.RIGHT;
		public static final int TOP = android.view.Gravity.TOP;
		public static final int BOTTOM = android.view.Gravity.BOTTOM;
		public static final int CENTER = android.view.Gravity.CENTER;
		public static final int CENTER_HORIZONTAL = android.view.Gravity.CENTER_HORIZONTAL;
		public static final int CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL;
		public static final int FILL = android.view.Gravity.FILL;
	}

	/**
	 * Only Or is given in this stub, unlike B4A's Bit keyword, which also has And, Xor, Not and
	 * the shift operations.
	 */
	public static class BitType {
		public static int Or(int a, int b) {
			return a | b;
		}

	}

	public static class DialogResponseType {
		public static final int POSITIVE = -1;
		public static final int CANCEL = -3;
		public static final int NEGATIVE = -2;
	}

	public static int DipToCurrent(int length) {
		return Math.round(length * Density);
	}

	private static android.view.View root(BA ba) {
		Activity a = ba.findActivity();
		return ba.vg != null ? ba.vg : a == null ? null : a.getWindow().getDecorView();
	}

	public static int PerXToCurrent(float x, BA ba) {
		android.view.View v = root(ba);
		int w = v != null && v.getWidth() > 0 ? v.getWidth() : BA.applicationContext.getResources().getDisplayMetrics().widthPixels;
		return Math.round(w * x / 100f);
	}

	public static int PerYToCurrent(float y, BA ba) {
		android.view.View v = root(ba);
		int h = v != null && v.getHeight() > 0 ? v.getHeight() : BA.applicationContext.getResources().getDisplayMetrics().heightPixels;
		return Math.round(h * y / 100f);
	}

	public static double Floor(double d) {
		return Math.floor(d);
	}

	public static long Round(double d) {
		return Math.round(d);
	}

	public static double Ceil(double d) {
		return Math.ceil(d);
	}

	public static boolean Not(boolean b) {
		return !b;
	}

	public static char Chr(int c) {
		return (char) c;
	}

	public static boolean IsNumber(String s) {
		try {
			Double.parseDouble(s.trim());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static String NumberFormat2(double n, int minInt, int maxFrac, int minFrac, boolean grouping) {
		NumberFormat f = NumberFormat.getInstance(Locale.US);
		f.setMinimumIntegerDigits(minInt);
		f.setMaximumFractionDigits(maxFrac);
		f.setMinimumFractionDigits(minFrac);
		f.setGroupingUsed(grouping);
		return f.format(n);
	}

	public static anywheresoftware.b4a.objects.collections.List ArrayToList(Object[] array) {
		anywheresoftware.b4a.objects.collections.List l = new anywheresoftware.b4a.objects.collections.List();
		l.Initialize();
		for (Object o : array)
			l.Add(o);
		return l;
	}

	public static void Log(String s) {
		android.util.Log.i("B4A", s);
	}

	public static Object Sender(BA ba) {
		return BA.senderHolder.get();
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void DoEvents() {
		Msgbox.pump();
	}

	public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
		Msgbox2(message, title, "OK", "", "", null, ba);
	}

	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative, Bitmap icon, BA ba) {
		final int[] result = { DialogResponseType.CANCEL };
		Activity a = ba.findActivity();
		AlertDialog.Builder b = new AlertDialog.Builder(a).setTitle(title).setMessage(message);
		if (icon != null)
			b.setIcon(new BitmapDrawable(a.getResources(), icon));
		if (positive.length() > 0)
			b.setPositiveButton(positive, (d, which) -> result[0] = which);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, (d, which) -> result[0] = which);
		if (negative.length() > 0)
			b.setNegativeButton(negative, (d, which) -> result[0] = which);
		Msgbox.showModal(b.create());
		return result[0];
	}

	/** Returns the chosen index, or DialogResponse.CANCEL. */
	public static int InputList(anywheresoftware.b4a.objects.collections.List items, CharSequence title, int checkedItem, BA ba) {
		final int[] result = { DialogResponseType.CANCEL };
		CharSequence[] texts = new CharSequence[items.getSize()];
		for (int i = 0; i < texts.length; i++)
			texts[i] = BA.ObjectToCharSequence(items.Get(i));
		AlertDialog d = new AlertDialog.Builder(ba.findActivity()).setTitle(title)
				.setSingleChoiceItems(texts, checkedItem, (di, which) -> {
					result[0] = which;
					di.dismiss();
				}).create();
		Msgbox.showModal(d);
		return result[0];
	}

	public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
		ProgressDialogHide();
		progress = new ProgressDialog(ba.findActivity());
		progress.setMessage(text);
		progress.setCancelable(cancelable);
		progress.show();
	}

	public static void ProgressDialogHide() {
		if (progress != null)
			progress.dismiss();
		progress = null;
	}

	/** A module named by its name, Class or instance, as the class in this package. */
	private static Class<?> moduleClass(BA ba, Object component) throws ClassNotFoundException {
		if (component instanceof Class)
			return (Class<?>) component;
		String pkg = ba.packageName != null ? ba.packageName : BA.applicationContext.getPackageName();
		return Class.forName(pkg + "." + String.valueOf(component).toLowerCase(BA.cul));
	}

	private static Object staticField(Class<?> c, String name) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(null);
		} catch (Exception e) {
			return null;
		}
	}

	/** The BA that runs a module's subs: a class instance's own BA, or the module's process BA. */
	private static BA moduleBA(BA ba, Object component) throws Exception {
		if (component instanceof B4AClass.ImplB4AClass)
			return ((B4AClass.ImplB4AClass) component).ba;
		Class<?> c = moduleClass(ba, component);
		if (Activity.class.isAssignableFrom(c)) {
			Object current = staticField(c, "mostCurrent");
			if (current == null || ((Activity) current).isFinishing())
				return null;
		}
		return (BA) staticField(c, "processBA");
	}

	private static Object callSub(BA ba, Object component, String sub, Object... args) {
		try {
			BA target = moduleBA(ba, component);
			if (target == null)
				return "";
			return target.raiseEvent(target.eventsTarget, sub, args);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static Object CallSubNew(BA ba, Object component, String sub) {
		return callSub(ba, component, sub);
	}

	public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) {
		return callSub(ba, component, sub, arg);
	}

	public static boolean SubExists(BA ba, Object component, String sub) throws Exception {
		if (component instanceof B4AClass.ImplB4AClass) {
			BA b = ((B4AClass.ImplB4AClass) component).ba;
			return b != null && b.subExists(sub);
		}
		BA b = moduleBA(ba, component);
		if (b != null)
			return b.subExists(sub);
		for (java.lang.reflect.Method m : moduleClass(ba, component).getDeclaredMethods())
			if (m.getName().equalsIgnoreCase("_" + sub))
				return true;
		return false;
	}

	public static void CallSubDelayed(BA ba, Object component, String sub) {
		callSubDelayed(ba, component, sub);
	}

	public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
		callSubDelayed(ba, component, sub, arg);
	}

	/** Runs the sub after the current event, starting the module first when it is not running. */
	private static void callSubDelayed(final BA ba, final Object component, final String sub, final Object... args) {
		BA.handler.post(new Runnable() {
			int tries;
			boolean started;

			public void run() {
				try {
					Class<?> c = component instanceof B4AClass.ImplB4AClass ? null : moduleClass(ba, component);
					BA target = moduleBA(ba, component);
					boolean ready = target != null;
					if (ready && c != null && Activity.class.isAssignableFrom(c))
						ready = target.sharedProcessBA.activityBA != null && target.sharedProcessBA.activityBA.get() != null;
					if (ready && c != null && Service.class.isAssignableFrom(c))
						ready = target.service != null;
					if (ready) {
						target.raiseEvent(target.eventsTarget, sub, args);
						return;
					}
					if (!started) {
						started = true;
						if (Activity.class.isAssignableFrom(c))
							StartActivity(ba, c);
						else
							StartService(ba, c);
					}
					if (++tries < 100)
						BA.handler.postDelayed(this, 50);
				} catch (RuntimeException e) {
					throw e;
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	private static Context context(BA ba) {
		Activity a = ba.findActivity();
		return a != null ? a : BA.applicationContext;
	}

	public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
		Context ctx = context(ba);
		Intent i = activity instanceof Intent ? (Intent) activity : new Intent(ctx, moduleClass(ba, activity));
		if (!(ctx instanceof Activity))
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(i);
	}

	public static void StartService(BA ba, Object service) throws ClassNotFoundException {
		BA.applicationContext.startService(new Intent(BA.applicationContext, moduleClass(ba, service)));
	}

	public static void StopService(BA ba, Object service) throws ClassNotFoundException {
		if ("".equals(service) && ba.service != null)
			ba.service.stopSelf();
		else if (!"".equals(service))
			BA.applicationContext.stopService(new Intent(BA.applicationContext, moduleClass(ba, service)));
	}

	/** The alarm broadcast that starts a service through its <name>_BR receiver. */
	private static PendingIntent alarmIntent(BA ba, Object service) throws ClassNotFoundException {
		Class<?> c = moduleClass(ba, service);
		Intent i = new Intent(BA.applicationContext, Class.forName(c.getName() + "$" + c.getSimpleName() + "_BR"));
		return PendingIntent.getBroadcast(BA.applicationContext, 1, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	public static void StartServiceAt(BA ba, Object service, long time, boolean duringSleep) throws ClassNotFoundException {
		AlarmManager am = (AlarmManager) BA.applicationContext.getSystemService(Context.ALARM_SERVICE);
		am.set(duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, alarmIntent(ba, service));
	}

	public static void CancelScheduledService(BA ba, Object service) throws ClassNotFoundException {
		AlarmManager am = (AlarmManager) BA.applicationContext.getSystemService(Context.ALARM_SERVICE);
		am.cancel(alarmIntent(ba, service));
	}
}
