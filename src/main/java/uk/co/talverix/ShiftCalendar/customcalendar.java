/*
 * Draws a month calendar as a 42-cell grid (six rows of seven) under a row of day-name header
 * labels, and tracks single-day and two-tap range selection. _initialize must run first: it sets
 * up the BA, lays out the header and grid panels and their cells, then calls _showmonth.
 * _showmonth fills the grid with trailing days of the previous month, the month itself, and
 * leading days of the next month. Selection state is split between fields here (_rangestart,
 * _rangeend, _selecteddate) and fields of main (_celldate, _rangeselected, _daycounts). Methods
 * that parse dates switch the global DateTime format to dd/MM/yyyy; _showmonth and
 * _selectdatefromtag set main._dateformat back when they finish.
 */
package uk.co.talverix.ShiftCalendar;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class customcalendar extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance; the first instance's innerInitialize fills it and
     * later instances pass it to their own BA.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    /**
     * Cell objects indexed row*7+column. The selection and highlight loops touch only the first
     * _rowcount rows, while _showmonth's fill loops address cells up to index 41.
     */
    public calendarcell[] _cells = null;
/**
 * Eight labels are allocated and added to the header, but only indices 0 to 6 receive day-name
 * text.
 */
public LabelWrapper[] _lblday = null;
public LabelWrapper _selectedlabel = null;
public SpinnerWrapper _spinner = null;
public PanelWrapper _mainpanel = null;
public PanelWrapper _gridpanel = null;
public PanelWrapper _cellpanel = null;
/**
 * Prefix for the ItemLongClick sub that is looked up and called on _eventtarget.
 */
public String _eventprefix = "";
public Object _eventtarget = null;
public String[] _daynames = null;
public String[] _monthnamesshort = null;
public String[] _monthnames = null;
/**
 * Set by _showmonth from the displayed date. The month is 1-based, so _monthnames is read at
 * _selectedmonth-1.
 */
public int _selectedday = 0;
public int _selectedmonth = 0;
public int _selectedyear = 0;
/**
 * Header text size before it is multiplied by main._detailoffsetfactor; _initialize sets 12.
 */
public int _fontscale = 0;
public int _gridcolor = 0;
public int _maincolor = 0;
/**
 * _showmonth writes the first of the displayed month here, _selectdatefromtag writes the tapped
 * day, and _btjour_longclick zeroes it, so its value depends on which of these ran last.
 */
public long _selecteddate = 0L;
/**
 * _initialize fixes this at 6, giving 42 cells, which matches the size of _cells.
 */
public int _rowcount = 0;
/**
 * The date shown by _initialize and by _refreshcalendar(-1).
 */
public long _initialdate = 0L;
/**
 * -1 means no endpoint has been picked. _multiselect uses the pair as a two-step state: both -1,
 * then start set, then both reset once the range is complete.
 */
public long _rangestart = 0L;
public long _rangeend = 0L;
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
private void innerInitialize(BA _ba) throws Exception {
// The BA is built only once per instance, so calling _initialize again reuses it and skips the
// shell-mode check.
if (ba == null) {
ba = new BA(_ba, this, htSubs, "uk.co.talverix.ShiftCalendar.customcalendar");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
// In shell mode only CREATE is raised and class_globals is not run here.
if (BA.isShellModeRuntimeCheck(ba)) {
ba.raiseEvent2(null, true, "CREATE", true, "uk.co.talverix.ShiftCalendar.customcalendar", ba);
return;
}
}
// Raising class_globals runs _class_globals, which allocates the cell and label arrays used by the
// rest of _initialize.
ba.raiseEvent2(null, true, "class_globals", false);
}
/**
 * Hands out the outer panel as a plain view, so the host can add the whole calendar to its own
 * layout.
 */
public ConcreteViewWrapper  _getrootpanel() throws Exception{
return (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_mainpanel.getObject()));
}
/**
 * Updates _selecteddate and _selectedlabel from the tapped label's tag, but only when the event
 * target defines prefix_ItemLongClick. The boolean result is ignored.
 */
public String  _btjour_click() throws Exception{
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_eventtarget,_eventprefix+"_ItemLongClick")) { 
_selectdatefromtag();
 };
return "";
}
/**
 * Same as _btjour_click, triggered on touch-down.
 */
public String  _btjour_down() throws Exception{
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_eventtarget,_eventprefix+"_ItemLongClick")) { 
_selectdatefromtag();
 };
return "";
}
public String  _btjour_longclick() throws Exception{
// Cleared first, so after a rejected tag _selecteddate is 0 rather than an earlier date.
_selecteddate = (long) (0);
// The && short-circuits: the tag is read only when the sub exists, and the event fires only for a
// selectable day, passing its ticks.
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_eventtarget,_eventprefix+"_ItemLongClick") && _selectdatefromtag()) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_eventtarget,_eventprefix+"_ItemLongClick",(Object)(_selecteddate));
 };
return "";
}
/**
 * Rows needed for a week grid, using the weekday of the date passed in. Example: 31 days starting
 * on weekday 4 gives ceil((3+31)/7) = ceil(34/7) = 5; starting on weekday 1 gives ceil(31/7) = 5.
 */
public int  _calculate_number_of_rows(long _aselecteddate) throws Exception{
int _startdow = 0;
int _rownum = 0;
int _totalrequired = 0;
_totalrequired = _getdaysinmonth(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_aselecteddate),anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_aselecteddate));
_startdow = anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(_aselecteddate);
// Both branches give the same result, since startdow-1 is 0 here.
if (_startdow==1) { 
_rownum = (int) (anywheresoftware.b4a.keywords.Common.Ceil(_totalrequired/(double)7));
 }else {
_rownum = (int) (anywheresoftware.b4a.keywords.Common.Ceil((_startdow-1+_totalrequired)/(double)7));
 };
return _rownum;
}
/**
 * Single-day selection: stores the tapped date in main._celldate and marks only the cell with
 * exactly that tick value as selected.
 */
public String  _calendarcell_click(long _cellclickdate) throws Exception{
int _i = 0;
int _j = 0;
_main._celldate = _cellclickdate;
// A single tap ends any range. main's flag is cleared and both endpoints go back to -1, so the
// next _multiselect tap starts a new range.
_main._rangeselected = anywheresoftware.b4a.keywords.Common.False;
_rangestart = (long) (-1);
_rangeend = (long) (-1);
{
final int step3 = 1;
final int limit3 = (int) (_rowcount-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
{
final int step4 = 1;
final int limit4 = (int) (6);
_j = (int) (0) ;
for (;_j <= limit4 ;_j = _j + step4 ) {
// Exact tick equality, so a cell counts as selected only if its stored date has the same time of
// day as the clicked one.
if (_cells[(int) (_i*7+_j)]._datecell==_main._celldate) { 
_cells[(int) (_i*7+_j)]._daycell_selected(anywheresoftware.b4a.keywords.Common.True);
 }else {
_cells[(int) (_i*7+_j)]._daycell_selected(anywheresoftware.b4a.keywords.Common.False);
 };
 }
};
 }
};
return "";
}
/**
 * Renders the view held in the activity BA's vg field into a bitmap and saves it as a PNG.
 */
public String  _capture_calendar() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _acanvas = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmap = null;
Reflection _r = null;
Reflection _rc = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmapwidget = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _acanvaswidget = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
_acanvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_bitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bitmap.InitializeMutable((int) (_mainpanel.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15))),(int) (_mainpanel.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200)));
_acanvas.Initialize2((android.graphics.Bitmap)(_bitmap.getObject()));
_r = new Reflection();
_rc = new Reflection();
_bitmapwidget = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_acanvaswidget = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
// This sets the global DateTime format, and nothing here sets it back, so later Date and DateParse
// calls use yyMMddHHmmss until another method changes it.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyMMddHHmmss");
anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_r.Target = (Object)(_r.GetActivityBA(ba));
// Reflection reaches the activity's BA and then its vg field, so the drawn view is that field's
// view and not _mainpanel.
_r.Target = _r.GetField("vg");
// The output size is the calendar panel's width plus 15dip by its height plus 5dip. Anything the
// drawn view paints outside that area is clipped.
_bitmapwidget.InitializeMutable((int) (_mainpanel.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15))),(int) (_mainpanel.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
_acanvaswidget.Initialize2((android.graphics.Bitmap)(_bitmapwidget.getObject()));
// the android.graphics.Canvas behind the wrapper is read from its "canvas" field
_rc.Target = (Object)(_acanvaswidget);
_rc.Target = _rc.GetField("canvas");
// Calls View.draw(Canvas) on the vg view, with the raw Canvas read from the widget canvas wrapper.
_r.RunMethod4("draw",new Object[]{_rc.Target},new String[]{"android.graphics.Canvas"});
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// The file is opened with append false, so each capture replaces ShiftCalendar/1.png under the
// external storage root. For PNG the quality value 100 has no effect.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/ShiftCalendar/","1.png",anywheresoftware.b4a.keywords.Common.False);
_bitmapwidget.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"PNG"));
_out.Close();
return "";
}
/**
 * Allocates the 42 cells and 8 header labels and sets default field values. It runs from
 * innerInitialize, before _initialize lays anything out.
 */
public String  _class_globals() throws Exception{
_cells = new uk.co.talverix.ShiftCalendar.calendarcell[(int) (42)];
{
int d0 = _cells.length;
for (int i0 = 0;i0 < d0;i0++) {
_cells[i0] = new uk.co.talverix.ShiftCalendar.calendarcell();
}
}
;
_lblday = new anywheresoftware.b4a.objects.LabelWrapper[(int) (8)];
{
int d0 = _lblday.length;
for (int i0 = 0;i0 < d0;i0++) {
_lblday[i0] = new anywheresoftware.b4a.objects.LabelWrapper();
}
}
;
_selectedlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_spinner = new anywheresoftware.b4a.objects.SpinnerWrapper();
_mainpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_gridpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_cellpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_eventprefix = "";
_eventtarget = new Object();
_daynames = new String[(int) (7)];
java.util.Arrays.fill(_daynames,"");
_monthnamesshort = new String[(int) (12)];
java.util.Arrays.fill(_monthnamesshort,"");
// The empty arrays filled just above are replaced by the month-name arrays from main._locale.
_monthnamesshort = _main._locale.getShortMonths();
_monthnames = new String[(int) (12)];
java.util.Arrays.fill(_monthnames,"");
_monthnames = _main._locale.getMonths();
_selectedday = 0;
_selectedmonth = 0;
_selectedyear = 0;
_fontscale = 0;
_gridcolor = 0;
_gridcolor = anywheresoftware.b4a.keywords.Common.Colors.LightGray;
_maincolor = 0;
// Starts equal to the grid colour, light grey. The panel colour itself is only applied by
// _setmaincolor; _initialize makes _mainpanel transparent.
_maincolor = _gridcolor;
_selecteddate = 0L;
_rowcount = 0;
_initialdate = 0L;
_rangestart = 0L;
_rangeend = 0L;
return "";
}
/**
 * Clears the single-day selection in main and unmarks every visible cell. Range state is not
 * touched.
 */
public String  _clearselected() throws Exception{
int _i = 0;
int _j = 0;
_main._celldate = (long) (0);
{
final int step1 = 1;
final int limit1 = (int) (_rowcount-1);
_i = (int) (0) ;
for (;_i <= limit1 ;_i = _i + step1 ) {
{
final int step2 = 1;
final int limit2 = (int) (6);
_j = (int) (0) ;
for (;_j <= limit2 ;_j = _j + step2 ) {
_cells[(int) (_i*7+_j)]._daycell_selected(anywheresoftware.b4a.keywords.Common.False);
 }
};
 }
};
return "";
}
/**
 * Builds a date in the displayed month and year from the tapped label's tag. Example: tag 14 while
 * month 3 of year Y is shown parses "14/3/Y", sets the label to 14, _monthnames[2] and Y, and
 * returns true.
 */
public boolean  _selectdatefromtag() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _btn = null;
int _tag = 0;
int _y = 0;
int _m = 0;
boolean _valid = false;
_btn = new anywheresoftware.b4a.objects.LabelWrapper();
// The sender must be a TextView-based view whose tag holds a number, because ObjectToNumber
// converts it.
_btn.setObject((android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
_tag = (int) (BA.ObjectToNumber(_btn.getTag()));
_y = _selectedyear;
_m = _selectedmonth;
// cells tagged above 100 cannot be selected
if (((_tag>100) && (_tag<200))) { 
_valid = anywheresoftware.b4a.keywords.Common.False;
 }else if(_tag>200) { 
_valid = anywheresoftware.b4a.keywords.Common.False;
 }else {
// The string is day/month/year, so the format is set to that order for the parse and the user's
// format put back after it.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
_selecteddate = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(BA.NumberToString(_tag)+"/"+BA.NumberToString(_m)+"/"+BA.NumberToString(_y));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_main._dateformat);
// The label text is the day, a space, the month name, two spaces, then the year.
_selectedlabel.setText(BA.NumberToString(_tag)+" "+_monthnames[(int) (_selectedmonth-1)]+"  "+BA.NumberToString(_y));
_valid = anywheresoftware.b4a.keywords.Common.True;
 };
return _valid;
}
/**
 * Marks every visible cell whose date lies in the inclusive range start..end and clears the mark
 * on all others. The flag is passed as the string form of the boolean.
 */
public String  _highlightrange(long _start,long _end) throws Exception{
int _i = 0;
int _j = 0;
{
final int step1 = 1;
final int limit1 = (int) (_rowcount-1);
_i = (int) (0) ;
for (;_i <= limit1 ;_i = _i + step1 ) {
{
final int step2 = 1;
final int limit2 = (int) (6);
_j = (int) (0) ;
for (;_j <= limit2 ;_j = _j + step2 ) {
if (_cells[(int) (_i*7+_j)]._datecell>=_start && _cells[(int) (_i*7+_j)]._datecell<=_end) { 
_cells[(int) (_i*7+_j)]._daycell_multiselect(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True));
 }else {
_cells[(int) (_i*7+_j)]._daycell_multiselect(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False));
 };
 }
};
 }
};
return "";
}
/**
 * Builds the whole view. width and height are the pixel size to fill, initdate is the first date
 * shown, and the event name becomes the prefix for ItemLongClick.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _eventtarg,String _eventname,int _width,int _height,long _initdate) throws Exception{
innerInitialize(_ba);
int _headerheight = 0;
int _rowheight = 0;
int _columnwidth = 0;
int _i = 0;
int _j = 0;
int _left = 0;
int _top = 0;
// Set for the parses inside _showmonth; _showmonth's last step puts main._dateformat back.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
_eventprefix = _eventname;
_eventtarget = _eventtarg;
_mainpanel.Initialize(ba,"pnl");
_mainpanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_initialdate = _initdate;
// Matches main._firstdayofweek against the translated day names, giving index 0 for Saturday
// through 6 for Friday. The seven names are then rotated to start from that day.
switch (BA.switchObjectToInt(_main._firstdayofweek,_main._translations._translate("saturday"),_main._translations._translate("sunday"),_main._translations._translate("monday"),_main._translations._translate("tuesday"),_main._translations._translate("wednesday"),_main._translations._translate("thursday"),_main._translations._translate("friday"))) {
case 0: {
_daynames = new String[]{_main._translations._translate("saturday"),_main._translations._translate("sunday"),_main._translations._translate("monday"),_main._translations._translate("tuesday"),_main._translations._translate("wednesday"),_main._translations._translate("thursday"),_main._translations._translate("friday")};
 break; }
case 1: {
_daynames = new String[]{_main._translations._translate("sunday"),_main._translations._translate("monday"),_main._translations._translate("tuesday"),_main._translations._translate("wednesday"),_main._translations._translate("thursday"),_main._translations._translate("friday"),_main._translations._translate("saturday")};
 break; }
case 2: {
_daynames = new String[]{_main._translations._translate("monday"),_main._translations._translate("tuesday"),_main._translations._translate("wednesday"),_main._translations._translate("thursday"),_main._translations._translate("friday"),_main._translations._translate("saturday"),_main._translations._translate("sunday")};
 break; }
case 3: {
_daynames = new String[]{_main._translations._translate("tuesday"),_main._translations._translate("wednesday"),_main._translations._translate("thursday"),_main._translations._translate("friday"),_main._translations._translate("saturday"),_main._translations._translate("sunday"),_main._translations._translate("monday")};
 break; }
case 4: {
_daynames = new String[]{_main._translations._translate("wednesday"),_main._translations._translate("thursday"),_main._translations._translate("friday"),_main._translations._translate("saturday"),_main._translations._translate("sunday"),_main._translations._translate("monday"),_main._translations._translate("tuesday")};
 break; }
case 5: {
_daynames = new String[]{_main._translations._translate("thursday"),_main._translations._translate("friday"),_main._translations._translate("saturday"),_main._translations._translate("sunday"),_main._translations._translate("monday"),_main._translations._translate("tuesday"),_main._translations._translate("wednesday")};
 break; }
case 6: {
_daynames = new String[]{_main._translations._translate("friday"),_main._translations._translate("saturday"),_main._translations._translate("sunday"),_main._translations._translate("monday"),_main._translations._translate("tuesday"),_main._translations._translate("wednesday"),_main._translations._translate("thursday")};
 break; }
default: {
// Any value that matches no translated name falls back to a Sunday-first week.
_daynames = new String[]{_main._translations._translate("sunday"),_main._translations._translate("monday"),_main._translations._translate("tuesday"),_main._translations._translate("wednesday"),_main._translations._translate("thursday"),_main._translations._translate("friday"),_main._translations._translate("saturday")};
 break; }
}
;
_rowcount = (int) (6);
_fontscale = (int) (12);
_headerheight = (int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))*_main._detailoffsetfactor);
// The height left after the header and a 1dip border is split into six rows. Example at 1px per
// dip: height 400 and header 20 give (400-20-1)/6 = 63.16, truncated to 63.
_rowheight = (int) ((_height-_headerheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)))/(double)_rowcount);
// Example at 1px per dip: width 351 gives (351-1)/7 = 50 px per column.
_columnwidth = (int) ((_width-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)))/(double)7);
_gridpanel.Initialize(ba,"");
_cellpanel.Initialize(ba,"");
_cellpanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_gridpanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (125),(int) (125),(int) (125)));
// Both panels are centred horizontally. The left offset is half the width lost to integer column
// sizes, which is 0 in the 351-wide example.
_mainpanel.AddView((android.view.View)(_cellpanel.getObject()),(int) ((_width-_columnwidth*7)/(double)2),(int) (0),(int) (_columnwidth*7+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))*_main._detailoffsetfactor));
// The grid panel starts directly below the header. Its grey background shows through the 1dip gaps
// between cells as grid lines.
_mainpanel.AddView((android.view.View)(_gridpanel.getObject()),(int) ((_width-_columnwidth*7)/(double)2),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))*_main._detailoffsetfactor),(int) (_columnwidth*7+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),(int) (_rowcount*_rowheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_selectedlabel.Initialize(ba,"");
{
final int step30 = 1;
final int limit30 = (int) (7);
_i = (int) (0) ;
// All eight labels are created and added, the eighth at column 7, but only the first seven get
// text below.
for (;_i <= limit30 ;_i = _i + step30 ) {
_lblday[_i].Initialize(ba,"");
_lblday[_i].setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_lblday[_i].setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
_lblday[_i].setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
_lblday[_i].setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_cellpanel.AddView((android.view.View)(_lblday[_i].getObject()),(int) (_i*_columnwidth),(int) (0),_columnwidth,(int) (_headerheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
 }
};
{
final int step36 = 1;
final int limit36 = (int) (6);
_i = (int) (0) ;
for (;_i <= limit36 ;_i = _i + step36 ) {
_lblday[_i].setText(_getshortdayname(_i).toUpperCase());
 }
};
{
final int step39 = 1;
final int limit39 = (int) (_rowcount-1);
_i = (int) (0) ;
for (;_i <= limit39 ;_i = _i + step39 ) {
{
final int step40 = 1;
final int limit40 = (int) (6);
_j = (int) (0) ;
for (;_j <= limit40 ;_j = _j + step40 ) {
// For j>0 this reduces to 1dip + j*columnwidth, the same as the j=0 case. Example: columnwidth 50
// at 1px per dip puts column 3 at 151.
if (_j==0) { 
_left = (int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));}
else {
_left = (int) ((anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))*_j+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)))+_j*(_columnwidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));};
// Rows follow the same rule: top = 1dip + i*rowheight.
if (_i==0) { 
_top = (int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));}
else {
_top = (int) ((anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))*_i+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)))+_i*(_rowheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));};
// Each cell is 1dip smaller than its slot in both directions, which leaves the 1dip gap. This
// object is passed as its callback along with the name CalendarCell.
_cells[(int) (_i*7+_j)]._initialize(ba,this,"CalendarCell",(double) (_columnwidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),(double) (_rowheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_gridpanel.AddView((android.view.View)(_cells[(int) (_i*7+_j)]._getrootpanel().getObject()),_left,_top,(int) (_columnwidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),(int) (_rowheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
 }
};
 }
};
// Fills the grid for the starting month. This call also puts the global date format back to
// main._dateformat.
_showmonth(_initialdate);
// Both endpoints start as -1 so the first _multiselect tap is treated as a range start.
_rangestart = (long) (-1);
_rangeend = (long) (-1);
return "";
}
/**
 * Days in a 1-based month. A month outside 1 to 12 matches no case and returns 0.
 */
public int  _getdaysinmonth(int _selectedyr,int _selectedmth) throws Exception{
int _nodays = 0;
switch (BA.switchObjectToInt(_selectedmth,(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (6),(int) (7),(int) (8),(int) (9),(int) (10),(int) (11),(int) (12))) {
case 0: {
_nodays = (int) (31);
 break; }
case 1: {
// February has 29 days whenever the year is divisible by 4; that is the only leap test applied.
if (_selectedyr%4==0) { 
_nodays = (int) (29);
 }else {
_nodays = (int) (28);
 };
 break; }
case 2: {
_nodays = (int) (31);
 break; }
case 3: {
_nodays = (int) (30);
 break; }
case 4: {
_nodays = (int) (31);
 break; }
case 5: {
_nodays = (int) (30);
 break; }
case 6: {
_nodays = (int) (31);
 break; }
case 7: {
_nodays = (int) (31);
 break; }
case 8: {
_nodays = (int) (30);
 break; }
case 9: {
_nodays = (int) (31);
 break; }
case 10: {
_nodays = (int) (30);
 break; }
case 11: {
_nodays = (int) (31);
 break; }
}
;
return _nodays;
}
/**
 * Two-tap range selection. The first tap stores the start and highlights it; the second stores the
 * end and orders the two dates. It then fills main._daycounts with one entry per day, highlights
 * the span and sets main._rangeselected.
 */
public String  _multiselect(long _cellclickdate) throws Exception{
int _i = 0;
int _k = 0;
long _j = 0L;
long _first = 0L;
long _last = 0L;
// First tap: any stale end is cleared, and the single day is highlighted as a one-day range.
if (_rangestart==-1L) { 
_rangeend = (long) (-1);
_rangestart = _cellclickdate;
_highlightrange(_rangestart,_rangestart);
 }else if((_rangestart!=-1) && (_rangeend==-1)) { 
_rangeend = _cellclickdate;
// put the two picked dates in ascending order
if (_rangeend>_rangestart) { 
_first = _rangestart;
_last = _rangeend;
 }else {
_first = _rangeend;
_last = _rangestart;
 };
{
// Entries 0 to 30 of main._daycounts are reset to -1 before the new range is written.
final int step19 = 1;
final int limit19 = (int) (30);
_k = (int) (0) ;
for (;_k <= limit19 ;_k = _k + step19 ) {
_main._daycounts[_k] = (long) (-1);
 }
};
// Writes one tick value per day. Example: a range from D to D+2 days stores D, D+TicksPerDay and
// D+2*TicksPerDay in entries 0, 1 and 2, and the rest stay -1.
for (_j = _first; _j <= _last; _j += anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay) {
_main._daycounts[_i] = _j;
_i++;
 }
_highlightrange(_first,_last);
_main._rangeselected = anywheresoftware.b4a.keywords.Common.True;
 };
// Runs in the same call as the second tap, so once a range is complete both endpoints return to -1
// and the next tap starts a new range, while the highlight stays.
if (_rangestart!=-1 && _rangeend!=-1) { 
_rangestart = (long) (-1);
_rangeend = (long) (-1);
 };
return "";
}
/**
 * The first three characters of the translated name, so every translated day name must be at least
 * three characters long.
 */
public String  _getshortdayname(int _dy) throws Exception{
return _daynames[_dy].substring((int) (0),(int) (3));
}
/**
 * Fills the grid for the month containing d. It also sets _selectedday, _selectedmonth and
 * _selectedyear, and overwrites _selecteddate with the first of that month.
 */
public String  _showmonth(long _d) throws Exception{
int _prevmonth = 0;
int _nextmonth = 0;
int _maxdays = 0;
long _currentdate = 0L;
int _c = 0;
int _i = 0;
int _j = 0;
int _leftshift = 0;
long _daystart = 0L;
long _prevdaystart = 0L;
long _nextdaystart = 0L;
int _prevdays = 0;
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
_selectedday = anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_d);
_selectedyear = anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_d);
_selectedmonth = anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_d);
{
final int step8 = 1;
final int limit8 = (int) (6);
_i = (int) (0) ;
for (;_i <= limit8 ;_i = _i + step8 ) {
// Applies the current _fontscale, which is how _setdisplayeddate's new scale reaches the header.
_lblday[_i].setTextSize((float) (_fontscale*_main._detailoffsetfactor));
 }
};
// Previous and next month wrap around, so January gives 12 and December gives 1.
_prevmonth = (int) (_selectedmonth-1);
if (_prevmonth<1) { 
_prevmonth = (int) (12);};
_nextmonth = (int) (_selectedmonth+1);
if (_nextmonth>12) { 
_nextmonth = (int) (1);};
_maxdays = _getdaysinmonth(_selectedyear,_selectedmonth);
_selecteddate = anywheresoftware.b4a.keywords.Common.DateTime.DateParse("01/"+BA.NumberToString(_selectedmonth)+"/"+BA.NumberToString(_selectedyear));
// grid column of the first day of the month, relative to the first day of the week
switch (BA.switchObjectToInt(_main._firstdayofweek,_main._translations._translate("saturday"),_main._translations._translate("sunday"),_main._translations._translate("monday"),_main._translations._translate("tuesday"),_main._translations._translate("wednesday"),_main._translations._translate("thursday"),_main._translations._translate("friday"))) {
case 0: {
// GetDayOfWeek returns 1 for Sunday through 7 for Saturday, so subtracting each case's offset
// gives the column of the 1st relative to the first day of the week.
_leftshift = anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(_selecteddate);
 break; }
case 1: {
_leftshift = (int) (anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(_selecteddate)-1);
 break; }
case 2: {
_leftshift = (int) (anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(_selecteddate)-2);
 break; }
case 3: {
_leftshift = (int) (anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(_selecteddate)-3);
 break; }
case 4: {
_leftshift = (int) (anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(_selecteddate)-4);
 break; }
case 5: {
_leftshift = (int) (anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(_selecteddate)-5);
 break; }
case 6: {
_leftshift = (int) (anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(_selecteddate)-6);
 break; }
default: {
_leftshift = (int) (anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(_selecteddate)-1);
 break; }
}
;
// The shift ends up between 1 and 7. A month that begins on the first day of the week gets 7, so
// its whole first row shows previous-month days. Example: Monday-first with the 1st on a Wednesday
// gives 4-2 = 2.
if (_leftshift<=0) { 
_leftshift = (int) (7+(_leftshift));};
{
final int step36 = 1;
final int limit36 = (int) (_rowcount-1);
_i = (int) (0) ;
for (;_i <= limit36 ;_i = _i + step36 ) {
{
final int step37 = 1;
final int limit37 = (int) (6);
_j = (int) (0) ;
for (;_j <= limit37 ;_j = _j + step37 ) {
// Every visible cell is blanked before refilling, so no date from the previously shown month
// remains.
_cells[(int) (_i*7+_j)]._updatecell((long) (0),anywheresoftware.b4a.keywords.Common.Colors.Transparent,anywheresoftware.b4a.keywords.Common.False);
 }
};
 }
};
_currentdate = _selecteddate;
{
final int step41 = 1;
// The last index is at most 7-1+31 = 37, so the month always fits in the 42 cells.
final int limit41 = (int) ((_leftshift-1+_maxdays));
_i = (int) (_leftshift) ;
for (;_i <= limit41 ;_i = _i + step41 ) {
_c = (int) (_i-_leftshift);
// Sundays are drawn dark red, Saturdays grey, and other days dark grey. Only in-month cells get
// True as the third argument.
if (anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(_selecteddate+anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay*_c)==1) {
_cells[_i]._updatecell(_currentdate,anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (175),(int) (0),(int) (0)),anywheresoftware.b4a.keywords.Common.True);
 }else if(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(_selecteddate+anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay*_c)==7) {
_cells[_i]._updatecell(_currentdate,anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (150),(int) (150),(int) (150)),anywheresoftware.b4a.keywords.Common.True);
 }else {
_cells[_i]._updatecell(_currentdate,anywheresoftware.b4a.keywords.Common.Colors.DarkGray,anywheresoftware.b4a.keywords.Common.True);
 };
// Restores the single-day selection if main._celldate falls in this month, using tick offsets from
// the first of the month.
if (_selecteddate+anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay*_c==_main._celldate) {
_cells[_i]._daycell_selected(anywheresoftware.b4a.keywords.Common.True);
 }else {
_cells[_i]._daycell_selected(anywheresoftware.b4a.keywords.Common.False);
 };
_currentdate = anywheresoftware.b4a.keywords.Common.DateTime.Add(_currentdate,(int) (0),(int) (0),(int) (1));
 }
};
// The previous month of January is December of the year before, and the next month of December is
// January of the year after.
if (_selectedmonth==1) { 
_daystart = anywheresoftware.b4a.keywords.Common.DateTime.DateParse("01/"+BA.NumberToString(_prevmonth)+"/"+BA.NumberToString(_selectedyear-1));
 }else {
_daystart = anywheresoftware.b4a.keywords.Common.DateTime.DateParse("01/"+BA.NumberToString(_prevmonth)+"/"+BA.NumberToString(_selectedyear));
 };
_prevdaystart = _daystart;
if (_selectedmonth==12) { 
_daystart = anywheresoftware.b4a.keywords.Common.DateTime.DateParse("01/"+BA.NumberToString(_nextmonth)+"/"+BA.NumberToString(_selectedyear+1));
 }else {
_daystart = anywheresoftware.b4a.keywords.Common.DateTime.DateParse("01/"+BA.NumberToString(_nextmonth)+"/"+BA.NumberToString(_selectedyear));
 };
_nextdaystart = _daystart;
// The day number shown in cell 0. Example: a 30-day previous month with shift 2 gives 30-1 = 29,
// so cell 0 shows the 29th and cell 1 the 30th. For January the previous month is December, which
// always has 31 days, so the year passed does not change the count.
_prevdays = (int) (_getdaysinmonth(_selectedyear,_prevmonth)-(_leftshift-1));
{
final int step74 = 1;
final int limit74 = (int) (_leftshift-1);
_i = (int) (0) ;
for (;_i <= limit74 ;_i = _i + step74 ) {
// Cell i holds the first of the previous month plus (prevdays+i-1) days, drawn in blue.
_cells[_i]._updatecell(anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay*(_prevdays+_i-1)+_prevdaystart,anywheresoftware.b4a.keywords.Common.Colors.Blue,anywheresoftware.b4a.keywords.Common.False);
 }
};
{
final int step77 = 1;
final int limit77 = (int) (41);
// Next-month days fill the cells after the month. Example: shift 2 and 31 days start at cell 33
// with the 1st and run to the 9th in cell 41.
_i = (int) (_leftshift+_maxdays) ;
for (;_i <= limit77 ;_i = _i + step77 ) {
_cells[_i]._updatecell(anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay*(_i-(_leftshift+_maxdays))+_nextdaystart,anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.False);
 }
};
// Puts the app's own format back after the dd/MM/yyyy parses above.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_main._dateformat);
return "";
}
/**
 * -1 shows the month of the initial date. Day names are rebuilt so a changed first day of week or
 * language appears. The range and main._rangeselected are cleared.
 */
public String  _refreshcalendar(long _celldate) throws Exception{
// Rebuilds the day names with the same rotation used by _initialize, then redraws only the seven
// text-bearing header labels.
int _i = 0;
switch (BA.switchObjectToInt(_main._firstdayofweek,_main._translations._translate("saturday"),_main._translations._translate("sunday"),_main._translations._translate("monday"),_main._translations._translate("tuesday"),_main._translations._translate("wednesday"),_main._translations._translate("thursday"),_main._translations._translate("friday"))) {
case 0: {
_daynames = new String[]{_main._translations._translate("saturday"),_main._translations._translate("sunday"),_main._translations._translate("monday"),_main._translations._translate("tuesday"),_main._translations._translate("wednesday"),_main._translations._translate("thursday"),_main._translations._translate("friday")};
 break; }
case 1: {
_daynames = new String[]{_main._translations._translate("sunday"),_main._translations._translate("monday"),_main._translations._translate("tuesday"),_main._translations._translate("wednesday"),_main._translations._translate("thursday"),_main._translations._translate("friday"),_main._translations._translate("saturday")};
 break; }
case 2: {
_daynames = new String[]{_main._translations._translate("monday"),_main._translations._translate("tuesday"),_main._translations._translate("wednesday"),_main._translations._translate("thursday"),_main._translations._translate("friday"),_main._translations._translate("saturday"),_main._translations._translate("sunday")};
 break; }
case 3: {
_daynames = new String[]{_main._translations._translate("tuesday"),_main._translations._translate("wednesday"),_main._translations._translate("thursday"),_main._translations._translate("friday"),_main._translations._translate("saturday"),_main._translations._translate("sunday"),_main._translations._translate("monday")};
 break; }
case 4: {
_daynames = new String[]{_main._translations._translate("wednesday"),_main._translations._translate("thursday"),_main._translations._translate("friday"),_main._translations._translate("saturday"),_main._translations._translate("sunday"),_main._translations._translate("monday"),_main._translations._translate("tuesday")};
 break; }
case 5: {
_daynames = new String[]{_main._translations._translate("thursday"),_main._translations._translate("friday"),_main._translations._translate("saturday"),_main._translations._translate("sunday"),_main._translations._translate("monday"),_main._translations._translate("tuesday"),_main._translations._translate("wednesday")};
 break; }
case 6: {
_daynames = new String[]{_main._translations._translate("friday"),_main._translations._translate("saturday"),_main._translations._translate("sunday"),_main._translations._translate("monday"),_main._translations._translate("tuesday"),_main._translations._translate("wednesday"),_main._translations._translate("thursday")};
 break; }
default: {
_daynames = new String[]{_main._translations._translate("sunday"),_main._translations._translate("monday"),_main._translations._translate("tuesday"),_main._translations._translate("wednesday"),_main._translations._translate("thursday"),_main._translations._translate("friday"),_main._translations._translate("saturday")};
 break; }
}
;
{
final int step14 = 1;
final int limit14 = (int) (6);
_i = (int) (0) ;
for (;_i <= limit14 ;_i = _i + step14 ) {
_lblday[_i].setText(_getshortdayname(_i).toUpperCase());
 }
};
if (_celldate==-1) { 
_showmonth(_initialdate);}
else {
_showmonth(_celldate);};
_main._rangeselected = anywheresoftware.b4a.keywords.Common.False;
_rangestart = (long) (-1);
_rangeend = (long) (-1);
return "";
}
/**
 * Stores the colour and paints the outer panel behind the header and the grid.
 */
public String  _setmaincolor(int _custom) throws Exception{
_maincolor = _custom;
_mainpanel.setColor(_custom);
return "";
}
/**
 * The grid panel's colour is what shows through the 1dip gaps, so this sets the grid-line colour.
 */
public String  _setgridcolor(int _custom) throws Exception{
_gridcolor = _custom;
_gridpanel.setColor(_custom);
return "";
}
/**
 * Stores a new header text size and redraws the month containing the stored selected day. The day,
 * month and year are rebuilt into a string for DateParse.
 */
public String  _setdisplayeddate(int _scale) throws Exception{
_fontscale = _scale;
_showmonth(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(BA.NumberToString(_selectedday)+"/"+BA.NumberToString(_selectedmonth)+"/"+BA.NumberToString(_selectedyear)));
return "";
}
public String  _setpanelvisible(boolean _setvisible) throws Exception{
_mainpanel.setVisible(_setvisible);
return "";
}
/**
 * Invokes performClick on the spinner's view through reflection, so a tap on the label behaves
 * like a tap on the spinner.
 */
public String  _splabel_click() throws Exception{
Reflection _r = null;
_r = new Reflection();
_r.Target = (Object)(_spinner.getObject());
_r.RunMethod("performClick");
return "";
}
/**
 * Fast by-name dispatch for CLEARSELECTED and MULTISELECT. For MULTISELECT the first argument must
 * be a Number holding date ticks.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is stored first, so Sender(ba) inside the called sub returns the caller.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "CLEARSELECTED"))
	return _clearselected();
if (BA.fastSubCompare(sub, "MULTISELECT"))
	return _multiselect(((Number)args[0]).longValue());
return BA.SubDelegator.SubNotFound;
}
}
