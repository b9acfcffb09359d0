/*
 * Tests the activity report page by inserting hourly rates, shifts, paid hours, overtime, a wage
 * rate and assignments straight into the database. It then opens the ACTIVITY page and reads its
 * visible texts in screen order. The checks cover each day's pay, the totals per pay code, the
 * grand total, expanding rows, the day-list toggle stored as a setting, and a date-range filter.
 * The inserts pair AssignType 1 with a Shift row, 2 with a Note and 3 with an Overtime row, each
 * by RecordID.
 */
package uk.co.talverix.ShiftCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import anywheresoftware.b4a.keywords.DateTime;

import java.util.List;

import org.junit.Test;

public class ActivityReportTest extends AppTest {
	static void sql(String s) {
		// Uses main's static database, so each test calls startMain before any insert.
		main._database.ExecNonQuery(s);
	}

	static View page(main m) {
		// Tapping the ACTIVITY tab rebuilds the page; the page returned is the second entry of
		// _pnlpages.
		find(m.getWindow().getDecorView(), "ACTIVITY").performClick();
		idle();
		return (View) m._pnlpages[1].getObject();
	}

	@Test
	public void monthTreeTotalsExpandsAndFilters() throws Exception {
		main m = startMain();
		// a 7:30 shift at Basic on the 10th and the 12th, plus 2 hours at Night on the 12th; wage rate 10
		sql("INSERT INTO HourlyRate (Name, Multiplier) VALUES ('Basic', 1.0), ('Night', 1.5)");
		sql("INSERT INTO Shift (ShiftName, Location, StartTime, EndTime, Label, BgColour, TxtColour, Alarm) VALUES ('Early', '', 0, 0, 'E', -65536, -1, -1)");
		// PaidHours is in seconds: 27000 is 7:30, which at the wage rate of 10 and Basic's
		// multiplier of 1.0 gives £75.
		sql("INSERT INTO ShiftPaidHours (ShiftID, HourlyRateID, PaidHours) VALUES (1, 1, 27000)");
		// Two hours at Night (multiplier 1.5) gives 2 × 10 × 1.5 = £30, shown on the 12th.
		sql("INSERT INTO Overtime (HourlyRateID, Quantity) VALUES (2, 2)");
		// The rate runs from tick 0 to a far-future tick, so it covers any month on show.
		sql("INSERT INTO WageRate (UserID, WageRate, EffectiveDate, ExpirationDate) VALUES (1, 10.0, 0, 4102444800000)");
		sql("INSERT INTO Assignment (ApplyDate, AssignType, UserID, RecordID) VALUES (" + day(10) + ", 1, 1, 1), ("
				+ day(12) + ", 1, 1, 1), (" + day(12) + ", 3, 1, 1)");
		View page = page(m);
		List<String> shown = texts(page);
		// Gives the month's last day: one month after the 1st, minus one day.
		int days = DateTime.GetDayOfMonth(DateTime.Add(day(1), 0, 1, -1));
		assertTrue(shown.toString(), shown.contains(date(1)) && shown.contains(date(days)) && shown.contains("All days"));
		assertEquals("£75.00", texts(row(page, date(10))).get(1));
		// The 12th has the £75 shift plus the £30 overtime.
		assertEquals("£105.00", texts(row(page, date(12))).get(1));
		// Basic sums both shifts: 15:00 hours, which is £150; the grand total adds Night's £30 to
		// make £180.
		assertTrue(shown.toString(), shown.contains("Basic (15:00)") && shown.contains("£150.00"));
		assertTrue(shown.toString(), shown.contains("Night (2:00)") && shown.contains("£30.00"));
		// Each amount follows its label in screen order, so the item after "Total" is its value.
		assertEquals("£180.00", shown.get(shown.indexOf("Total") + 1));
		// the 12th opens to its shift and pay code hours; the shift opens to its paid hours
		tapRow(page, date(12));
		shown = texts(page);
		assertTrue(shown.toString(), shown.contains("Shift:") && shown.contains("Early") && shown.contains("2:00 @ Night"));
		tapRow(page, "Early");
		assertTrue(texts(page).contains("7:30 @ Basic"));
		tapRow(page, date(12));
		assertFalse(texts(page).contains("Shift:"));
		// only the days with data, kept as a setting
		find(page, "All days").performClick();
		idle();
		shown = texts(page);
		assertTrue(shown.toString(), shown.contains("Only days with data") && !shown.contains(date(1)) && shown.contains(date(10)));
		// The toggle is saved through statemanager, so it persists beyond this page.
		assertEquals("AssignedOnly", statemanager._getsetting(null, "ActivityView", ""));
		// from the 11th to the 12th
		answerDate(day(11), () -> answerDate(day(12), null));
		find(page, "Filter").performClick();
		idle();
		shown = texts(page);
		assertTrue(shown.toString(), !shown.contains(date(10)) && shown.contains(date(12)));
		// The 10th falls outside the range, so the total is only the 12th's £105.
		assertEquals("£105.00", shown.get(shown.indexOf("Total") + 1));
		// shown again: the month
		page = page(m);
		assertTrue(texts(page).contains(date(10)));
	}

	@Test
	public void equalAmountsAreAllCounted() throws Exception {
		main m = startMain();
		// two paid-hours lines of 10.00 each, and a pay code hour equal to the shift's hour at Basic
		sql("INSERT INTO HourlyRate (Name, Multiplier) VALUES ('Basic', 1.0), ('Double', 2.0)");
		sql("INSERT INTO Shift (ShiftName, Location, StartTime, EndTime, Label, BgColour, TxtColour, Alarm) VALUES ('Early', '', 0, 0, 'E', -65536, -1, -1)");
		// 3600 s at Basic gives £10, and 1800 s at Double (2.0) gives 0.5 × 10 × 2 = £10; the one
		// overtime hour at Basic also gives £10, so the day is £30 with no equal amounts dropped.
		sql("INSERT INTO ShiftPaidHours (ShiftID, HourlyRateID, PaidHours) VALUES (1, 1, 3600), (1, 2, 1800)");
		sql("INSERT INTO Overtime (HourlyRateID, Quantity) VALUES (1, 1)");
		sql("INSERT INTO WageRate (UserID, WageRate, EffectiveDate, ExpirationDate) VALUES (1, 10.0, 0, 4102444800000)");
		sql("INSERT INTO Assignment (ApplyDate, AssignType, UserID, RecordID) VALUES (" + day(10) + ", 1, 1, 1), ("
				+ day(10) + ", 3, 1, 1)");
		View page = page(m);
		List<String> shown = texts(page);
		assertEquals("£30.00", texts(row(page, date(10))).get(1));
		// Basic (2:00) is the shift's hour plus the overtime hour.
		assertTrue(shown.toString(), shown.contains("Basic (2:00)") && shown.contains("£20.00"));
		assertEquals("£30.00", shown.get(shown.indexOf("Total") + 1));
	}

	@Test
	public void onlyDaysWithDataListsADayWithANoteOrPayCodeHoursAlone() throws Exception {
		main m = startMain();
		sql("INSERT INTO HourlyRate (Name, Multiplier) VALUES ('Basic', 1.0)");
		sql("INSERT INTO Note (NoteText) VALUES ('Dentist')");
		sql("INSERT INTO Overtime (HourlyRateID, Quantity) VALUES (1, 2)");
		sql("INSERT INTO Assignment (ApplyDate, AssignType, UserID, RecordID) VALUES (" + day(20) + ", 2, 1, 1), ("
				+ day(22) + ", 3, 1, 1)");
		View page = page(m);
		find(page, "All days").performClick();
		idle();
		List<String> shown = texts(page);
		// The 20th holds only a note and the 22nd only pay code hours; the 21st has nothing and
		// must be hidden.
		assertTrue(shown.toString(), shown.contains(date(20)) && !shown.contains(date(21)) && shown.contains(date(22)));
	}
}
