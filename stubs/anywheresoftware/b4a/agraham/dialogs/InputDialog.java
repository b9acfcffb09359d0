// Stand-in for agraham's Dialogs library: modal AlertDialogs (shown through Msgbox.showModal) that ask for a
// text (InputDialog), a time (TimeDialog, a TimePicker), a date (DateDialog, a DatePicker), a colour (ColorDialog, red/green/blue SeekBars) or
// show the caller's own view (CustomDialog2). Show returns the DialogResponse (POSITIVE -1, CANCEL -3,
// NEGATIVE -2); an empty button text means no such button.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TimePicker;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.DateTime;

public class InputDialog {
	private String input = "";
	private int inputType = 1; // InputType.TYPE_CLASS_TEXT
	private int response = DialogInterface.BUTTON_NEUTRAL;

	public String getInput() {
		return input;
	}

	public void setInput(String s) {
		input = s;
	}

	public void setInputType(int type) {
		inputType = type;
	}

	public int getResponse() {
		return response;
	}

	public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
		Activity act = activity(ba);
		EditText edit = new EditText(act);
		edit.setInputType(inputType);
		edit.setText(input);
		response = show(act, title, message, edit, positive, cancel, negative, icon);
		input = edit.getText().toString();
		return response;
	}

	public static class TimeDialog {
		private int hour, minute, response = DialogInterface.BUTTON_NEUTRAL;
		private boolean is24;

		public int getHour() {
			return hour;
		}

		public void setHour(int h) {
			hour = h;
		}

		public int getMinute() {
			return minute;
		}

		public void setMinute(int m) {
			minute = m;
		}

		public void setIs24Hours(boolean v) {
			is24 = v;
		}

		public void SetTime(int hour, int minute, boolean is24) {
			this.hour = hour;
			this.minute = minute;
			this.is24 = is24;
		}

		/** Hour and minute of ticks in DateTime's current time zone. */
		public void setTimeTicks(long ticks) {
			hour = DateTime.GetHour(ticks);
			minute = DateTime.GetMinute(ticks);
		}

		public int getResponse() {
			return response;
		}

		public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
			Activity act = activity(ba);
			TimePicker picker = new TimePicker(act);
			picker.setIs24HourView(is24);
			picker.setHour(hour);
			picker.setMinute(minute);
			response = show(act, title, message, picker, positive, cancel, negative, icon);
			if (response == DialogInterface.BUTTON_POSITIVE) {
				hour = picker.getHour();
				minute = picker.getMinute();
			}
			return response;
		}
	}

	public static class ColorDialog {
		private int rgb = Color.BLACK, response = DialogInterface.BUTTON_NEUTRAL;

		public int getRGB() {
			return rgb;
		}

		public void setRGB(int c) {
			rgb = c;
		}

		public int getResponse() {
			return response;
		}

		public int Show(String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
			Activity act = activity(ba);
			LinearLayout box = new LinearLayout(act);
			box.setOrientation(LinearLayout.VERTICAL);
			final View preview = new View(act);
			preview.setBackgroundColor(rgb | 0xFF000000);
			box.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (48 * act.getResources().getDisplayMetrics().density)));
			final SeekBar[] bars = new SeekBar[3];
			String[] names = { "Red", "Green", "Blue" };
			int[] values = { Color.red(rgb), Color.green(rgb), Color.blue(rgb) };
			SeekBar.OnSeekBarChangeListener update = new SeekBar.OnSeekBarChangeListener() {
				public void onProgressChanged(SeekBar s, int p, boolean user) {
					preview.setBackgroundColor(Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress()));
				}

				public void onStartTrackingTouch(SeekBar s) {
				}

				public void onStopTrackingTouch(SeekBar s) {
				}
			};
			for (int i = 0; i < 3; i++) {
				bars[i] = new SeekBar(act);
				bars[i].setMax(255);
				bars[i].setProgress(values[i]);
				bars[i].setContentDescription(names[i]);
				box.addView(bars[i], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			for (SeekBar b : bars)
				b.setOnSeekBarChangeListener(update);
			response = show(act, title, null, box, positive, cancel, negative, icon);
			if (response == DialogInterface.BUTTON_POSITIVE)
				rgb = Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
			return response;
		}
	}

	public static class CustomDialog2 {
		private View view;
		private int width, height, response = DialogInterface.BUTTON_NEUTRAL;

		/** The dialog's content: view sized width x height px. */
		public void AddView(View view, int width, int height) {
			this.view = view;
			this.width = width;
			this.height = height;
		}

		public int getResponse() {
			return response;
		}

		public int Show(String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
			Activity act = activity(ba);
			FrameLayout box = new FrameLayout(act);
			if (view != null) {
				if (view.getParent() instanceof ViewGroup)
					((ViewGroup) view.getParent()).removeView(view);
				box.addView(view, new FrameLayout.LayoutParams(width, height));
			}
			response = show(act, title, null, box, positive, cancel, negative, icon);
			return response;
		}
	}

	public static class DateDialog {
		private long ticks = DateTime.getNow();
		private int response = DialogInterface.BUTTON_NEUTRAL;

		/** The chosen day's start in DateTime's current time zone. */
		public long getDateTicks() {
			return ticks;
		}

		public void setDateTicks(long t) {
			ticks = t;
		}

		public int getResponse() {
			return response;
		}

		public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
			Activity act = activity(ba);
			DatePicker picker = new DatePicker(act);
			picker.updateDate(DateTime.GetYear(ticks), DateTime.GetMonth(ticks) - 1, DateTime.GetDayOfMonth(ticks));
			response = show(act, title, message, picker, positive, cancel, negative, icon);
			if (response == DialogInterface.BUTTON_POSITIVE) {
				String format = DateTime.getDateFormat();
				DateTime.setDateFormat("dd/MM/yyyy");
				try {
					ticks = DateTime.DateParse(picker.getDayOfMonth() + "/" + (picker.getMonth() + 1) + "/" + picker.getYear());
				} catch (java.text.ParseException e) {
					throw new RuntimeException(e);
				} finally {
					DateTime.setDateFormat(format);
				}
			}
			return response;
		}
	}

	static Activity activity(BA ba) {
		Activity act = ba.findActivity();
		if (act == null)
			throw new IllegalStateException("No activity to show the dialog on.");
		return act;
	}

	/** Shows a modal AlertDialog and returns the button pressed (CANCEL when dismissed otherwise). */
	static int show(Activity act, String title, String message, View content, String positive, String cancel,
			String negative, Bitmap icon) {
		final int[] answer = { DialogInterface.BUTTON_NEUTRAL };
		DialogInterface.OnClickListener click = (d, which) -> answer[0] = which;
		AlertDialog.Builder b = new AlertDialog.Builder(act);
		if (title != null && title.length() > 0)
			b.setTitle(title);
		if (message != null && message.length() > 0)
			b.setMessage(message);
		if (icon != null)
			b.setIcon(new BitmapDrawable(act.getResources(), icon));
		if (content != null)
			b.setView(content);
		if (positive != null && positive.length() > 0)
			b.setPositiveButton(positive, click);
		if (cancel != null && cancel.length() > 0)
			b.setNeutralButton(cancel, click);
		if (negative != null && negative.length() > 0)
			b.setNegativeButton(negative, click);
		b.setOnCancelListener(d -> answer[0] = DialogInterface.BUTTON_NEUTRAL);
		Msgbox.showModal(b.create());
		return answer[0];
	}
}
