/*
 * Checks the main calendar: the title for the current month, the weekday headers, swiping to the
 * next and previous months, and an assigned shift's label drawn in its day cell.
 */
package uk.co.talverix.ShiftCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

import java.util.List;

import org.junit.Test;

public class MainCalendarTest extends AppTest {
	static String monthTitle(long ticks) {
		// Builds "Month Year" from UK month names; GetMonth is 1-based, so it subtracts one.
		return new java.text.DateFormatSymbols(java.util.Locale.UK).getMonths()[DateTime.GetMonth(ticks) - 1] + " "
				+ DateTime.GetYear(ticks);
	}

	@Test
	public void startsOnTodaysMonthWithTranslatedNames() throws Exception {
		main m = startMain();
		List<String> shown = texts(m.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains(monthTitle(DateTime.getNow())));
		assertTrue(shown.contains("MON") && shown.contains("SUN") && shown.contains("CALENDAR"));
		assertTrue(shown.contains(String.valueOf(DateTime.GetDayOfMonth(DateTime.getNow()))));
		assertEquals(1, main._currentuserid);
		assertEquals("Trial", main._appedition);
	}

	@Test
	public void flingShowsNextAndPreviousMonth() throws Exception {
		main m = startMain();
		View root = m.getWindow().getDecorView();
		long today = main._currentdate;
		// A negative dx swipes left, which shows the next month.
		fling(find(root, "15"), -200);
		assertTrue(texts(root).contains(monthTitle(DateTime.Add(today, 0, 1, 0))));
		fling(find(root, "15"), 200);
		// Two right swipes from the next month land on the previous month.
		fling(find(root, "15"), 200);
		assertTrue(texts(root).contains(monthTitle(DateTime.Add(today, 0, -1, 0))));
	}

	@Test
	public void assignedShiftShowsItsLabelInItsDayCell() throws Exception {
		main m = startMain();
		main._database.ExecNonQuery("INSERT INTO Shift (ShiftName, Location, StartTime, EndTime, Label, BgColour, TxtColour, Alarm) VALUES ('Early', '', 0, 0, 'E', -65536, -1, -1)");
		main._database.ExecNonQuery2("INSERT INTO Assignment (ApplyDate, AssignType, UserID, RecordID) VALUES (?, 1, 1, 1)",
				Common.ArrayToList(new String[] { String.valueOf(main._currentdate) }));
		// The row was added after launch, so the calendar is redrawn through the module's sub
		// before checking.
		Common.CallSubNew(m.activityBA, "Main", "Calendar_Refresh");
		View root = m.getWindow().getDecorView();
		assertTrue(texts(root).contains("E"));
		View cell = (View) find(root, "E").getParent();
		// The label's parent is the day cell, which also holds the day number of today's date.
		assertTrue(texts(cell).contains(String.valueOf(DateTime.GetDayOfMonth(main._currentdate))));
	}
}
