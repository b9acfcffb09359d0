// Stand-in for the B4A runtime's DateTime keywords: ticks are milliseconds since 1970; the date
// format, time format and time zone are process-wide settings.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTime {
	public static final long TicksPerMinute = 60000L;
	public static final long TicksPerHour = 3600000L;
	public static final long TicksPerDay = 86400000L;
	private static TimeZone zone = TimeZone.getDefault();
	private static String dateFormat = "MM/dd/yyyy";
	/**
	 * This stub starts the time format as "HH:mm", unlike B4A, where it starts as "HH:mm:ss".
	 * Until setTimeFormat is called, Time leaves out the seconds, and TimeParse and DateTimeParse
	 * read only hours and minutes.
	 */
	private static String timeFormat = "HH:mm";

	private static SimpleDateFormat format(String pattern) {
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		f.setTimeZone(zone);
		return f;
	}

	private static Calendar calendar(long ticks) {
		Calendar c = Calendar.getInstance(zone);
		c.setTimeInMillis(ticks);
		return c;
	}

	public static long getNow() {
		return System.currentTimeMillis();
	}

	public static void setDateFormat(String pattern) {
		dateFormat = pattern;
	}

	public static String getDateFormat() {
		return dateFormat;
	}

	public static void setTimeFormat(String pattern) {
		timeFormat = pattern;
	}

	/** Offset from UTC in hours. */
	public static void SetTimeZone(double offsetHours) {
		zone = new java.util.SimpleTimeZone((int) Math.round(offsetHours * TicksPerHour), "UTC" + offsetHours);
	}

	public static double GetTimeZoneOffsetAt(long ticks) {
		return zone.getOffset(ticks) / (double) TicksPerHour;
	}

	public static String Date(long ticks) {
		return format(dateFormat).format(new Date(ticks));
	}

	public static String Time(long ticks) {
		return format(timeFormat).format(new Date(ticks));
	}

	public static long DateParse(String date) throws ParseException {
		return format(dateFormat).parse(date).getTime();
	}

	/** The time of day in today's date. */
	public static long TimeParse(String time) throws ParseException {
		Calendar t = calendar(format(timeFormat).parse(time).getTime());
		Calendar c = calendar(getNow());
		c.set(Calendar.HOUR_OF_DAY, t.get(Calendar.HOUR_OF_DAY));
		c.set(Calendar.MINUTE, t.get(Calendar.MINUTE));
		c.set(Calendar.SECOND, t.get(Calendar.SECOND));
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	public static long DateTimeParse(String date, String time) throws ParseException {
		return format(dateFormat + " " + timeFormat).parse(date + " " + time).getTime();
	}

	public static long Add(long ticks, int years, int months, int days) {
		Calendar c = calendar(ticks);
		c.add(Calendar.YEAR, years);
		c.add(Calendar.MONTH, months);
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTimeInMillis();
	}

	public static int GetYear(long ticks) {
		return calendar(ticks).get(Calendar.YEAR);
	}

	public static int GetMonth(long ticks) {
		return calendar(ticks).get(Calendar.MONTH) + 1;
	}

	public static int GetDayOfMonth(long ticks) {
		return calendar(ticks).get(Calendar.DAY_OF_MONTH);
	}

	/** 1 = Sunday ... 7 = Saturday. */
	public static int GetDayOfWeek(long ticks) {
		return calendar(ticks).get(Calendar.DAY_OF_WEEK);
	}

	public static int GetHour(long ticks) {
		return calendar(ticks).get(Calendar.HOUR_OF_DAY);
	}

	public static int GetMinute(long ticks) {
		return calendar(ticks).get(Calendar.MINUTE);
	}

}
