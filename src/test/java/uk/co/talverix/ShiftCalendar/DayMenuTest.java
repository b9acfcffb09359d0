package uk.co.talverix.ShiftCalendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

/** Opens a screen of the day menu as a user does: a long press on a day of main's calendar, then the menu item. */
abstract class DayMenuTest extends AppTest {
	static <T extends Activity> T open(main m, String day, String item, Class<T> cls) {
		find(m.getWindow().getDecorView(), day).performLongClick();
		idle();
		contextmenu cm = follow(m, contextmenu.class);
		ListView lv = (ListView) cm._lsventries.getObject();
		for (int i = 0; i < lv.getCount(); i++)
			if (lv.getItemAtPosition(i).toString().equals(item))
				lv.performItemClick(null, i, i);
		return follow(cm, cls);
	}

	/** The note and paper-clip icons shown in the day's cell, after the calendar is redrawn. */
	static int icons(main m, String day) throws Exception {
		main._calendar_refresh();
		ViewGroup cell = (ViewGroup) find(m.getWindow().getDecorView(), day).getParent();
		int n = 0;
		for (int i = 0; i < cell.getChildCount(); i++)
			if (cell.getChildAt(i) instanceof ImageView && cell.getChildAt(i).getVisibility() == View.VISIBLE)
				n++;
		return n;
	}

	/** Answers the next modal dialog with its button, keeping its message in said[0]. */
	static void answer(int button, String[] said) {
		later(() -> {
			said[0] = String.valueOf(shadowOf(dialog()).getMessage());
			dialog().getButton(button).performClick();
		});
	}

	static void answer(int button) {
		answer(button, new String[1]);
	}

	static final int OK = DialogInterface.BUTTON_POSITIVE;
}
