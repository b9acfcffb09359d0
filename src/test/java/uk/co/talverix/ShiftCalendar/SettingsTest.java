/*
 * Exercises the settings screen, the about screen and the copying of assigned shifts into the
 * phone calendar. Settings are written to the properties file before startMain so the app reads
 * them at launch. Dialogs are answered by a Runnable posted on BA.handler that waits for each
 * AlertDialog in turn, while row and assign click list rows and then call idle so the posted
 * answers get to run. The phone calendar is read back through events, and each test compares its
 * titles and descriptions after assigning, deleting, renaming, clearing and syncing.
 */
package uk.co.talverix.ShiftCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import anywheresoftware.b4a.BA;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppTest {
	/** Settings as statemanager keeps them, written before the app starts. */
	static void settings(String... keyValues) throws Exception {
		// Arguments go in key, value pairs; an odd count throws ArrayIndexOutOfBoundsException on
		// the last key. Keys are lower-cased before storing, and the stream is opened without
		// append, so any earlier file is replaced rather than merged.
		Properties p = new Properties();
		for (int i = 0; i < keyValues.length; i += 2)
			p.setProperty(keyValues[i].toLowerCase(), keyValues[i + 1]);
		try (FileOutputStream out = new FileOutputStream(new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "settings.properties"))) {
			p.store(out, null);
		}
	}

	/**
	 * Answers the dialogs that show next, one step each: a button (DialogInterface.BUTTON_*), a list item (0, 1, ...)
	 * or a text typed into the dialog's field before OK.
	 */
	static void answer(Object... steps) {
		// The Runnable polls every millisecond until the latest dialog is a showing AlertDialog.
		// It gives up silently after 200 empty tries, and because tries is reset after each
		// answered step, every dialog gets its own 200 tries.
		BA.handler.post(new Runnable() {
			int step, tries;

			public void run() {
				Dialog d = ShadowDialog.getLatestDialog();
				if (d == null || !d.isShowing() || !(d instanceof AlertDialog)) {
					if (++tries < 200)
						BA.handler.postDelayed(this, 1);
					return;
				}
				// A String step fills the first EditText and is then turned into a positive-button
				// click. Non-negative integers are list positions and negative ones are buttons,
				// since the DialogInterface.BUTTON_* constants are negative.
				Object s = steps[step++];
				if (s instanceof String) {
					views(d.getWindow().getDecorView(), EditText.class).get(0).setText((String) s);
					s = AlertDialog.BUTTON_POSITIVE;
				}
				int i = (Integer) s;
				if (i >= 0)
					shadowOf((AlertDialog) d).clickOnItem(i);
				else
					((AlertDialog) d).getButton(i).performClick();
				tries = 0;
				// The next step is posted rather than run at once, so the dialog opened by this
				// click can show before the next step looks for it.
				if (step < steps.length)
					BA.handler.post(this);
			}
		});
	}

	static void row(Activity a, int position) {
		// Takes the first ListView in the window and clicks the row at position, passing the
		// position as the id too; idle then runs what the click queued.
		ListView lv = views(a.getWindow().getDecorView(), ListView.class).get(0);
		lv.performItemClick(null, position, position);
		idle();
	}

	/** The phone calendar's events of a calendar: title and description of each. */
	static List<String> events(int calendarId) {
		// The library is called with an empty keyword and a range from 0 to Long.MAX_VALUE. Its
		// list is flat at seven entries per event, and stepping by 7 picks out each event's title
		// and description.
		anywheresoftware.b4a.objects.collections.List l = new edsmith.calendar.Calendar().ListofEventsWithDescKeywordBetweenDates(calendarId, "", 0, Long.MAX_VALUE);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < l.getSize(); i += 7)
			out.add(l.Get(i) + "/" + l.Get(i + 1));
		return out;
	}

	/** Through the context menu: long press on the day, tap the shift's cell. */
	static void assign(main m, String day, String label) {
		find(m.getWindow().getDecorView(), day).performLongClick();
		idle();
		// follow returns the contextmenu that the long press started; its row is then picked by
		// the shift's label text.
		contextmenu c = follow(m, contextmenu.class);
		row(c.getWindow().getDecorView(), label).performClick();
		idle();
	}

	@Test
	public void dateFormatChangedInSettingsIsReadByTheWidget() throws Exception {
		main m = startMain();
		menu(m, "Settings");
		settingsact s = follow(m, settingsact.class);
		assertTrue(texts(s.getWindow().getDecorView()).contains("Date format: dd/MM/yyyy"));
		// Item 5 of the date format list is queued before row 0 opens it, and it is expected to be
		// yyyy-MM-dd. The check covers both the widget's stored setting and main's field, so the
		// screen and the widget agree.
		answer(5);
		row(s, 0);
		assertEquals("yyyy-MM-dd", widget7day.getSetting("DateFormat", ""));
		assertEquals("yyyy-MM-dd", main._dateformat);
		assertTrue(texts(s.getWindow().getDecorView()).contains("Date format: yyyy-MM-dd"));
	}

	@Test
	public void aboutShowsTheVersionAndMailsUs() throws Exception {
		main m = startMain();
		menu(m, "Help / About");
		about a = follow(m, about.class);
		View root = a.getWindow().getDecorView();
		assertTrue(texts(root).contains("Help and information about the app\nVersion 1.0"));
		find(root, "Contact us").performClick();
		assertEquals("mailto", shadowOf(a).getNextStartedActivity().getData().getScheme());
	}

	@Test
	public void assignmentsReachThePhoneCalendarAndSettingsRenameClearAndSyncThem() throws Exception {
		// Calendar ID 91 and syncing are switched on before startMain, so the assignments below
		// write events straight away.
		settings("DeviceCalendarID", "91", "AddShiftsToDeviceCalendar", "True");
		main m = startMain();
		main._database.ExecNonQuery("INSERT INTO Shift (ShiftName, Location, StartTime, EndTime, Label, BgColour, TxtColour, Alarm) VALUES ('Early', 'Ward', 25200000, 54000000, 'E', -65536, -1, -1)");
		assign(m, "15", "E");
		assign(m, "16", "E");
		assertEquals("[Early/ShiftCal, Early/ShiftCal]", events(91).toString());
		find(m.getWindow().getDecorView(), "16").performLongClick();
		idle();
		// Row 4 of the context menu deletes the shift, which removes day 16's event and leaves day
		// 15's.
		row(follow(m, contextmenu.class), 4); // delete shift
		assertEquals("[Early/ShiftCal]", events(91).toString());

		menu(m, "Settings");
		settingsact s = follow(m, settingsact.class);
		// Row 9 takes a new prefix. The event that already exists changes its description too, so
		// renaming rewrites stored events and not only new ones.
		answer("NewPre");
		row(s, 9);
		assertEquals("[Early/NewPre]", events(91).toString());
		assertEquals("NewPre", widget7day.getSetting("CalendarPrefix", ""));
		String first = date(1);
		// Row 13 clears events: the first answer confirms, then the two date fields get the 1st
		// and the 15th. The 15th is built by replacing the first two characters of date(1), which
		// relies on a two-digit day coming first, as in dd/MM/yyyy.
		answer(AlertDialog.BUTTON_POSITIVE, first, "15" + first.substring(2));
		row(s, 13);
		assertEquals("[]", events(91).toString());
		answer(first);
		// Row 12 syncs from the 1st and recreates the event with the current prefix.
		row(s, 12);
		assertEquals("[Early/NewPre]", events(91).toString());
	}

	@Test
	public void syncFromADayMakesThatDaysEventAgain() throws Exception {
		settings("DeviceCalendarID", "92", "AddShiftsToDeviceCalendar", "True");
		main m = startMain();
		main._database.ExecNonQuery("INSERT INTO Shift (ShiftName, Location, StartTime, EndTime, Label, BgColour, TxtColour, Alarm) VALUES ('Early', 'Ward', 25200000, 54000000, 'E', -65536, -1, -1)");
		assign(m, "19", "E");
		menu(m, "Settings");
		settingsact s = follow(m, settingsact.class);
		String nineteenth = date(19);
		// With the 19th given as both start and end, the clear still removes that day's event, so
		// the end date is part of the range; syncing from the 19th then brings the event back.
		answer(AlertDialog.BUTTON_POSITIVE, nineteenth, nineteenth);
		row(s, 13);
		assertEquals("[]", events(92).toString());
		answer(nineteenth);
		row(s, 12);
		assertEquals("[Early/ShiftCal]", events(92).toString());
	}
}
