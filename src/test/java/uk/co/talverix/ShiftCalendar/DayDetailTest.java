/*
 * Checks the detail panel for a selected day: the shift's name, label, times and location, each
 * paid-hours line with its pay code and amount, and the day's total. It then checks that a day
 * with no data shows the empty texts instead.
 */
package uk.co.talverix.ShiftCalendar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.List;

import org.junit.Test;

public class DayDetailTest extends AppTest {
	/** The 15th of the month on show, with a shift paid at two pay codes and a wage rate of 10. */
	static void shiftOnThe15th() throws Exception {
		main._database.ExecNonQuery("INSERT INTO HourlyRate (Name, Multiplier) VALUES ('Basic', 1.0), ('Night', 1.5)");
		// Start and end are milliseconds from midnight: 25200000 is 07:00 and 54000000 is 15:00.
		main._database.ExecNonQuery("INSERT INTO Shift (ShiftName, Location, StartTime, EndTime, Label, BgColour, TxtColour, Alarm) VALUES ('Early', 'Ward 5', 25200000, 54000000, 'E', -65536, -1, -1)");
		// 27000 s (7:30) at Basic gives £75 and 3600 s at Night (1.5) gives £15 at a rate of 10,
		// for a total of £90.
		main._database.ExecNonQuery("INSERT INTO ShiftPaidHours (ShiftID, HourlyRateID, PaidHours) VALUES (1, 1, 27000), (1, 2, 3600)");
		main._database.ExecNonQuery("INSERT INTO WageRate (UserID, WageRate, EffectiveDate, ExpirationDate) VALUES (1, 10.0, 0, 4102444800000)");
		// day() reads the month on show, so this helper runs only after startMain.
		main._database.ExecNonQuery("INSERT INTO Assignment (ApplyDate, AssignType, UserID, RecordID) VALUES (" + day(15) + ", 1, 1, 1)");
	}

	@Test
	public void selectedDayShowsItsShiftPayItemsAndWage() throws Exception {
		main m = startMain();
		shiftOnThe15th();
		View root = m.getWindow().getDecorView();
		find(root, "15").performClick();
		idle();
		List<String> shown = texts((View) m._pnldetail.getObject());
		assertTrue(shown.toString(), shown.contains("Early") && shown.contains("E") && shown.contains("07:00 - 15:00  Ward 5"));
		assertTrue(shown.toString(), shown.contains("7:30 @ Basic (S)") && shown.contains("£75.00"));
		assertTrue(shown.toString(), shown.contains("1:00 @ Night (S)") && shown.contains("£15.00"));
		assertTrue(shown.toString(), shown.contains("£90.00"));
		// another day: nothing on it
		find(root, "16").performClick();
		idle();
		shown = texts((View) m._pnldetail.getObject());
		assertTrue(shown.toString(), shown.contains("No shift") && shown.contains("No notes") && shown.contains("£0.00"));
		// No "E" shows that the previous day's label was cleared.
		assertFalse(shown.toString(), shown.contains("7:30 @ Basic (S)") || shown.contains("E"));
	}
}
