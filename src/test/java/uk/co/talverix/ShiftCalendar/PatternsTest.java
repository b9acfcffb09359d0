/*
 * Tests patterns: listing and deleting them on the Patterns page, creating one through the New
 * Pattern form, the form's validation messages, building by tapping days and then a shift, and
 * applying a pattern over a date range with its alarm. Helpers insert rows with bound parameters
 * and answer each dialog by queuing a runnable before the click that opens it. The messages list
 * holds each answered dialog's message in order, so an index counts the dialogs answered so far in
 * that test.
 */
package uk.co.talverix.ShiftCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PatternsTest extends AppTest {
	/**
	 * Milliseconds in a day, used to step dates from the start date.
	 */
	static final long DAY = 86400000L;
	/**
	 * JUnit creates a new test instance for each test, so the list starts empty in each one.
	 */
	final List<String> messages = new ArrayList<String>();

	static void sql(String q, Object... args) {
		String[] a = new String[args.length];
		for (int i = 0; i < a.length; i++)
			a[i] = args[i] == null ? null : String.valueOf(args[i]);
		main._database.ExecNonQuery2(q, Common.ArrayToList(a));
	}

	static String one(String q, Object... args) {
		String[] a = new String[args.length];
		for (int i = 0; i < a.length; i++)
			a[i] = String.valueOf(args[i]);
		return main._database.ExecQuerySingleResult2(q, a);
	}

	/** A pattern whose days have the given ShiftIDs (null: off day). */
	static int addPattern(String name, int weeks, int days, Integer... shifts) {
		// TotalDays is taken from the number of entries, not from weeks and days; for example,
		// "Rota B" has 0 weeks, 2 days and 2 entries.
		sql("INSERT INTO Pattern (PatternName, WeekQty, DayQty, TotalDays) VALUES (?,?,?,?)", name, weeks, days, shifts.length);
		// The newest rowid is the pattern just inserted.
		int id = Integer.parseInt(one("SELECT MAX(rowid) FROM Pattern"));
		for (int i = 0; i < shifts.length; i++)
			sql("INSERT INTO PatternElement (PatternID, ElementIndex, ShiftID, TempFlag) VALUES (?,?,?,0)", id, i + 1, shifts[i]);
		return id;
	}

	static void addShift(String name, String label, int alarm) {
		sql("INSERT INTO Shift (ShiftName, Location, StartTime, EndTime, Label, BgColour, TxtColour, Alarm) VALUES (?,'',?,?,?,-65536,-1,?)",
				name, 8 * 3600000L, 16 * 3600000L, label, alarm);
	}

	/** Answers the next dialog: records its message, then sets its date picker (when given) and presses OK. */
	void answer(long date) {
		later(() -> {
			AlertDialog d = dialog();
			TextView msg = d.findViewById(android.R.id.message);
			// Records "" for a dialog without a message view, so the indexes still line up.
			messages.add(msg == null ? "" : msg.getText().toString());
			DatePicker p = picker(d.getWindow().getDecorView());
			if (p != null)
				p.updateDate(DateTime.GetYear(date), DateTime.GetMonth(date) - 1, DateTime.GetDayOfMonth(date));
			d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		});
	}

	static pattern newPatternFromMenu(main m) {
		menu(m, "New Pattern");
		return follow(m, pattern.class);
	}

	/** Long press on a day of main's calendar, then "Apply Pattern" in the context menu. */
	static patternselect applyFrom(main m, String day) {
		find(m.getWindow().getDecorView(), day).performLongClick();
		idle();
		contextmenu cm = follow(m, contextmenu.class);
		assertNotNull(find(cm.getWindow().getDecorView(), "Apply Pattern"));
		((ListView) cm._lsventries.getObject()).performItemClick(null, 0, 0);
		idle();
		return follow(cm, patternselect.class);
	}

	@Test
	public void patternsPageOpensAPatternForEditAndDeletesOneOnLongPress() throws Exception {
		main m = startMain();
		// One week and seven entries is shown as "1 week pattern (7 day)"; Rota B as "2 day
		// pattern (2 day)".
		int a = addPattern("Rota A", 1, 0, 1, 1, 1, 1, 1, null, null);
		int b = addPattern("Rota B", 0, 2, 1, null);
		View root = m.getWindow().getDecorView();
		find(root, "PATTERNS").performClick();
		idle();
		List<String> shown = texts(root);
		assertTrue(shown.toString(), shown.contains("1 week pattern (7 day)") && shown.contains("2 day pattern (2 day)"));
		assertFalse(shown.contains("Add Pattern"));

		// Confirms the delete dialog; 0 because it has no date picker.
		answer(0);
		row(root, "Rota B").performLongClick();
		idle();
		assertFalse(texts(root).contains("Rota B"));
		// Deleting removes the pattern's entries as well as the pattern itself.
		assertEquals("0", one("SELECT COUNT(*) FROM PatternElement WHERE PatternID = ?", b));
		assertEquals("0", one("SELECT COUNT(*) FROM Pattern WHERE rowid = ?", b));

		tapRow(root, "Rota A");
		pattern p = follow(m, pattern.class);
		assertEquals("edit", main._patternmode);
		assertEquals(a, main._currentpatternid);
		// Activity_Create ran twice (start, then the delayed call): one layout on screen
		assertEquals(1, ((ViewGroup) p.layout).getChildCount());
		List<String> form = texts(p.getWindow().getDecorView());
		assertEquals(1, Collections.frequency(form, "PATTERN NAME"));
		assertTrue(form.toString(), form.contains("EDIT PATTERN") && form.contains("Rota A") && form.contains("TOTAL DAYS: 7"));
	}

	@Test
	public void newPatternFromMenuSavesPatternAndItsDaysThenOpensBuild() throws Exception {
		main m = startMain();
		pattern p = newPatternFromMenu(m);
		assertEquals(1, ((ViewGroup) p.layout).getChildCount());
		assertTrue(texts(p.getWindow().getDecorView()).contains("NEW PATTERN"));
		p._edtpatternname.setText("Four on");
		p._imvweekplus.getObject().performClick();
		p._imvweekplus.getObject().performClick();
		p._imvweekminus.getObject().performClick();
		// The assertion below expects WeekQty 1 and DayQty 5 after these presses, which gives 1 ×
		// 7 + 5 = 12 total days.
		for (int i = 0; i < 8; i++)
			p._imvdayplus.getObject().performClick();
		p._imvdayminus.getObject().performClick();
		assertEquals("TOTAL DAYS: 12", p._lbltotal.getText());
		p._imvnext.getObject().performClick();
		int id = Integer.parseInt(one("SELECT rowid FROM Pattern WHERE PatternName = ? AND WeekQty = 1 AND DayQty = 5 AND TotalDays = 12", "Four on"));
		assertEquals(id, main._currentpatternid);
		// Expects all 12 entries numbered 1 to 12, each with no shift and TempFlag 1, until the
		// build screen's DONE clears the flags.
		assertEquals("12|1|12|12|12", one("SELECT COUNT(*)||'|'||MIN(ElementIndex)||'|'||MAX(ElementIndex)||'|'||SUM(TempFlag)||'|'||COUNT(*) FROM PatternElement WHERE PatternID = ? AND ShiftID IS NULL", id));
		assertTrue(p.isFinishing());
		// Next finishes the form and starts the build screen.
		assertEquals(buildpattern.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void patternChecksKeepABadPatternUnsaved() throws Exception {
		main m = startMain();
		addPattern("Nights", 1, 0, 1, 1, 1, 1, 1, 1, 1);
		pattern p = newPatternFromMenu(m);
		answer(0);
		p._imvnext.getObject().performClick();
		// Both errors come in one dialog, on separate lines.
		assertEquals("Pattern name is required.\nThe pattern must have at least one day.", messages.get(0));

		p._imvdayplus.getObject().performClick();
		// 51 characters must be refused as too long.
		p._edtpatternname.setText("x".repeat(51));
		answer(0);
		p._imvnext.getObject().performClick();
		assertEquals("The pattern name is too long.", messages.get(1));

		p._edtpatternname.setText("Nights");
		answer(0);
		p._imvnext.getObject().performClick();
		// The duplicate name blocks the save: only the existing pattern and its 7 entries remain.
		assertTrue(messages.get(2), messages.get(2).startsWith("A pattern with this name already exists."));
		assertEquals("Pattern already exists", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
		assertEquals("1", one("SELECT COUNT(*) FROM Pattern"));
		assertEquals("7", one("SELECT COUNT(*) FROM PatternElement"));
		assertFalse(p.isFinishing());
	}

	@Test
	public void buildPutsTheTappedShiftOnTheSelectedDaysAndSaves() throws Exception {
		main m = startMain();
		addShift("Early", "E", -1);
		addShift("Late", "L", -1);
		int id = addPattern("Short", 0, 3, null, null, null);
		// Marks the entries as unsaved, so the test can check that DONE clears them.
		sql("UPDATE PatternElement SET TempFlag = 1");
		View root = m.getWindow().getDecorView();
		find(root, "PATTERNS").performClick();
		idle();
		tapRow(root, "Short");
		pattern p = follow(m, pattern.class);
		p._imvnext.getObject().performClick();
		// Next on an existing pattern keeps its 3 entries instead of adding new ones.
		assertEquals("3", one("SELECT COUNT(*) FROM PatternElement WHERE PatternID = ?", id));
		buildpattern bp = follow(p, buildpattern.class);
		View screen = bp.getWindow().getDecorView();
		tapRow(screen, "week 1 day 1");
		tapRow(screen, "week 1 day 3");
		// Days 1 and 3 are both selected, so tapping E gives each of them shift 1; day 2 then gets
		// L, shift 2.
		find(screen, "E").performClick();
		idle();
		tapRow(screen, "week 1 day 2");
		find(screen, "L").performClick();
		idle();
		// IFNULL turns off days into 0 in the list, which is ordered by ElementIndex.
		assertEquals("1,2,1", one("SELECT group_concat(IFNULL(ShiftID,0)) FROM (SELECT ShiftID FROM PatternElement WHERE PatternID = ? ORDER BY ElementIndex)", id));
		assertTrue(texts(screen).contains("Early"));
		find(screen, "DONE").performClick();
		assertEquals("0", one("SELECT SUM(TempFlag) FROM PatternElement WHERE PatternID = ?", id));
		assertTrue(bp.isFinishing());
	}

	@Test
	public void appliesATwoShiftPatternWithAnOffDayFromThePressedDayToTheEndDate() throws Exception {
		main m = startMain();
		addShift("Early", "E", 30);
		addShift("Late", "L", -1);
		addPattern("Rota", 0, 3, 1, 2, null);
		// Swipes to the next month, so the 10th pressed below is in the following month.
		fling(find(m.getWindow().getDecorView(), "15"), -200);
		patternselect ps = applyFrom(m, "10");
		long start = main._celldate;
		assertEquals(10, DateTime.GetDayOfMonth(start));
		View screen = ps.getWindow().getDecorView();
		assertTrue(texts(screen).contains(DateTime.Date(start)));
		tapRow(screen, "Rota");
		// The end date is six days after the start, giving seven days in all.
		answer(start + 6 * DAY);
		find(screen, "Select date").performClick();
		assertEquals(DateTime.Date(start + 6 * DAY), ps._btnenddate.getText());
		find(screen, "Apply Pattern").performClick();
		idle();
		StringBuilder got = new StringBuilder();
		// Reads from one day before the start to one day after the end: 0, then 1,2,0,1,2,0,1,
		// then 0 gives "012012010".
		for (int d = -1; d <= 7; d++)
			got.append(one("SELECT IFNULL(MAX(RecordID),0) FROM Assignment WHERE AssignType = 1 AND UserID = 1 AND ApplyDate = ?", start + d * DAY));
		assertEquals("012012010", got.toString());
		assertTrue(ps.isFinishing());
		AlarmManager am = (AlarmManager) m.getSystemService(Context.ALARM_SERVICE);
		// Early's alarm value of 30 leads to an alarm being scheduled.
		assertNotNull(shadowOf(am).peekNextScheduledAlarm());
		Common.CallSubNew(m.activityBA, "Main", "Calendar_Refresh");
		// Early falls on days 0, 3 and 6 of the range, so "E" is shown three times.
		assertEquals(3, Collections.frequency(texts(m._calendar._getrootpanel().getObject()), "E"));
	}

	@Test
	public void applyChecksPatternAndDates() throws Exception {
		main m = startMain();
		// The cast passes one null element instead of a null varargs array.
		addPattern("Rota", 0, 1, (Integer) null);
		patternselect ps = applyFrom(m, "10");
		View screen = ps.getWindow().getDecorView();
		answer(0);
		find(screen, "Apply Pattern").performClick();
		assertEquals("No pattern selected.\nAn end date is required.", messages.get(0));
		tapRow(screen, "Rota");
		// An end date one day before the start; this date dialog takes messages[1], so the apply
		// error is at index 2.
		answer(main._celldate - DAY);
		find(screen, "Select date").performClick();
		answer(0);
		find(screen, "Apply Pattern").performClick();
		assertEquals("The end date must be after the start date.", messages.get(2));
		assertEquals("0", one("SELECT COUNT(*) FROM Assignment"));
		assertFalse(ps.isFinishing());
		// Nothing was applied, so no alarm is scheduled.
		assertNull(shadowOf((AlarmManager) m.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
	}
}
