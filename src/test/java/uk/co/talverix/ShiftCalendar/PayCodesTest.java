/*
 * Drives the pay codes screen through its dialogs and checks the HourlyRate table, the hours shown
 * against each code and the calendar cells those hours mark. Each helper queues its dialog answers
 * with later before clicking the row that opens the dialog, then calls idle so the queued answers
 * and the screen's response run before the test reads anything. The first test sets hours on one
 * day, then on a double-tapped range, and clears them with a long press. The second checks that a
 * long name, an empty multiplier and a duplicate name are refused.
 */
package uk.co.talverix.ShiftCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TimePicker;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PayCodesTest extends DayMenuTest {
	/** Fills the new pay code dialog and presses OK; said[0] gets the message that follows, if any. */
	static void newPayCode(paycodes p, String name, String multiplier, String[] said) {
		// The answer is queued before the row click because that click is what opens the dialog.
		// The first child of the dialog's view is taken as the group holding the name field at
		// index 0 and the multiplier field at index 1.
		later(() -> {
			ViewGroup fields = (ViewGroup) ((ViewGroup) shadowOf(dialog()).getView()).getChildAt(0);
			((EditText) fields.getChildAt(0)).setText(name);
			((EditText) fields.getChildAt(1)).setText(multiplier);
			if (said != null) // OK closes the dialog on a later message: the box that follows is answered after it
				later(() -> answer(OK, said));
			dialog().getButton(OK).performClick();
		});
		row(p.getWindow().getDecorView(), "Add pay code").performClick();
		idle();
	}

	static void setHours(paycodes p, String payCode, int h, int min) {
		later(() -> {
			// The dialog's own view is cast straight to TimePicker. For example, 7 and 30 should
			// then read 7:30 in the pay code's row.
			TimePicker t = (TimePicker) shadowOf(dialog()).getView();
			t.setHour(h);
			t.setMinute(min);
			dialog().getButton(OK).performClick();
		});
		row(p.getWindow().getDecorView(), payCode).performClick();
		idle();
	}

	@Test
	public void payCodeCreatedAndHoursSetForADayAndForARange() throws Exception {
		main m = startMain();
		View calendar = m.getWindow().getDecorView();
		paycodes p = open(m, "15", "Pay Codes", paycodes.class);
		newPayCode(p, "Overtime", "1.5", null);
		assertEquals("1.5", main._database.ExecQuerySingleResult("SELECT Multiplier FROM HourlyRate WHERE Name = 'Overtime'"));
		assertTrue(texts(p.getWindow().getDecorView()).contains("--:--"));
		setHours(p, "Overtime", 7, 30);
		assertTrue(texts(p.getWindow().getDecorView()).contains("7:30"));
		// 1:20 is kept as 1.333…: the dialog opens on 1:20 again, and OK keeps it
		setHours(p, "Overtime", 1, 20);
		// This second answer presses OK on the reopened dialog without touching the picker, so the
		// 1:20 that appears must come from the stored value read back.
		later(() -> dialog().getButton(OK).performClick());
		row(p.getWindow().getDecorView(), "Overtime").performClick();
		idle();
		assertTrue(texts(p.getWindow().getDecorView()).contains("1:20"));

		// Two double taps mark 16 to 18 as a range. Pay Codes opened from day 16 then applies the
		// hours across that range, and the screen finishes after one entry.
		doubleTap(find(calendar, "16"));
		doubleTap(find(calendar, "18"));
		paycodes range = open(m, "16", "Pay Codes", paycodes.class);
		setHours(range, "Overtime", 2, 0);
		assertTrue(range.isFinishing());
		main._calendar_refresh();
		List<String> days = texts(calendar);
		// Days with hours read as the number, two spaces and a pound sign. Day 19 lies outside
		// both day 15 and the range 16 to 18, so it keeps its bare number.
		assertTrue(days.toString(), days.containsAll(java.util.Arrays.asList("15  £", "16  £", "17  £", "18  £", "19")));
		paycodes day = open(m, "17  £", "Pay Codes", paycodes.class);
		assertTrue(texts(day.getWindow().getDecorView()).contains("2:00"));

		// The confirmation is answered in advance of the long press that asks for it. Afterwards
		// day 17 shows --:-- and its calendar cell loses the marker.
		answer(OK);
		row(day.getWindow().getDecorView(), "Overtime").performLongClick();
		idle();
		assertTrue(texts(day.getWindow().getDecorView()).contains("--:--"));
		main._calendar_refresh();
		assertFalse(texts(calendar).contains("17  £"));
	}

	@Test
	public void payCodeNeedsAShortUniqueNameAndAMultiplier() throws Exception {
		main m = startMain();
		paycodes p = open(m, "15", "Pay Codes", paycodes.class);
		String[] said = new String[1];
		newPayCode(p, "Weekend overtime", "2", said);
		assertEquals("The name is too long (max 15 characters).", said[0]);
		newPayCode(p, "Weekend", "", said);
		assertEquals("Please enter a name and a multiplier.", said[0]);
		// Neither refused attempt may have written a row.
		assertEquals("0", main._database.ExecQuerySingleResult("SELECT COUNT(*) FROM HourlyRate"));
		newPayCode(p, "Weekend", "2", null);
		// The second Weekend is refused with a toast. group_concat would list both multipliers if
		// both had been stored, so 2.0 alone shows that 3 was never written.
		newPayCode(p, "Weekend", "3", null);
		assertEquals("Pay code already exists", ShadowToast.getTextOfLatestToast());
		assertEquals("2.0", main._database.ExecQuerySingleResult("SELECT group_concat(Multiplier) FROM HourlyRate"));
	}
}
