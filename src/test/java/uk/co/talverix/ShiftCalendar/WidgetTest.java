/*
 * Robolectric tests of the seven-day home-screen widget. Each test binds widget id 7 to the
 * widget7day receiver and causes an update. It then builds the widget7day service by hand from the
 * intent the app last started, and reads the labels in the view that the AppWidgetManager shadow
 * holds for id 7. Data reaches the widget through main's static database, either by SQL inserts or
 * by a long click on a day cell and a tap in the context menu. The service can only be built after
 * that update step, since its start intent is taken from the queue of started services.
 */
package uk.co.talverix.ShiftCalendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.DateTime;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public class WidgetTest extends AppTest {
	@Test
	public void assigningAShiftRedrawsTheSevenDaysAndATapOpensMain() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppWidgetManager widgets = AppWidgetManager.getInstance(app);
		shadowOf(widgets).bindAppWidgetId(7, new ComponentName(app, widget7day.widget7day_BR.class));
		main m = startMain();
		// Label 'E' is the text later tapped in the context menu and expected on today's tile, and
		// TxtColour is the value the first tile's text colour is checked against.
		main._database.ExecNonQuery("INSERT INTO Shift (ShiftName, Location, StartTime, EndTime, Label, BgColour, TxtColour, Alarm) VALUES ('Early', '', 0, 0, 'E', -65536, -16776961, -1)");
		long today = main._currentdate;
		// The long click is expected to open the contextmenu activity, whose window is then
		// searched for the 'E' entry.
		dayCell(m, today).performLongClick();
		contextmenu menu = follow(m, contextmenu.class);
		find(menu.getWindow().getDecorView(), "E").performClick();
		idle();
		// the assignment asks the widget service, not running yet, to redraw
		ServiceController<widget7day> service = Robolectric.buildService(widget7day.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		idle();
		View w = shadowOf(widgets).getViewFor(7);
		// Tile i+1 shows today plus i days as day/month without zero padding: if today is the 5th
		// of March, lblDay1Date reads 5/3 and lblDay7Date reads 11/3. Only the first tile carries
		// the new shift; the other six read OFF.
		for (int i = 0; i < 7; i++) {
			long day = DateTime.Add(today, 0, 0, i);
			assertEquals(DateTime.GetDayOfMonth(day) + "/" + DateTime.GetMonth(day), label(w, "lblDay" + (i + 1) + "Date").getText().toString());
			assertEquals(i == 0 ? "E" : "OFF", label(w, "lblDay" + (i + 1) + "Shift").getText().toString());
		}
		assertEquals(-16776961, label(w, "lblDay1Shift").getCurrentTextColor());
		// a tap on the widget reaches the service through its receiver, which opens main
		label(w, "lblDay3Shift").performClick();
		idle();
		// The same controller takes the receiver's new start intent with start id 2, so the
		// service already created for the redraw handles the tap. The test then expects main to be
		// the next started activity.
		service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(main.class.getName(), opened.getComponent().getClassName());
	}

	/**
	 * Looks a label up by its resource-id name in the widget's package, so the names passed in
	 * must match ids in the widget layout.
	 */
	private static TextView label(View widget, String id) {
		return (TextView) widget.findViewById(widget.getResources().getIdentifier(id, "id", widget.getContext().getPackageName()));
	}

	@Test
	public void beforeTheFirstStartTheWidgetShowsItsErrorPanel() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppWidgetManager widgets = AppWidgetManager.getInstance(app);
		shadowOf(widgets).bindAppWidgetId(7, new ComponentName(app, widget7day.widget7day_BR.class));
		// No startMain runs in this test, so the update reaches the widget before the app has ever
		// started.
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, widget7day.widget7day_BR.class));
		idle();
		Robolectric.buildService(widget7day.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		idle();
		assertEquals(View.VISIBLE, label(shadowOf(widgets).getViewFor(7), "pnlError").getVisibility());
	}

	@Test
	public void westOfUtcANewProcessLabelsEachTileWithItsLocalDay() throws Exception {
		TimeZone phone = TimeZone.getDefault();
		// The default zone is switched for the whole JVM and put back in the finally block, so
		// later tests see the original zone.
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try {
			Application app = RuntimeEnvironment.getApplication();
			AppWidgetManager widgets = AppWidgetManager.getInstance(app);
			shadowOf(widgets).bindAppWidgetId(7, new ComponentName(app, widget7day.widget7day_BR.class));
			startMain();
			LocalDate today = LocalDate.now(ZoneId.of("America/New_York"));
			// The assignment key is the local day at UTC midnight, not at New York midnight, which
			// falls hours later in UTC. The test checks that the first tile still matches this key
			// to today.
			long applyDate = today.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
			main._database.ExecNonQuery("INSERT INTO Shift (ShiftName, Location, StartTime, EndTime, Label, BgColour, TxtColour, Alarm) VALUES ('Early', '', 0, 0, 'EA', -65536, -1, -1)");
			main._database.ExecNonQuery("INSERT INTO Assignment (ApplyDate, AssignType, UserID, RecordID) VALUES (" + applyDate + ", 1, 1, 1)");
			// the launcher updates the widget in a new process, whose clock is on the phone's zone
			freshProcess();
			// The offset is given in hours west of UTC and set before the broadcast, so the update
			// runs with the phone's zone in the fresh process.
			DateTime.SetTimeZone(-5);
			app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, widget7day.widget7day_BR.class));
			idle();
			Robolectric.buildService(widget7day.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
			idle();
			View w = shadowOf(widgets).getViewFor(7);
			assertEquals(today.getDayOfMonth() + "/" + today.getMonthValue(), label(w, "lblDay1Date").getText().toString());
			assertEquals("EA", label(w, "lblDay1Shift").getText().toString());
		} finally {
			TimeZone.setDefault(phone);
		}
	}
}
