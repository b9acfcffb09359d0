/*
 * Static date helpers; each takes a BA argument that none of them uses. _todaystart drops the time
 * of day by round-tripping through a day-only date string. The name lookups index the locale
 * tables held by main. _getperiod splits a span into whole years, months and days.
 */
package uk.co.talverix.ShiftCalendar;

import anywheresoftware.b4a.BA;

public class dateutils {
private static dateutils mostCurrent = new dateutils();
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public anywheresoftware.b4a.keywords.Common __c = null;
public uk.co.talverix.ShiftCalendar.main _main = null;
public uk.co.talverix.ShiftCalendar.startup _startup = null;
public uk.co.talverix.ShiftCalendar.shiftalarm _shiftalarm = null;
public uk.co.talverix.ShiftCalendar.widget7day _widget7day = null;
public uk.co.talverix.ShiftCalendar.alarm _alarm = null;
public uk.co.talverix.ShiftCalendar.attachments _attachments = null;
public uk.co.talverix.ShiftCalendar.contextmenu _contextmenu = null;
public uk.co.talverix.ShiftCalendar.note _note = null;
public uk.co.talverix.ShiftCalendar.licensemenu _licensemenu = null;
public uk.co.talverix.ShiftCalendar.paycodes _paycodes = null;
public uk.co.talverix.ShiftCalendar.patternselect _patternselect = null;
public uk.co.talverix.ShiftCalendar.buildpattern _buildpattern = null;
public uk.co.talverix.ShiftCalendar.about _about = null;
public uk.co.talverix.ShiftCalendar.shift _shift = null;
public uk.co.talverix.ShiftCalendar.statemanager _statemanager = null;
public uk.co.talverix.ShiftCalendar.settingsact _settingsact = null;
public uk.co.talverix.ShiftCalendar.pattern _pattern = null;
public static class _period{
public boolean IsInitialized;
public int Years;
public int Months;
public int Days;
public void Initialize() {
IsInitialized = true;
Years = 0;
Months = 0;
Days = 0;
}
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * The start of the day of the given ticks, in the current time zone.
 */
public static long  _todaystart(anywheresoftware.b4a.BA _ba,long _ticks) throws Exception{
String _format = "";
long _start = 0L;
// The date format is global, so it is saved here and restored after parsing.
_format = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
// Parsing a date string with no time part gives midnight, so 14:30 becomes 00:00 of the same day.
_start = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(anywheresoftware.b4a.keywords.Common.DateTime.Date(_ticks));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_format);
return _start;
}
/**
 * The month name alone; callers append the year.
 */
public static String  _getmonthname(anywheresoftware.b4a.BA _ba,long _ticks) throws Exception{
// GetMonth is 1 to 12, so one is subtracted to get a zero-based slot.
return mostCurrent._main._locale.getMonths()[(int) (anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_ticks)-1)];
}
public static String  _getdayname(anywheresoftware.b4a.BA _ba,long _ticks) throws Exception{
// Unlike the month, the day-of-week value is used as the index as it is.
return mostCurrent._main._locale.getWeekdays()[anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(_ticks)];
}
/**
 * Whole years, months and days from start to end.
 */
public static uk.co.talverix.ShiftCalendar.dateutils._period  _getperiod(anywheresoftware.b4a.BA _ba,long _start,long _end) throws Exception{
uk.co.talverix.ShiftCalendar.dateutils._period _p = null;
int _months = 0;
_p = new uk.co.talverix.ShiftCalendar.dateutils._period();
_p.Initialize();
// Counts months from the year and month fields alone and ignores the day.
_months = (int) ((anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_end)-anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_start))*12+anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_end)-anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_start));
// A start on day 20 with an end on day 10, three months later, gives 3. But start plus 3 months is
// past the end, so the count becomes 2.
if (anywheresoftware.b4a.keywords.Common.DateTime.Add(_start,(int) (0),_months,(int) (0))>_end) { 
_months = (int) (_months-1);};
// Dividing by 12.0 and casting truncates, so 14 months gives Years 1 and Months 2.
_p.Years = (int) (_months/(double)12);
_p.Months = (int) (_months%12);
// Counts the whole days from the start, moved on by the final month count, to the end. Integer
// division drops any part day.
_p.Days = (int) ((_end-anywheresoftware.b4a.keywords.Common.DateTime.Add(_start,(int) (0),_months,(int) (0)))/anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay);
return _p;
}
}
