package uk.co.talverix.ShiftCalendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.DateTime;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app as Android does and gives the tests a look at its screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static final String[] MODULES = { "main", "shift", "contextmenu", "note", "attachments", "paycodes", "pattern",
			"buildpattern", "patternselect", "licensemenu", "about", "settingsact", "alarm", "widget7day", "shiftalarm",
			"startup" };

	/** Robolectric keeps static fields between tests: each test starts a fresh process. */
	@Before
	public void freshProcess() throws Exception {
		for (String m : MODULES) {
			Class<?> c = Class.forName("uk.co.talverix.ShiftCalendar." + m);
			set(c, "processBA", null);
			set(c, "mostCurrent", null);
			set(c, "isFirst", true);
			set(c, "afterFirstLayout", false);
			set(c, "processGlobalsRun", false);
		}
		anywheresoftware.b4a.BA.applicationContext = null;
	}

	private static void set(Class<?> c, String name, Object value) throws Exception {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, value);
		} catch (NoSuchFieldException e) {
			// not every module has every field
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** Launches main with the launcher intent and lets it lay out. */
	static main startMain() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("uk.co.talverix.ShiftCalendar", "uk.co.talverix.ShiftCalendar.main");
		main m = Robolectric.buildActivity(main.class, launch).setup().get();
		idle();
		return m;
	}

	/** Starts the activity that the given activity asked Android to start. */
	static <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent next = shadowOf(from).getNextStartedActivity();
		T a = Robolectric.buildActivity(cls, next).setup().get();
		idle();
		return a;
	}

	/** The first visible text view under v that shows text. */
	static TextView find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE)
			return null;
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
			return (TextView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = find(((ViewGroup) v).getChildAt(i), text);
				if (t != null)
					return t;
			}
		return null;
	}

	/** A quick horizontal swipe across v, dx pixels. */
	static void fling(View v, float dx) {
		long t = android.os.SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f + (dx < 0 ? -dx / 2 : 0), y = v.getHeight() / 2f;
		int[] actions = { android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE,
				android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++)
			v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, actions[i], x + dx * i / 3f, y, 0));
		idle();
	}

	/** The day number of the calendar cell that shows the given date. */
	static View dayCell(main m, long date) {
		for (calendarcell c : m._calendar._cells)
			if (c._datecell == date)
				return c._lbldaynumber.getObject();
		return null;
	}

	/** Two quick taps on v. */
	static void doubleTap(View v) {
		long t = android.os.SystemClock.uptimeMillis();
		int[] actions = { android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP,
				android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++)
			v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 60, actions[i], v.getWidth() / 2f, v.getHeight() / 2f, 0));
		idle();
	}

	/** The day d of the month on show. */
	static long day(int d) {
		return DateTime.Add(main._currentdate, 0, 0, d - DateTime.GetDayOfMonth(main._currentdate));
	}

	static String date(int d) {
		DateTime.setDateFormat("dd/MM/yyyy");
		return DateTime.Date(day(d));
	}

	/** The row (the parent view) that shows text. */
	static View row(View root, String text) {
		return (View) find(root, text).getParent();
	}

	static void tapRow(View root, String text) {
		row(root, text).performClick();
		idle();
	}

	static void menu(Activity a, String title) {
		RoboMenu m = new RoboMenu(a);
		a.onCreateOptionsMenu(m);
		m.findMenuItem(title).click();
		idle();
	}

	static void later(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Answers the next date dialog with date, then runs next. */
	static void answerDate(long date, Runnable next) {
		later(() -> {
			picker(dialog().getWindow().getDecorView()).updateDate(DateTime.GetYear(date), DateTime.GetMonth(date) - 1, DateTime.GetDayOfMonth(date));
			dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			if (next != null)
				next.run();
		});
	}

	/** The views of type cls under v. */
	static <T extends View> List<T> views(View v, Class<T> cls) {
		List<T> out = new ArrayList<T>();
		if (cls.isInstance(v))
			out.add(cls.cast(v));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				out.addAll(views(((ViewGroup) v).getChildAt(i), cls));
		return out;
	}

	/** The date picker in a dialog's view. */
	static android.widget.DatePicker picker(View v) {
		if (v instanceof android.widget.DatePicker)
			return (android.widget.DatePicker) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			android.widget.DatePicker p = picker(((ViewGroup) v).getChildAt(i));
			if (p != null)
				return p;
		}
		return null;
	}

	/** The texts of the visible text views under v, in screen order. */
	static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}
}
