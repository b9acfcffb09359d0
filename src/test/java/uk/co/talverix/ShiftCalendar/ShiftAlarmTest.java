/*
 * Checks when shift alarms are scheduled and what happens when one fires, with the JVM default
 * time zone switched to Asia/Tokyo before each test and restored after it. The first test assigns
 * a late shift to tomorrow through the context menu and fires the resulting alarm in a fresh
 * process. It then starts the shiftalarm service from the intent that was sent and checks the
 * alarm screen and its snooze. The second test checks that saving the shift from its edit screen
 * schedules the same trigger time.
 */
package uk.co.talverix.ShiftCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import anywheresoftware.b4a.keywords.DateTime;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

public class ShiftAlarmTest extends AppTest {
	/**
	 * Holds the zone that was the default before the test so backHome can restore it;
	 * TimeZone.setDefault is global to the JVM and would otherwise carry over into later tests.
	 */
	private TimeZone zone;

	@Before
	public void inTokyo() {
		zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
	}

	@After
	public void backHome() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void alarmHalfAnHourBeforeTheShiftOpensTheAlarmScreen() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		main m = startMain();
		// 23:30 on the local clock, alarm 30 minutes before
		main._database.ExecNonQuery("INSERT INTO Shift (ShiftName, Location, StartTime, EndTime, Label, BgColour, TxtColour, Alarm) VALUES ('Late', '', 84600000, 0, 'L', -65536, -1, 30)");
		long tomorrow = DateTime.Add(main._currentdate, 0, 0, 1);
		View root = m.getWindow().getDecorView();
		// When tomorrow falls in the next month, a fling moves the calendar on so that dayCell can
		// find tomorrow's cell.
		if (DateTime.GetMonth(tomorrow) != DateTime.GetMonth(main._currentdate))
			fling(find(root, "15"), -200);
		dayCell(m, tomorrow).performLongClick();
		contextmenu menu = follow(m, contextmenu.class);
		find(menu.getWindow().getDecorView(), "L").performClick();
		idle();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// 23:00 in Tokyo (UTC+9) is 14:00 UTC
		assertEquals(tomorrow + 14 * DateTime.TicksPerHour, alarm.triggerAtTime);
		// it goes off in a new process, on the phone's clock
		freshProcess();
		// Sets DateTime's zone offset to +9 hours, matching the Tokyo default, for the code that
		// runs after the alarm fires.
		DateTime.SetTimeZone(9);
		alarms.fireAlarm(alarm);
		idle();
		// Firing the alarm may start other services first, so started services are taken one by
		// one until the shiftalarm one is reached.
		Intent start;
		do
			start = shadowOf(app).getNextStartedService();
		while (!start.getComponent().getClassName().equals(shiftalarm.class.getName()));
		// The service is built from the captured intent and driven through create and startCommand
		// by hand, which should open the alarm screen.
		Robolectric.buildService(shiftalarm.class, start).create().startCommand(0, 1);
		alarm a = follow(m, alarm.class);
		assertTrue(texts(a.getWindow().getDecorView()).contains("Late 23:30"));
		// Snooze should reschedule ten minutes ahead. Taking 10 minutes off the new trigger time
		// must land between the clock read before the click and the clock read after it.
		long before = DateTime.getNow();
		find(a.getWindow().getDecorView(), "Snooze").performClick();
		long back = alarms.peekNextScheduledAlarm().triggerAtTime - 10 * DateTime.TicksPerMinute;
		assertTrue(back >= before && back <= DateTime.getNow());
		assertTrue(a.isFinishing());
	}

	@Test
	public void savingAnEditedShiftSchedulesItsAlarmOnTheLocalClock() throws Exception {
		main m = startMain();
		// The shift comes with a pay code and paid hours and is already assigned to tomorrow, so
		// the edit screen has what it needs to save.
		main._database.ExecNonQuery("INSERT INTO HourlyRate (Name, Multiplier) VALUES ('Basic', 1)");
		main._database.ExecNonQuery("INSERT INTO Shift (ShiftName, Location, StartTime, EndTime, Label, BgColour, TxtColour, Alarm) VALUES ('Late', '', 84600000, 0, 'L', -65536, -1, 30)");
		main._database.ExecNonQuery("INSERT INTO ShiftPaidHours (ShiftID, HourlyRateID, PaidHours) VALUES (1, 1, 1800)");
		long tomorrow = DateTime.Add(main._currentdate, 0, 0, 1);
		main._database.ExecNonQuery("INSERT INTO Assignment (ApplyDate, AssignType, UserID, RecordID) VALUES (" + tomorrow + ", 1, 1, 1)");
		View root = m.getWindow().getDecorView();
		find(root, "SHIFTS").performClick();
		idle();
		row(root, "Late").performClick();
		shift s = follow(m, shift.class);
		// Save is pressed without editing any field, so the scheduled alarm comes only from saving
		// the shift again.
		s._btnsave.getObject().performClick();
		AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		// 23:00 in Tokyo (UTC+9) is 14:00 UTC, as when the shift is assigned
		assertEquals(tomorrow + 14 * DateTime.TicksPerHour, shadowOf(am).peekNextScheduledAlarm().triggerAtTime);
	}
}
