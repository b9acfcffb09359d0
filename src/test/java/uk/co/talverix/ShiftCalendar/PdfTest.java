package uk.co.talverix.ShiftCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PdfTest extends AppTest {
	static File out() {
		return new File(Common.File.getDirRootExternal(), "CalenderOutput.pdf");
	}

	static final long march17 = java.time.LocalDate.of(2026, 3, 17).toEpochDay() * DateTime.TicksPerDay;

	/** Answers the two month dialogs with March and April 2026, then clicks the menu item. */
	static void makePdf(main m, String menuTitle) throws Exception {
		answerDate(march17, () -> answerDate(DateTime.Add(march17, 0, 1, 0), null));
		out().delete();
		menu(m, menuTitle);
	}

	/** The text of each page of the output, laid out as on the page: its lines, trimmed, without blank ones. */
	static List<String> pages() throws Exception {
		Process p = new ProcessBuilder("pdftotext", "-layout", out().getPath(), "-").start();
		String text = new String(p.getInputStream().readAllBytes(), "ISO-8859-1");
		assertEquals(0, p.waitFor());
		return Arrays.asList(text.substring(0, text.lastIndexOf('\f')).replaceAll("[ \n]*\n[ \n]*", "\n").split("\f"));
	}

	static void assign(String day, int user, int shift) {
		main._database.ExecNonQuery2("INSERT INTO Assignment (ApplyDate, AssignType, UserID, RecordID) VALUES (?, 1, ?, ?)",
				Common.ArrayToList(new Object[] { java.time.LocalDate.parse(day).toEpochDay() * DateTime.TicksPerDay, user, shift }));
	}

	static final String SHIFTS = "INSERT INTO Shift (ShiftName, Location, StartTime, EndTime, Label, BgColour, TxtColour, Alarm) VALUES "
			+ "('Early', '', 21600000, 50400000, 'E', -65536, -1, -1), ('Late', '', 50400000, 79200000, 'L', -16776961, -1, -1)";

	@Test
	public void calendarOfTwoMonthsWithShifts() throws Exception {
		main m = startMain();
		main._database.ExecNonQuery(SHIFTS);
		assign("2026-03-10", 1, 1);
		assign("2026-04-08", 1, 2);
		// a first day of the week other than Sunday, Monday or Saturday: weeks are printed from Sunday
		statemanager._setsetting(null, "FirstDayOfWeek", "tuesday");
		main._load_settings();
		makePdf(m, "PDF Calendar");
		List<String> pages = pages();
		assertEquals(2, pages.size());
		String[][] expect = { { "MARCH 2026", "0", "10", "E", "06:00 - 14:00" }, { "APRIL 2026", "3", "8", "L", "14:00 - 22:00" } };
		for (int i = 0; i < 2; i++) {
			List<String> lines = Arrays.asList(pages.get(i).trim().split("\n"));
			assertEquals(Arrays.asList(expect[i][0], "(Shift Calendar)"), lines.subList(0, 2));
			assertTrue(lines.get(2).startsWith("SUN"));
			// the first week: the 1st stands under its weekday (1 March 2026 is a Sunday, 1 April a Wednesday)
			assertEquals(Integer.parseInt(expect[i][1]), Arrays.asList(lines.get(3).split(" +")).indexOf("1"));
			// the week of the shift's day: its label and times follow
			int week = 3;
			while (!Arrays.asList(lines.get(week).split(" +")).contains(expect[i][2]))
				week++;
			assertEquals(Arrays.asList(expect[i][3], expect[i][4]), lines.subList(week + 1, week + 3));
			assertTrue(lines.contains("TRIAL VERSION"));
		}
		Intent view = shadowOf(m).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		assertEquals(out().getPath(), view.getData().getPath());
	}

	@Test
	public void rotaOfTwoCalendarsInTwoGroups() throws Exception {
		main m = startMain();
		main._database.ExecNonQuery(SHIFTS);
		main._database.ExecNonQuery("UPDATE [User] SET UserName = 'Ann', GroupName = 'Day'");
		main._database.ExecNonQuery("INSERT INTO [User] (UserName, GroupName, [Primary]) VALUES ('Bob', 'Night', 0)");
		assign("2026-03-10", 1, 1);
		assign("2026-04-15", 2, 2);
		makePdf(m, "PDF Shift Rota");
		List<String> pages = pages();
		String[][] expect = { { "MARCH 2026 - Day", "Ann", "E" }, { "MARCH 2026 - Night", "Bob", "" },
				{ "APRIL 2026 - Day", "Ann", "" }, { "APRIL 2026 - Night", "Bob", "L" } };
		assertEquals(4, pages.size());
		for (int i = 0; i < 4; i++) {
			String[] lines = pages.get(i).trim().split("\n");
			assertEquals(expect[i][0], lines[0]);
			// the calendar's row: its name, then its shift label under the day
			assertEquals((expect[i][1] + " " + expect[i][2]).trim(), lines[3].replaceAll(" +", " "));
			assertTrue(Arrays.asList(lines).contains("TRIAL VERSION"));
		}
	}
}
