/*
 * Tests creating, editing, validating, assigning and deleting shifts through the shifts page, the
 * context menu and the shift edit screen, then reads the database and the day cells to check the
 * result. Dialog answers are queued as a chain: answer registers the first step with later, and
 * each step, once applied to the dialog that is up, queues the next one. time, colour and item
 * build those steps, and startWithShift seeds a pay code, one shift and its paid hours behind a
 * started main. Screens shown over main are resumed by hand so main reloads its cells.
 */
package uk.co.talverix.ShiftCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TimePicker;

import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

public class ShiftTypesTest extends AppTest {
	/**
	 * Presses the positive button; time and colour also finish with it.
	 */
	static final Consumer<AlertDialog> OK = d -> d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

	/** Answers the next modal dialogs in turn, each step once its dialog is up. */
	@SafeVarargs
	static void answer(Consumer<AlertDialog>... steps) {
		answer(steps, 0);
	}

	/**
	 * Each step is registered only after the one before it has run, so step i acts on whatever
	 * dialog is open at that moment. An empty array queues nothing.
	 */
	private static void answer(Consumer<AlertDialog>[] steps, int i) {
		if (i < steps.length)
			later(() -> {
				steps[i].accept(dialog());
				answer(steps, i + 1);
			});
	}

	static Consumer<AlertDialog> item(int i) {
		// Picks the i-th item of a list dialog; item(0) below selects the first pay code, and
		// item(3) the alarm choice shown as 10 mins and stored as 10.
		return d -> shadowOf(d).clickOnItem(i);
	}

	static Consumer<AlertDialog> time(int h, int m) {
		// Sets the first TimePicker to h:m and confirms. Paid hours answered with time(7, 30) are
		// stored as 27000, which is 7.5 × 3600 seconds.
		return d -> {
			TimePicker p = views(d.getWindow().getDecorView(), TimePicker.class).get(0);
			p.setHour(h);
			p.setMinute(m);
			OK.accept(d);
		};
	}

	static Consumer<AlertDialog> colour(int r, int g, int b) {
		// The three SeekBars are set in view order as red, green and blue. colour(0, 0, 255) is
		// stored as -16776961 (0xFF0000FF) and colour(255, 255, 0) as -256 (0xFFFFFF00).
		return d -> {
			List<SeekBar> bars = views(d.getWindow().getDecorView(), SeekBar.class);
			bars.get(0).setProgress(r);
			bars.get(1).setProgress(g);
			bars.get(2).setProgress(b);
			OK.accept(d);
		};
	}

	static String tr(String key) throws Exception {
		// Assertions go through translation keys, so they follow the app's current language.
		return main._translations._translate(key);
	}

	static String sql(String query) {
		return main._database.ExecQuerySingleResult(query);
	}

	static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	static void touch(View v, long t, int action) {
		// Down time and event time are both t, and the touch lands at the centre of the view.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, v.getWidth() / 2f, v.getHeight() / 2f, 0));
	}

	static void longPress(View v) {
		// Unlike performLongClick, this goes through the view's own touch handling: a down, then
		// idle, then an up at the clock's new time.
		touch(v, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN);
		idle();
		touch(v, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP);
		idle();
	}

	/** Back on a screen after the one over it closed. */
	static void resume(Activity a) throws Exception {
		((android.app.Instrumentation) Class.forName("androidx.test.platform.app.InstrumentationRegistry")
				.getMethod("getInstrumentation").invoke(null)).callActivityOnResume(a);
		// onResume is called through the instrumentation reached by reflection, and idle then runs
		// whatever it queued.
		idle();
	}

	/** The texts of the day cell showing day n. */
	static List<String> day(main m, int n) {
		// The cell is found by its day number, and every text inside it is returned, so labels
		// such as ER can be checked for each day.
		return texts(row(root(m), String.valueOf(n)));
	}

	static main startWithShift() {
		// Early runs 07:00 to 15:00 (25200000 and 54000000 ms) with label ER, a red background
		// -65536 and alarm 30. It has 27000 paid seconds of Basic, and the tests refer to both the
		// shift and the pay code as ID 1.
		main m = startMain();
		main._database.ExecNonQuery("INSERT INTO HourlyRate (Name, Multiplier) VALUES ('Basic', 1)");
		main._database.ExecNonQuery("INSERT INTO Shift (ShiftName, Location, StartTime, EndTime, Label, BgColour, TxtColour, Alarm) VALUES ('Early', 'Depot', 25200000, 54000000, 'ER', -65536, -1, 30)");
		main._database.ExecNonQuery("INSERT INTO ShiftPaidHours (ShiftID, HourlyRateID, PaidHours) VALUES (1, 1, 27000)");
		return m;
	}

	static shift newShiftFromMenu(main m) throws Exception {
		menu(m, tr("new_shift"));
		return follow(m, shift.class);
	}

	@Test
	public void shiftsPageLongPressDeletesShiftWithItsAssignmentsAndPatternDays() throws Exception {
		main m = startWithShift();
		// A second shift keeps the Shift table non-empty after the delete, so the test can see
		// which row survives.
		main._database.ExecNonQuery("INSERT INTO Shift (ShiftName, Location, StartTime, EndTime, Label, BgColour, TxtColour, Alarm) VALUES ('Late', '', 0, 0, 'LT', -16776961, -1, -1)");
		main._database.ExecNonQuery2("INSERT INTO Assignment (ApplyDate, AssignType, UserID, RecordID) VALUES (?, 1, 1, 1)",
				anywheresoftware.b4a.keywords.Common.ArrayToList(new String[] { String.valueOf(main._currentdate) }));
		// The pattern day points at shift 1. After the delete it should stay, with its ShiftID set
		// to NULL.
		main._database.ExecNonQuery("INSERT INTO PatternElement (PatternID, ElementIndex, ShiftID, TempFlag) VALUES (1, 1, 1, 0)");
		// These rows were written straight to the database, so main is resumed before ER can
		// appear.
		resume(m);
		assertTrue(texts(root(m)).contains("ER"));
		find(root(m), tr("shifts_upper")).performClick();
		idle();
		List<String> shown = texts(root(m));
		assertTrue(shown.toString(), shown.containsAll(List.of("Early", "07:00 - 15:00", "Late")));
		// The confirmation is queued before the long press that opens it. Deleting Early should
		// also remove its paid hours and its assignment.
		answer(OK);
		row(root(m), "Early").performLongClick();
		idle();
		assertEquals("1", sql("SELECT COUNT(*) FROM Shift"));
		assertEquals("Late", sql("SELECT ShiftName FROM Shift"));
		assertEquals("0", sql("SELECT COUNT(*) FROM ShiftPaidHours"));
		assertEquals("0", sql("SELECT COUNT(*) FROM Assignment"));
		assertEquals("1", sql("SELECT COUNT(*) FROM PatternElement WHERE ShiftID IS NULL"));
		assertFalse(texts(root(m)).contains("Early"));
		find(root(m), tr("calendar_upper")).performClick();
		assertFalse(texts(root(m)).contains("ER"));
	}

	@Test
	public void newShiftFromTheContextMenuPlusCellIsSavedWithPayAndAlarm() throws Exception {
		main m = startMain();
		main._database.ExecNonQuery("INSERT INTO HourlyRate (Name, Multiplier) VALUES ('Basic', 1)");
		shift first = newShiftFromMenu(m);
		assertTrue(texts(root(first)).contains(tr("add_shift_upper")));
		first._imvclose.getObject().performClick();
		assertTrue(first.isFinishing());
		// The screen opened from the menu was closed with its close icon, and _editmode is reset
		// here before the context menu opens another shift screen.
		main._editmode = "";

		longPress(find(root(m), "15"));
		contextmenu cm = follow(m, contextmenu.class);
		// The first child of the shifts panel is taken as the plus cell, and the click goes to
		// that cell's own first child.
		ViewGroup plus = (ViewGroup) ((ViewGroup) cm._shiftspanel.getObject()).getChildAt(0);
		plus.getChildAt(0).performClick();
		shift s = follow(cm, shift.class);
		assertTrue(texts(root(s)).contains(tr("add_shift_upper")));
		s._edtshiftname.setText("Early");
		s._edtlocation.setText("Depot");
		s._edtlabel.setText("ER");
		answer(time(7, 0));
		s._btnstarttime.getObject().performClick();
		answer(time(15, 0));
		s._btnendtime.getObject().performClick();
		// One click on the colour label brings up two colour dialogs in a row: the first sets the
		// background and the second the text colour.
		answer(colour(0, 0, 255), colour(255, 255, 0));
		s._lblcolour.getObject().performClick();
		answer(item(0));
		s._btnhourlyrate1.getObject().performClick();
		answer(time(7, 30));
		s._btnpaidhours1.getObject().performClick();
		answer(item(3));
		s._btnalarm.getObject().performClick();
		assertEquals(List.of("07:00", "15:00", "Basic", "07:30", "10 mins"), List.of(s._btnstarttime.getText(),
				s._btnendtime.getText(), s._btnhourlyrate1.getText(), s._btnpaidhours1.getText(), s._btnalarm.getText()));
		s._btnsave.getObject().performClick();
		assertTrue(s.isFinishing());
		// The times are compared modulo 86400000, so only the time of day counts, whatever date
		// part is stored with them.
		assertEquals("Early|Depot|25200000|54000000|ER|-16776961|-256|10", sql("SELECT ShiftName||'|'||Location||'|'||(StartTime % 86400000)"
				+ "||'|'||(EndTime % 86400000)||'|'||Label||'|'||BgColour||'|'||TxtColour||'|'||Alarm FROM Shift"));
		assertEquals("1|1|27000", sql("SELECT ShiftID||'|'||HourlyRateID||'|'||PaidHours FROM ShiftPaidHours"));
		resume(cm);
		assertTrue(texts(root(cm)).contains("ER"));
	}

	@Test
	public void tappedShiftOpensInEditModeAndIsUpdated() throws Exception {
		main m = startWithShift();
		find(root(m), tr("shifts_upper")).performClick();
		idle();
		row(root(m), "Early").performClick();
		shift s = follow(m, shift.class);
		List<String> shown = texts(root(s));
		assertTrue(shown.toString(), shown.containsAll(List.of(tr("edit_shift_upper"), "Early", "Depot", "07:00", "15:00", "Basic", "07:30", "ER")));
		s._edtshiftname.setText("Earlies");
		s._btnsave.getObject().performClick();
		assertTrue(s.isFinishing());
		// The shift keeps rowid 1 and its start time, and its paid hours row still refers to shift
		// 1.
		assertEquals("1|Earlies|25200000", sql("SELECT rowid||'|'||ShiftName||'|'||StartTime FROM Shift"));
		assertEquals("1|1|27000", sql("SELECT ShiftID||'|'||HourlyRateID||'|'||PaidHours FROM ShiftPaidHours"));
		find(root(m), tr("shifts_upper")).performClick();
		idle();
		assertTrue(texts(root(m)).contains("Earlies"));
	}

	@Test
	public void longPressOnADayAssignsTheTappedShiftAndDeleteShiftRemovesIt() throws Exception {
		main m = startWithShift();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) m.getSystemService(Context.ALARM_SERVICE));
		fling(find(root(m), "15"), -200);
		longPress(find(root(m), "15"));
		contextmenu cm = follow(m, contextmenu.class);
		find(root(cm), "ER").performClick();
		assertTrue(cm.isFinishing());
		resume(m);
		assertTrue(day(m, 15).contains("ER"));
		assertEquals("1", sql("SELECT COUNT(*) FROM Assignment WHERE AssignType = 1 AND RecordID = 1"));
		// The assigned shift has an alarm, so one is scheduled; deleting the assignment below must
		// leave none.
		assertNotNull(alarms.getNextScheduledAlarm());

		longPress(find(root(m), "15"));
		cm = follow(m, contextmenu.class);
		View row = find(root(cm), tr("delete_shift"));
		ListView list = cm._lsventries.getObject();
		// The delete row is clicked through the ListView at its own position, so the list's item
		// click handler runs.
		list.performItemClick(row, list.getPositionForView(row), 0);
		assertTrue(cm.isFinishing());
		resume(m);
		assertFalse(day(m, 15).contains("ER"));
		assertEquals("0", sql("SELECT COUNT(*) FROM Assignment"));
		assertNull(alarms.getNextScheduledAlarm());
	}

	@Test
	public void doubleTappedRangeTakesTheShiftOnEveryDayAndLosesIt() throws Exception {
		main m = startWithShift();
		// Double taps on 15 and 17 mark a range. A long press inside it assigns the shift to every
		// day from 15 to 17 and clears the range, while 18 stays empty.
		doubleTap(find(root(m), "15"));
		doubleTap(find(root(m), "17"));
		assertTrue(main._rangeselected);
		longPress(find(root(m), "16"));
		contextmenu cm = follow(m, contextmenu.class);
		find(root(cm), "ER").performClick();
		assertFalse(main._rangeselected);
		assertTrue(day(m, 15).contains("ER") && day(m, 16).contains("ER") && day(m, 17).contains("ER"));
		assertFalse(day(m, 18).contains("ER"));

		// The taps come in reverse order, 16 then 15, yet the range still covers 15 to 16.
		// Deleting clears only those two days and leaves 17.
		doubleTap(find(root(m), "16"));
		doubleTap(find(root(m), "15"));
		longPress(find(root(m), "15"));
		cm = follow(m, contextmenu.class);
		View row = find(root(cm), tr("delete_shift"));
		ListView list = cm._lsventries.getObject();
		list.performItemClick(row, list.getPositionForView(row), 0);
		assertFalse(day(m, 15).contains("ER") || day(m, 16).contains("ER"));
		assertTrue(day(m, 17).contains("ER"));
	}

	@Test
	public void shiftScreenRefusesMissingNameLongLabelAndDuplicateName() throws Exception {
		main m = startWithShift();
		shift s = newShiftFromMenu(m);
		// With no name, no times, no pay code and a four-character label, a single save should
		// list every problem in one message, and the screen stays open.
		s._edtlabel.setText("ABCD");
		answer(OK);
		s._btnsave.getObject().performClick();
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		for (String key : new String[] { "shift_name_required", "shift_start_end_required", "pay_code_required", "greater_than_3_chars" })
			assertTrue(message, message.contains(tr(key)));
		assertFalse(s.isFinishing());

		s._edtshiftname.setText("Early");
		s._edtlabel.setText("E2");
		answer(time(6, 0));
		s._btnstarttime.getObject().performClick();
		answer(time(14, 0));
		s._btnendtime.getObject().performClick();
		answer(item(0));
		s._btnhourlyrate1.getObject().performClick();
		answer(time(8, 0));
		s._btnpaidhours1.getObject().performClick();
		// Early already exists from startWithShift, so this otherwise complete shift is refused as
		// a duplicate and Shift keeps its one row.
		answer(OK);
		s._btnsave.getObject().performClick();
		ShadowAlertDialog shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(tr("shift_already_exists"), shown.getTitle().toString());
		assertTrue(shown.getMessage().toString().contains(tr("duplicate_shift_name")));
		assertFalse(s.isFinishing());
		assertEquals("1", sql("SELECT COUNT(*) FROM Shift"));
	}

	@Test
	public void aTapDropsTheRangeSoOnlyTheTappedDayTakesTheShift() throws Exception {
		main m = startWithShift();
		doubleTap(find(root(m), "15"));
		doubleTap(find(root(m), "17"));
		View twentieth = find(root(m), "20");
		// A quick down and up on day 20 drops the 15 to 17 range, so the long press that follows
		// assigns to day 20 alone: one assignment in all.
		touch(twentieth, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN);
		touch(twentieth, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP);
		idle();
		longPress(twentieth);
		find(root(follow(m, contextmenu.class)), "ER").performClick();
		resume(m);
		assertTrue(day(m, 20).contains("ER"));
		assertEquals("1", sql("SELECT COUNT(*) FROM Assignment"));
	}
}
