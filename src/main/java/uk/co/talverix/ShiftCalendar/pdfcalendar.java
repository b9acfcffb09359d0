/*
 * Builds a printable month-by-month shift calendar as a PDF and opens it in a PDF viewer. After
 * _initialize stores the date range, _make_calendar sizes a portrait page. For each month in the
 * range it draws a centred title, a row of weekday names and a 6 x 7 grid. Each cell shows the day
 * number plus the user's shift label and times, fetched from the app database. The drawing calls
 * share mutable state: the writer's current font and fill colour, and the global DateTime date and
 * time formats, which are switched for a moment and then restored. When the writer's conversion
 * event arrives, the handler writes CalenderOutput.pdf to the external storage root and launches a
 * viewer.
 */
package uk.co.talverix.ShiftCalendar;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class pdfcalendar extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	/**
	 * Static, so it is shared by every instance: it is filled by reflection on the first
	 * initialisation and then handed to each later BA.
	 */
	private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        // Only the first call builds the BA; later calls go straight to raising class_globals,
        // which resets every field.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "uk.co.talverix.ShiftCalendar.pdfcalendar");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            // In shell mode the CREATE event is raised instead, and the method returns without
            // raising class_globals here.
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "uk.co.talverix.ShiftCalendar.pdfcalendar", ba);
                return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public com.rootsoft.pdfwriter.myPDFWriter _pdfwriter = null;
public com.rootsoft.pdfwriter.PaperSize _papersize = null;
public com.rootsoft.pdfwriter.StandardFonts _standardfonts = null;
/**
 * Receives the result string of the conversion event and is passed unchanged to outputToFile.
 */
public String _outputpath = "";
/**
 * Holds midnight on the 1st of the month being drawn once _make_calendar has set it; the other day
 * lookups are offsets from it.
 */
public long _currentdate = 0L;
public String _firstdayname = "";
public String[] _daynames = null;
public long _firstofmonth = 0L;
public int _month = 0;
public int _year = 0;
/**
 * 1-based grid column (1..7) of day 1 of the month, counted from the chosen first day of the week.
 */
public int _firstweekday = 0;
public int _gridheight = 0;
public int _gridwidth = 0;
public int _rowheight = 0;
public int _columnwidth = 0;
public long _startdate = 0L;
public long _enddate = 0L;
/**
 * Page size in PDF points, set by _initialise_pdf_writer; both stay 0 until then.
 */
public int _pagewidth = 0;
public int _pageheight = 0;
/**
 * _main supplies the settings read here: paper size, date and time formats, first weekday,
 * subtitle, current user, edition, database and translations.
 */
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
public uk.co.talverix.ShiftCalendar.dateutils _dateutils = null;
public uk.co.talverix.ShiftCalendar.about _about = null;
public uk.co.talverix.ShiftCalendar.shift _shift = null;
public uk.co.talverix.ShiftCalendar.statemanager _statemanager = null;
public uk.co.talverix.ShiftCalendar.settingsact _settingsact = null;
public uk.co.talverix.ShiftCalendar.pattern _pattern = null;
/**
 * Needs _currentdate, _year and the page size already set for the current page.
 */
public String  _calendar_header() throws Exception{
String _calendartitle = "";
_pdfwriter.setFont2("Symbol","Helvetica","WinAnsiEncoding");
_pdfwriter.setFont2("Type1","Helvetica-Bold","WinAnsiEncoding");
_calendartitle = _dateutils._getmonthname(getActivityBA(),_currentdate /*long*/ ).toUpperCase();
// NumberFormat2 with at least 4 integer digits, no decimals and no grouping prints the year as
// 2024 rather than 2,024.
_calendartitle = _calendartitle+" "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_year,4,(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
// title and subtitle are centred on the page
_pdfwriter.addText((int) ((_pagewidth-_gettextwidth(_calendartitle,(int) (18)))/(double)2),_pageheight-46,(int) (18),_calendartitle);
// At size 12 each character counts as 5 points, so a 20-character subtitle is taken as 100 wide
// and starts at (int)((595-100)/2) = 247 on portrait A4.
_pdfwriter.addText((int) ((_pagewidth-_gettextwidth("("+_main._subtitle+")",(int) (12)))/(double)2),_pageheight-62,(int) (12),"("+_main._subtitle+")");
return "";
}
/**
 * Creates a fresh writer and resets all drawing state; _daynames gets seven empty strings, so
 * _getdayname has entries before _make_calendar fills them.
 */
public String  _class_globals() throws Exception{
_pdfwriter = new com.rootsoft.pdfwriter.myPDFWriter();
_papersize = new com.rootsoft.pdfwriter.PaperSize();
_standardfonts = new com.rootsoft.pdfwriter.StandardFonts();
_outputpath = "";
_currentdate = 0L;
_firstdayname = "";
_daynames = new String[(int) (7)];
java.util.Arrays.fill(_daynames,"");
_firstofmonth = 0L;
_month = 0;
_year = 0;
_firstweekday = 0;
_gridheight = 0;
_gridwidth = 0;
_rowheight = 0;
_columnwidth = 0;
_startdate = 0L;
_enddate = 0L;
_pagewidth = 0;
_pageheight = 0;
return "";
}
/**
 * The index is 0-based into the order chosen in _make_calendar; any value outside 0..6 throws.
 */
public String  _getdayname(int _index) throws Exception{
return _daynames[_index];
}
/**
 * Approximate text height used to centre the weekday names vertically: 5.2 for size 12, 6.0 for
 * size 14 and 0 for any other size.
 */
public double  _getlineheight(int _size) throws Exception{
double _ht = 0;
_ht = 0;
switch (BA.switchObjectToInt(_size,(int) (12),(int) (14))) {
case 0: 
_ht = 5.2;
 break;
case 1: 
_ht = 6.0;
 break;
}
;
return _ht;
}
public String  _getshiftlabel(long _fordate) throws Exception{
String _label = "";
// the 'ZZZZ' row guarantees a result when no shift is assigned on that date
_label = _main._database.ExecQuerySingleResult2("SELECT q.Label FROM (SELECT s.Label FROM Assignment a INNER JOIN Shift s on s.rowid = a.RecordID WHERE a.ApplyDate = ? AND a.UserID = ? AND a.AssignType = 1 UNION SELECT 'ZZZZ' AS Label) q ORDER BY q.Label LIMIT 1",new String[]{BA.NumberToString(_fordate),BA.NumberToString(_main._currentuserid /*long*/ )});
// When one date has several type-1 assignments, ORDER BY with LIMIT 1 keeps the alphabetically
// first label, so a cell shows one shift only; the placeholder comes back as an empty string.
return _label.equals("ZZZZ") ? "" : _label;
}
public String  _getshifttimes(long _fordate) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
String _criteria = "";
String _times = "";
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_criteria = "";
_times = "";
// While drawing, the 12-hour format loses its space, giving times such as 9:00AM - 5:00PM.
if ((_main._timeformat /*String*/ ).equals("h:mm a")) { 
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("h:mma");
 }else {
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(_main._timeformat /*String*/ );
 };
_criteria = "SELECT s.StartTime, s.EndTime FROM Assignment a INNER JOIN Shift s on s.rowid = a.RecordID WHERE a.ApplyDate = ? AND a.UserID = ? AND a.AssignType = 1 ";
_cur.setObject(_main._database.ExecQuery2(_criteria,new String[]{BA.NumberToString(_fordate),BA.NumberToString(_main._currentuserid /*long*/ )}));
_cur.setPosition((int) (0));
// Only the first returned row is used; with no assignment the result stays empty.
if (_cur.getRowCount()>0) { 
_times = anywheresoftware.b4a.keywords.Common.DateTime.Time(_cur.GetLong("StartTime"))+" - "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_cur.GetLong("EndTime"));
 };
_cur.Close();
// The user's format is restored because DateTime formats are global.
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(_main._timeformat /*String*/ );
return _times;
}
/**
 * Sizes the page in PDF points (72 per inch): 595 x 842 for A4 and 612 x 792 for any other paper
 * setting, swapped for landscape. Any other orientation string does nothing. If Initialize throws,
 * a warning is shown and the page size fields keep their previous values.
 */
public String  _initialise_pdf_writer(String _orientation) throws Exception{
if ((_orientation).equals("portrait")) { 
try { if ((_main._papersize /*String*/ ).equals("A4")) { 
_pdfwriter.Initialize(ba,"PDFWriter1",595,842);
_pagewidth = 595;
_pageheight = 842;
 }else {
_pdfwriter.Initialize(ba,"PDFWriter1",612,792);
_pagewidth = 612;
_pageheight = 792;
 };
 } 
       catch (Exception _e1) {
			ba.setLastException(_e1);
anywheresoftware.b4a.keywords.Common.Msgbox("Can't Initialize PDF writer","WARNING",getActivityBA());
 };
 }else if((_orientation).equals("landscape")) { 
try { if ((_main._papersize /*String*/ ).equals("A4")) { 
_pdfwriter.Initialize(ba,"PDFWriter1",842,595);
_pagewidth = 842;
_pageheight = 595;
 }else {
_pdfwriter.Initialize(ba,"PDFWriter1",792,612);
_pagewidth = 792;
_pageheight = 612;
 };
 } 
       catch (Exception _e1) {
			ba.setLastException(_e1);
anywheresoftware.b4a.keywords.Common.Msgbox("Can't Initialize PDF writer","WARNING",getActivityBA());
 };
 };
return "";
}
/**
 * Must run before _make_calendar. It builds the BA and resets state, stores the range and the
 * first-day-of-week name, and sets the global date format to the user's choice.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,long _sd,long _ed) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_main._dateformat /*String*/ );
_startdate = _sd;
_enddate = _ed;
_firstdayname = _main._firstdayofweek /*String*/ ;
return "";
}
/**
 * Draws every month page, then starts conversion; the file itself is written by
 * _pdfwriter1_conversiondone, the handler named after the PDFWriter1 prefix given to Initialize.
 */
public String  _make_calendar() throws Exception{
uk.co.talverix.ShiftCalendar.dateutils._period _dur = null;
int _totmonths = 0;
int _i = 0;
int _x = 0;
int _y = 0;
int _col = 0;
int _t = 0;
int _nextmonthday = 0;
int _daysinmonth = 0;
int _f = 0;
int _rows = 0;
int _prevmonthday = 0;
_dur = new uk.co.talverix.ShiftCalendar.dateutils._period();
_totmonths = 0;
_i = 0;
_initialise_pdf_writer("portrait");
// Leaves 82 points at the top for the title and margin, 40 for the weekday row and 25 below. On
// portrait A4, 842-147 = 695, so each of the six rows is (int)(695/6) = 115.
_gridheight = (int) (_pageheight-82-25-40);
// 14 points of side margin in total: on A4 the width is 567 and each column is (int)(567/7) = 81,
// so the grid runs from 15 to 15+7*81 = 582.
_gridwidth = (int) (_pagewidth-28);
_rowheight = (int) (_gridheight/(double)6);
_columnwidth = (int) (_gridwidth/(double)7);
_dur.Initialize();
_dur = _dateutils._getperiod(getActivityBA(),_startdate,_enddate);
// Only whole years and months of the period count; negative parts fail the > 0 checks and leftover
// days add nothing.
_totmonths = (int) (0);
if (_dur.Years /*int*/ >0) { 
_totmonths = (int) (12*_dur.Years /*int*/ );};
if (_dur.Months /*int*/ >0) { 
_totmonths = (int) (_totmonths+_dur.Months /*int*/ );};
// one page per month
{
final int step58 = 1;
final int limit58 = (int) (_totmonths);
_i = (int) (0) ;
// The bound is inclusive, so a period of 1 year 2 months gives 14 and draws 15 pages, one per
// month from the start month on.
for (;_i <= limit58 ;_i = _i + step58 ) {
if (_i>0) { 
_pdfwriter.newPage();};
// DateTime.Add keeps the start date's day of month, so _currentdate is moved to the 1st below: the
// day lookups add f-1 days to it, or step back or forward one month first.
_currentdate = anywheresoftware.b4a.keywords.Common.DateTime.Add(_startdate,(int) (0),_i,(int) (0));
_month = (int) (anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_currentdate));
_year = (int) (anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_currentdate));
// DateParse reads the global format, so it is switched to dd/MM/yyyy to build day 1 and restored
// right after.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
_firstofmonth = anywheresoftware.b4a.keywords.Common.DateTime.DateParse("01"+"/"+anywheresoftware.b4a.keywords.Common.NumberFormat2(_month,(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+"/"+anywheresoftware.b4a.keywords.Common.NumberFormat2(_year,(int) (4),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_main._dateformat /*String*/ );
_currentdate = _firstofmonth;
anywheresoftware.b4a.keywords.Common.Log("First Day of Month = "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(_firstofmonth)));
anywheresoftware.b4a.keywords.Common.Log("First Day of Week = "+_firstdayname);
// The setting is matched against translated day names; anything other than Sunday, Monday or
// Saturday falls back to a Sunday-first week.
switch (BA.switchObjectToInt(_firstdayname,_main._translations.translate("sunday"),_main._translations.translate("monday"),_main._translations.translate("saturday"))) {
case 0: 
_daynames = new String[]{_main._translations.translate("sun_upper"),_main._translations.translate("mon_upper"),_main._translations.translate("tue_upper"),_main._translations.translate("wed_upper"),_main._translations.translate("thu_upper"),_main._translations.translate("fri_upper"),_main._translations.translate("sat_upper")};
_firstweekday = (int) (anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(_firstofmonth));
 break;
case 1: 
_daynames = new String[]{_main._translations.translate("mon_upper"),_main._translations.translate("tue_upper"),_main._translations.translate("wed_upper"),_main._translations.translate("thu_upper"),_main._translations.translate("fri_upper"),_main._translations.translate("sat_upper"),_main._translations.translate("sun_upper")};
// GetDayOfWeek counts Sunday as 1, so a month starting on a Sunday gives 0 here, and the wrap
// below moves it to column 7.
_firstweekday = (int) (anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(_firstofmonth)-1);
 break;
case 2: 
_daynames = new String[]{_main._translations.translate("sat_upper"),_main._translations.translate("sun_upper"),_main._translations.translate("mon_upper"),_main._translations.translate("tue_upper"),_main._translations.translate("wed_upper"),_main._translations.translate("thu_upper"),_main._translations.translate("fri_upper")};
// A month starting on a Saturday (7) gives 8, which the wrap below turns into column 1.
_firstweekday = (int) (anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(_firstofmonth)+1);
 break;
default: 
_daynames = new String[]{_main._translations.translate("sun_upper"),_main._translations.translate("mon_upper"),_main._translations.translate("tue_upper"),_main._translations.translate("wed_upper"),_main._translations.translate("thu_upper"),_main._translations.translate("fri_upper"),_main._translations.translate("sat_upper")};
_firstweekday = (int) (anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(_firstofmonth));
 break;
}
;
// keep the first weekday column within 1..7
if (_firstweekday<=0) { 
_firstweekday = (int) (_firstweekday+7);};
if (_firstweekday>7) { 
_firstweekday = (int) (_firstweekday-7);};
_calendar_header();
_pdfwriter.setFont2("Symbol","Helvetica","WinAnsiEncoding");
_pdfwriter.setFont2("Type1","Helvetica-Bold","WinAnsiEncoding");
_x = (int) (15);
// PDF y grows upwards from the bottom edge, so rows are placed by subtracting from the page
// height.
_y = (int) (_pageheight-82);
// row of weekday names
{
final int step115 = 1;
final int limit115 = (int) (7);
_col = (int) (1) ;
for (;_col <= limit115 ;_col = _col + step115 ) {
_pdfwriter.addRectangle(_x,_y-40,_columnwidth,(int) (40));
// On A4, MON at size 14 counts 30 points, so it starts (81-30)/2 = 25 points into its column, and
// its baseline sits (40+6)/2 = 23 points below the row top.
_pdfwriter.addText((int) ((_x+(_columnwidth-_gettextwidth(_getdayname(_col-1),(int) (14)))/(double)2)),(int) ((_y-(40+_getlineheight((int) (14)))/(double)2)),(int) (14),_getdayname(_col-1));
_x = (int) (_x+_columnwidth);
 }
};
_t = (int) (0);
_nextmonthday = (int) (0);
// number of days in the current month
_daysinmonth = (int) (anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.Add(_currentdate,(int) (0),(int) (1),(int) (0)),(int) (0),(int) (0),(int) (-1))));
_f = (int) (0);
// Day cells start under the 40-point weekday row.
_y = (int) (_pageheight-82-40);
_pdfwriter.setFont2("Symbol","Helvetica","WinAnsiEncoding");
_pdfwriter.setFont2("Type1","Helvetica","WinAnsiEncoding");
_x = (int) (15);
// 6 x 7 grid of day cells; days outside the month are drawn in grey
{
final int step148 = 1;
final int limit148 = (int) (6);
_rows = (int) (1) ;
for (;_rows <= limit148 ;_rows = _rows + step148 ) {
{
final int step149 = 1;
final int limit149 = (int) (7);
_col = (int) (1) ;
for (;_col <= limit149 ;_col = _col + step149 ) {
_t = (int) (_t+1);
_pdfwriter.addRectangle(_x,_y-_rowheight,_columnwidth,_rowheight);
// _t numbers the 42 cells from 1. Cells before _firstweekday belong to the previous month. Cells
// from there on take days 1 to _daysinmonth, and every later cell counts the next month from 1.
if (_t>=_firstweekday && _f<_daysinmonth) { 
_f = (int) (_f+1);
_pdfwriter.addRawContent("0 0 0 rg ");
_pdfwriter.addText(_x+5,_y-14,(int) (14),BA.NumberToString(_f));
_pdfwriter.setFont2("Type1","Helvetica-Bold","WinAnsiEncoding");
// The lookup date is the 1st plus f-1 days, so day 10 is _currentdate plus 9 days.
_pdfwriter.addText((int) (_x+((_columnwidth/(double)2)-16)),(int) (_y-((_rowheight/(double)2)-25)),(int) (18),_getshiftlabel(anywheresoftware.b4a.keywords.Common.DateTime.Add(_currentdate,(int) (0),(int) (0),(int) (_f-1))));
_pdfwriter.setFont2("Type1","Helvetica","WinAnsiEncoding");
// _getshifttimes runs twice per cell, once to measure and once to draw, and each run is a separate
// database query.
_pdfwriter.addText((int) (_x+(_columnwidth-_gettextwidth(_getshifttimes(anywheresoftware.b4a.keywords.Common.DateTime.Add(_currentdate,(int) (0),(int) (0),(int) (_f-1))),(int) (8)))/(double)2),(int) (_y-((_rowheight/(double)2)-10)),(int) (8),_getshifttimes(anywheresoftware.b4a.keywords.Common.DateTime.Add(_currentdate,(int) (0),(int) (0),(int) (_f-1))));
 }else if (_t<_firstweekday) { 
// trailing days of the previous month
_prevmonthday = (int) (anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.Add(_currentdate,(int) (0),(int) (0),(int) ((_firstweekday-_t)*-1))));
_pdfwriter.addRawContent("0.5 0.5 0.5 rg ");
_pdfwriter.addText(_x+5,_y-14,(int) (14),BA.NumberToString(_prevmonthday));
_pdfwriter.setFont2("Type1","Helvetica-Bold","WinAnsiEncoding");
// The date is rebuilt as the 1st of the previous month plus prevmonthday-1 days, so it matches the
// number shown.
_pdfwriter.addText((int) (_x+((_columnwidth/(double)2)-16)),(int) (_y-((_rowheight/(double)2)-25)),(int) (18),_getshiftlabel(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.Add(_currentdate,(int) (0),(int) (-1),(int) (0)),(int) (0),(int) (0),(int) (_prevmonthday-1))));
_pdfwriter.setFont2("Type1","Helvetica","WinAnsiEncoding");
_pdfwriter.addText((int) (_x+(_columnwidth-_gettextwidth(_getshifttimes(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.Add(_currentdate,(int) (0),(int) (-1),(int) (0)),(int) (0),(int) (0),(int) (_prevmonthday-1))),(int) (8)))/(double)2),(int) (_y-((_rowheight/(double)2)-10)),(int) (8),_getshifttimes(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.Add(_currentdate,(int) (0),(int) (-1),(int) (0)),(int) (0),(int) (0),(int) (_prevmonthday-1))));
// The fill colour goes back to black so the following cells are not drawn grey.
_pdfwriter.addRawContent("0 0 0 rg ");
 }else {
// leading days of the next month
_nextmonthday = (int) (_nextmonthday+1);
_pdfwriter.addRawContent("0.5 0.5 0.5 rg ");
_pdfwriter.addText(_x+5,_y-14,(int) (14),BA.NumberToString(_nextmonthday));
_pdfwriter.setFont2("Type1","Helvetica-Bold","WinAnsiEncoding");
_pdfwriter.addText((int) (_x+((_columnwidth/(double)2)-16)),(int) (_y-((_rowheight/(double)2)-25)),(int) (18),_getshiftlabel(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.Add(_currentdate,(int) (0),(int) (1),(int) (0)),(int) (0),(int) (0),(int) (_nextmonthday-1))));
_pdfwriter.setFont2("Type1","Helvetica","WinAnsiEncoding");
_pdfwriter.addText((int) (_x+(_columnwidth-_gettextwidth(_getshifttimes(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.Add(_currentdate,(int) (0),(int) (1),(int) (0)),(int) (0),(int) (0),(int) (_nextmonthday-1))),(int) (8)))/(double)2),(int) (_y-((_rowheight/(double)2)-10)),(int) (8),_getshifttimes(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.Add(_currentdate,(int) (0),(int) (1),(int) (0)),(int) (0),(int) (0),(int) (_nextmonthday-1))));
_pdfwriter.addRawContent("0 0 0 rg ");
 };
_x = (int) (_x+_columnwidth);
 }
};
// Moves one row down and returns x to the left margin.
_y = (int) (_y-_rowheight);
_x = (int) (15);
 }
};
// Footer text in 8 points, starting 230 points from the right edge and 15 above the bottom.
_pdfwriter.addText((int) (_pagewidth-230),(int) (15),(int) (8),"Calendar made by 'Shift Calendar' Android smart phone app");
// Trial-edition pages get a large light-grey watermark across the middle, and the fill colour is
// then reset to black.
if ((_main._appedition /*String*/ ).equals("Trial")) { 
_pdfwriter.addRawContent("0.75 0.75 0.75 rg ");
_pdfwriter.addText((int) (75),(int) (_pageheight/(double)2),(int) (60),"TRIAL VERSION");
_pdfwriter.addRawContent("0 0 0 rg ");
 };
 }
};
// Called once, after every page has been drawn.
_pdfwriter.ConverseDocument();
return "";
}
/**
 * Asks Android for any app that views application/pdf at the given URI; if starting it throws, the
 * user is told to install a reader.
 */
public String  _openpdf(String _pdf_to_open_file_name) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _iw = null;
_iw = new anywheresoftware.b4a.objects.IntentWrapper();
try { _iw.Initialize(_iw.ACTION_VIEW,_pdf_to_open_file_name);
_iw.SetType("application/pdf");
anywheresoftware.b4a.keywords.Common.StartActivity(getActivityBA(),(Object)(_iw.getObject()));
 } 
       catch (Exception _e1) {
			ba.setLastException(_e1);
anywheresoftware.b4a.keywords.Common.Msgbox("Please install a PDF reader from Play Store to use this feature.","PDF Reader Not Found",getActivityBA());
 };
return "";
}
public String  _pdfwriter1_conversiondone(String _result) throws Exception{
_outputpath = _result;
_pdfwriter.outputToFile(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"CalenderOutput.pdf",_outputpath,"ISO-8859-1");
_openpdf("file://"+anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"CalenderOutput.pdf"));
return "";
}
/**
 * Width is the character count times a per-size factor: 5 for 12, 10 for 14 and 18, 4 for 8 and 0
 * for any other size, so a 12-character time string at size 8 counts 48 points.
 */
public double  _gettextwidth(String _labl,int _size) throws Exception{
double _wd = 0;
_wd = 0;
// rough average character width for each font size
switch (BA.switchObjectToInt(_size,(int) (12),(int) (14),(int) (18),(int) (8))) {
case 0: 
_wd = 5;
 break;
case 1: 
_wd = 10;
 break;
case 2: 
_wd = 10;
 break;
case 3: 
_wd = 4;
 break;
}
;
return _labl.length()*_wd;
}
/**
 * Records the sender and always answers SubNotFound, so no sub is run from here.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
