/*
 * Runs the add and edit shift popup, where a shift's name, location, start and end times, calendar
 * label, colours, alarm lead time and up to four pay-code and paid-hours pairs are entered,
 * checked and written to the Shift and ShiftPaidHours tables. The Android lifecycle methods at the
 * bottom build the B4A runtime objects and wait for the first layout pass. They then raise the
 * globals, activity_create and activity_resume subs in that order, so the static handlers run only
 * once mostCurrent points at the live instance and its view wrappers are bound. Form values are
 * kept in static fields and in the four-slot _shifthours array. activity_create fills them from
 * the database through _load_shift in edit mode, and the click handlers change them through
 * dialogs. _btnsave_click validates them, and _save_shift persists them and, on an edit, calls
 * _update_scheduled_task to reschedule the ShiftAlarm service.
 */
package uk.co.talverix.ShiftCalendar;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Both the Android Activity and the home of the sub handlers. The handlers are static and reach
 * every view through mostCurrent, which onCreate and onResume set and onPause clears, so they can
 * only run while this activity is the current one.
 */
public class shift extends Activity implements B4AActivity{
	/**
	 * The instance whose views the static handlers read and write. It is set in onCreate and
	 * onResume and cleared in onPause.
	 */
	public static shift mostCurrent;
	/**
	 * Set once WaitForLayout sees a measured width. Each onCreate resets it, so the wait starts
	 * over for every new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised. It decides whether
	 * onCreate builds processBA, and it is passed to activity_create as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak link to an instance that was paused without finishing. onCreate finishes it when a
     * newer instance starts, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Cached result of looking up the activity_keypress sub. It stays null until the first key
     * press, so the lookup runs only once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public anywheresoftware.b4a.keywords.Common __c = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblcolour = null;
    /**
     * Start and end are tick values made by parsing an hour:minute string. They are shown on the
     * time buttons and saved as StartTime and EndTime.
     */
    public static long _starttime = 0L;
    public static long _endtime = 0L;
    public static long _sparetime = 0L;
    public static int _unusedint = 0;
    /**
     * ARGB ints for the calendar label. A new shift starts with red and white, an edit takes them
     * from the row, and _lblcolour_click changes them.
     */
    public static int _bgcolour = 0;
    public static int _txtcolour = 0;
    /**
     * Alarm lead time in minutes, where -1 means off. _btnalarm_click produces 0 to 55 in steps of
     * 5, or whole hours stored as multiples of 60.
     */
    public static int _alarmminutes = 0;
    /**
     * Four pay slots. Index 0 to 3 matches buttons 1 to 4 and their tags 1 to 4. hoursAmount is in
     * seconds and hourlyRateID is a HourlyRate rowid, and _save_shift stores a slot only when both
     * are above zero.
     */
    public uk.co.talverix.ShiftCalendar.main._shifthours[] _shifthours = null;
    public anywheresoftware.b4a.agraham.svg.SVGWrapper _svgicon = null;
    public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _closebitmap = null;
    public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _clockbitmap = null;
    public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _iconrect = null;
    public anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas = null;
    public ADR.stringdemo.stringfunctions _stringfunctions = null;
    public anywheresoftware.b4a.objects.ImageViewWrapper _imvclose = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _edtshiftname = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _edtlocation = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _edtlabel = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btnendtime = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btnextra6 = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btnextra7 = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btnstarttime = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btnalarm = null;
    public anywheresoftware.b4a.objects.ScrollViewWrapper _scvmain = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btnsave = null;
    public anywheresoftware.b4a.objects.PanelWrapper _pnlentry = null;
    public anywheresoftware.b4a.objects.PanelWrapper _pnlmainentry = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblendtime = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lbllabels = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblshifthours = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblshiftname = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblstarttime = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblalarm = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lbltimes = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lbllocation = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btnhourlyrate1 = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btnhourlyrate2 = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btnhourlyrate3 = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btnhourlyrate4 = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btnpaidhours1 = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btnpaidhours2 = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btnpaidhours3 = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btnpaidhours4 = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblhours1 = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblhours2 = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblhours3 = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblhours4 = null;
    public anywheresoftware.b4a.objects.AnalyticsTracker _analyticstracker = null;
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
    public uk.co.talverix.ShiftCalendar.statemanager _statemanager = null;
    public uk.co.talverix.ShiftCalendar.settingsact _settingsact = null;
    public uk.co.talverix.ShiftCalendar.pattern _pattern = null;

/**
 * Finds the main class by reflection and runs its initializeProcessGlobals, so process-wide values
 * in main exist before this activity's globals are set. Any failure is rethrown as an unchecked
 * exception.
 */
public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
/**
 * Opens a 12-hour time picker for the shift end. "--:--" is the unset placeholder that
 * _btnsave_click rejects: while the button shows it, the picker opens at ticks 0, otherwise it
 * opens at the current _endtime.
 */
public static String  _btnendtime_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.TimeDialog _td = null;
_td = new anywheresoftware.b4a.agraham.dialogs.InputDialog.TimeDialog();
_td.setIs24Hours(anywheresoftware.b4a.keywords.Common.False);
if ((mostCurrent._btnendtime.getText()).equals("--:--")) { 
if ((mostCurrent._main._editmode /*String*/ ).equals("edit")) { 
_td.setTimeTicks(_endtime);
 };
_td.setTimeTicks((long) (0));
 }else {
_td.setTimeTicks(_endtime);
 };
_td.Show("",mostCurrent._main._translations._getvalue("shift_end_time"),mostCurrent._main._translations._getvalue("ok"),mostCurrent._main._translations._getvalue("cancel"),"",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
// Only a positive response changes anything. Cancelling leaves _endtime and the button text as
// they were.
if (_td.getResponse()==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// The global time format is set to HH:mm so the hour:minute string parses as 24-hour time. It is
// then set back to the value in main._timeformat before the label is formatted.
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
_td.setIs24Hours(anywheresoftware.b4a.keywords.Common.True);
// The hour and minute are joined without padding. For example, 9 and 5 give "9:5", which the HH:mm
// pattern reads as 09:05.
_endtime = anywheresoftware.b4a.keywords.Common.DateTime.TimeParse(BA.NumberToString(_td.getHour())+":"+BA.NumberToString(_td.getMinute()));
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(mostCurrent._main._timeformat /*String*/ );
// By this point the user's format has been restored, so the button shows the time in the chosen
// style.
mostCurrent._btnendtime.setText((Object)(anywheresoftware.b4a.keywords.Common.DateTime.Time(_endtime)));
 };
return "";
}
/**
 * Shared by the four pay-code buttons. The sender's tag minus one picks the slot, so tag 3 updates
 * _shifthours[2] and the text of btnhourlyrate3.
 */
public static String  _btnhourlyrate_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _list1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
anywheresoftware.b4a.objects.ButtonWrapper _senderbutton = null;
int _buttonid = 0;
int _ctr = 0;
int _i = 0;
_list1 = new anywheresoftware.b4a.objects.collections.List();
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_senderbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
_buttonid = 0;
_ctr = 0;
_senderbutton.setObject((Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_buttonid = (int) ((double)(BA.ObjectToNumber(_senderbutton.getTag()))-1);
if (_list1.IsInitialized()) { 
_list1.Clear();
 }else {
_list1.Initialize();
 };
// Pay-code names are listed in alphabetical order. The chosen name is then mapped back to its
// rowid by a second query, not by its position in the list.
_cursor1.setObject(mostCurrent._main._database /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery("SELECT Name FROM HourlyRate ORDER BY Name"));
{
final int step8 = 1;
final int limit8 = (int) (_cursor1.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit8 ;_i = _i + step8 ) {
_cursor1.setPosition(_i);
_list1.Add((Object)(_cursor1.GetString("Name")));
 }
};
_cursor1.Close();
// InputList returns the picked index, or -1 when the dialog is dismissed. A dismissed dialog
// changes neither the slot nor the button.
_ctr = anywheresoftware.b4a.keywords.Common.InputList(_list1,mostCurrent._main._translations._getvalue("pay_codes"),(int) (-1),mostCurrent.activityBA);
if (_ctr>-1) { 
// The rowid comes back as text and is parsed through a double before it is narrowed to int.
mostCurrent._shifthours[_buttonid].hourlyRateID /*int*/  = (int) (Double.parseDouble(mostCurrent._main._database /*anywheresoftware.b4a.sql.SQL*/ .ExecQuerySingleResult2("SELECT rowid FROM HourlyRate WHERE Name = ? ",new String[]{BA.ObjectToString(_list1.Get(_ctr))})));
switch (_buttonid) {
case 0: {
mostCurrent._btnhourlyrate1.setText(_list1.Get(_ctr));
 break; }
case 1: {
mostCurrent._btnhourlyrate2.setText(_list1.Get(_ctr));
 break; }
case 2: {
mostCurrent._btnhourlyrate3.setText(_list1.Get(_ctr));
 break; }
case 3: {
mostCurrent._btnhourlyrate4.setText(_list1.Get(_ctr));
 break; }
}
;
 };
return "";
}
/**
 * Shared by the four paid-hours buttons, mapped from tag to slot the same way as
 * _btnhourlyrate_click. The picker is in 24-hour mode because it enters a duration, not a clock
 * time.
 */
public static String  _btnpaidhours_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _senderbutton = null;
int _buttonid = 0;
anywheresoftware.b4a.agraham.dialogs.InputDialog.TimeDialog _td = null;
String _strtimecheck = "";
_senderbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
_td = new anywheresoftware.b4a.agraham.dialogs.InputDialog.TimeDialog();
_buttonid = 0;
_senderbutton.setObject((Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_buttonid = (int) ((double)(BA.ObjectToNumber(_senderbutton.getTag()))-1);
_td.setIs24Hours(anywheresoftware.b4a.keywords.Common.True);
switch (_buttonid) {
case 0: {
_strtimecheck = mostCurrent._btnpaidhours1.getText();
 break; }
case 1: {
_strtimecheck = mostCurrent._btnpaidhours2.getText();
 break; }
case 2: {
_strtimecheck = mostCurrent._btnpaidhours3.getText();
 break; }
case 3: {
_strtimecheck = mostCurrent._btnpaidhours4.getText();
 break; }
}
;
// "0:00" is the unset placeholder. When the button shows it, the picker opens at zero; otherwise
// it opens at the slot's stored duration.
if ((_strtimecheck).equals("0:00")) { 
if ((mostCurrent._main._editmode /*String*/ ).equals("edit")) { 
_td.setHour((int) (anywheresoftware.b4a.keywords.Common.Floor(mostCurrent._shifthours[_buttonid].hoursAmount /*long*/ /(double)3600)));
_td.setMinute((int) ((mostCurrent._shifthours[_buttonid].hoursAmount /*long*/ %3600)/(double)60));
 };
_td.setTimeTicks((long) (0));
 }else {
// Seconds are split into hours and minutes. For example, 27000 gives Floor(27000/3600) = 7 and
// (27000 % 3600)/60 = 30, which is 7:30.
_td.setHour((int) (anywheresoftware.b4a.keywords.Common.Floor(mostCurrent._shifthours[_buttonid].hoursAmount /*long*/ /(double)3600)));
_td.setMinute((int) ((mostCurrent._shifthours[_buttonid].hoursAmount /*long*/ %3600)/(double)60));
 };
_td.Show("",mostCurrent._main._translations._getvalue("paid_hours"),mostCurrent._main._translations._getvalue("ok"),mostCurrent._main._translations._getvalue("cancel"),"",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_td.getResponse()==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// TimeParse and Time follow the global time format. It is set to HH:mm while the label is built,
// then set back to the value held in main._timeformat.
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
_td.setIs24Hours(anywheresoftware.b4a.keywords.Common.True);
// Stored in seconds: 7 hours 30 minutes becomes 7*3600 + 30*60 = 27000, the same unit that
// _load_shift reads and _save_shift writes.
mostCurrent._shifthours[_buttonid].hoursAmount /*long*/  = (long) ((_td.getHour()*(60*60))+(_td.getMinute()*60));
switch (_buttonid) {
case 0: {
// The parse-and-format round trip runs while the format is still HH:mm, so 7 and 30 show as
// "07:30".
mostCurrent._btnpaidhours1.setText((Object)(anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.TimeParse(BA.NumberToString(_td.getHour())+":"+BA.NumberToString(_td.getMinute())))));
 break; }
case 1: {
mostCurrent._btnpaidhours2.setText((Object)(anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.TimeParse(BA.NumberToString(_td.getHour())+":"+BA.NumberToString(_td.getMinute())))));
 break; }
case 2: {
mostCurrent._btnpaidhours3.setText((Object)(anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.TimeParse(BA.NumberToString(_td.getHour())+":"+BA.NumberToString(_td.getMinute())))));
 break; }
case 3: {
mostCurrent._btnpaidhours4.setText((Object)(anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.TimeParse(BA.NumberToString(_td.getHour())+":"+BA.NumberToString(_td.getMinute())))));
 break; }
}
;
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(mostCurrent._main._timeformat /*String*/ );
 };
return "";
}
/**
 * Checks every field before saving and adds each failure to one message, so the user sees all the
 * problems at once. Only a form that passes every check reaches _save_shift.
 */
public static String  _btnsave_click() throws Exception{
boolean _valid = false;
String _errormessage = "";
_valid = anywheresoftware.b4a.keywords.Common.True;
_errormessage = "";
if ((mostCurrent._edtshiftname.getText()).equals("")) { 
_valid = anywheresoftware.b4a.keywords.Common.False;
_errormessage = mostCurrent._main._translations._getvalue("shift_name_required");
 };
// Both clock times must have been picked, because either button still showing "--:--" means it was
// never set.
if ((mostCurrent._btnstarttime.getText()).equals("--:--") || (mostCurrent._btnendtime.getText()).equals("--:--")) { 
_valid = anywheresoftware.b4a.keywords.Common.False;
_errormessage = _errormessage+anywheresoftware.b4a.keywords.Common.CRLF+mostCurrent._main._translations._getvalue("shift_start_end_required");
 };
// Slot 1 needs both a pay code and some hours. "-" is the unset pay-code text, and both "0:00" and
// "00:00" count as no hours. Slots 2 to 4 are optional.
if ((mostCurrent._btnhourlyrate1.getText()).equals("-") || (mostCurrent._btnpaidhours1.getText()).equals("0:00") || (mostCurrent._btnpaidhours1.getText()).equals("00:00")) { 
_valid = anywheresoftware.b4a.keywords.Common.False;
_errormessage = _errormessage+anywheresoftware.b4a.keywords.Common.CRLF+mostCurrent._main._translations._getvalue("pay_code_required");
 };
if ((mostCurrent._edtlabel.getText()).equals("")) { 
_valid = anywheresoftware.b4a.keywords.Common.False;
_errormessage = _errormessage+anywheresoftware.b4a.keywords.Common.CRLF+mostCurrent._main._translations._getvalue("label_required");
 };
// A label is rejected when _len returns more than 3 for it, which matches the max_3_char hint.
if (mostCurrent._stringfunctions._len(mostCurrent._edtlabel.getText())>3) { 
_valid = anywheresoftware.b4a.keywords.Common.False;
_errormessage = _errormessage+anywheresoftware.b4a.keywords.Common.CRLF+mostCurrent._main._translations._getvalue("greater_than_3_chars");
 };
// The location may be empty but may not be longer than 100 characters.
if (mostCurrent._stringfunctions._len(mostCurrent._edtlocation.getText())>100) { 
_valid = anywheresoftware.b4a.keywords.Common.False;
_errormessage = _errormessage+anywheresoftware.b4a.keywords.Common.CRLF+mostCurrent._main._translations._getvalue("greater_than_100_chars");
 };
if (_valid==anywheresoftware.b4a.keywords.Common.True) { 
// _save_shift returns "duplicate" only for a new shift whose name already exists. In that case the
// popup stays open so the name can be changed.
if ((_save_shift(mostCurrent._edtshiftname.getText(),mostCurrent._edtlocation.getText(),_starttime,_endtime,mostCurrent._edtlabel.getText(),_bgcolour,_txtcolour,_alarmminutes)).equals("duplicate")) { 
_errormessage = mostCurrent._main._translations._getvalue("duplicate_shift_name")+anywheresoftware.b4a.keywords.Common.CRLF+mostCurrent._main._translations._getvalue("shift_not_saved");
anywheresoftware.b4a.keywords.Common.Msgbox(_errormessage,mostCurrent._main._translations._getvalue("shift_already_exists"),mostCurrent.activityBA);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(mostCurrent._main._translations._getvalue("shift_saved"),anywheresoftware.b4a.keywords.Common.False);
// On a successful save the popup closes, and the static fields keep their values until _globals
// runs again.
mostCurrent._activity.Finish();
 };
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(_errormessage,mostCurrent._main._translations._getvalue("error"),mostCurrent.activityBA);
 };
return "";
}
public static String  _btnstarttime_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.TimeDialog _td = null;
_td = new anywheresoftware.b4a.agraham.dialogs.InputDialog.TimeDialog();
_td.setIs24Hours(anywheresoftware.b4a.keywords.Common.False);
if ((mostCurrent._btnstarttime.getText()).equals("--:--")) { 
if ((mostCurrent._main._editmode /*String*/ ).equals("edit")) { 
_td.setTimeTicks(_starttime);
 };
_td.setTimeTicks((long) (0));
 }else {
_td.setTimeTicks(_starttime);
 };
_td.Show("",mostCurrent._main._translations._getvalue("shift_start_time"),mostCurrent._main._translations._getvalue("ok"),mostCurrent._main._translations._getvalue("cancel"),"",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_td.getResponse()==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// HH:mm is set only so the picked hour and minute parse as 24-hour time. The user's format is
// restored before the label text is built.
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
_td.setIs24Hours(anywheresoftware.b4a.keywords.Common.True);
_starttime = anywheresoftware.b4a.keywords.Common.DateTime.TimeParse(BA.NumberToString(_td.getHour())+":"+BA.NumberToString(_td.getMinute()));
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(mostCurrent._main._timeformat /*String*/ );
mostCurrent._btnstarttime.setText((Object)(anywheresoftware.b4a.keywords.Common.DateTime.Time(_starttime)));
 };
return "";
}
/**
 * Picks the label colours with two dialogs in a row, background first and then text. The
 * background choice is held in _newcolour, and both colours are applied only when both dialogs are
 * confirmed, so cancelling either one leaves the old pair in place.
 */
public static String  _lblcolour_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.ColorDialog _cd = null;
int _newcolour = 0;
_cd = new anywheresoftware.b4a.agraham.dialogs.InputDialog.ColorDialog();
_newcolour = 0;
_cd.setRGB(_bgcolour);
_cd.Show(mostCurrent._main._translations._getvalue("background_colour"),mostCurrent._main._translations._getvalue("ok"),mostCurrent._main._translations._getvalue("cancel"),"",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_cd.getResponse()==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_newcolour = _cd.getRGB();
_cd.setRGB(_txtcolour);
_cd.Show(mostCurrent._main._translations._getvalue("text_colour"),mostCurrent._main._translations._getvalue("ok"),mostCurrent._main._translations._getvalue("cancel"),"",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_cd.getResponse()==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_bgcolour = _newcolour;
_txtcolour = _cd.getRGB();
mostCurrent._lblcolour.setColor(_bgcolour);
mostCurrent._lblcolour.setTextColor(_txtcolour);
 };
 };
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Builds the popup: it loads the two layouts, fills every caption from the translation table,
 * sizes the panels, draws the icons, and then either loads the shift being edited or sets the
 * defaults for a new one.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// The time format is set first so that _load_shift shows stored times in the user's style.
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(mostCurrent._main._timeformat /*String*/ );
mostCurrent._activity.LoadLayout("shiftpopup",mostCurrent.activityBA);
mostCurrent._lbltitle.setText(mostCurrent._main._translations._getvalue("new_shift"));
// The inner form is loaded into the scroll view's panel. The panel is then given pnlentry's height
// so the scroll range covers the whole form.
mostCurrent._scvmain.getPanel().LoadLayout("shift_inner",mostCurrent.activityBA);
mostCurrent._scvmain.getPanel().setHeight(mostCurrent._pnlentry.getHeight());
mostCurrent._lblhours1.setText(mostCurrent._main._translations._getvalue("hours_1"));
mostCurrent._lblhours2.setText(mostCurrent._main._translations._getvalue("hours_2"));
mostCurrent._lblhours3.setText(mostCurrent._main._translations._getvalue("hours_3"));
mostCurrent._lblhours4.setText(mostCurrent._main._translations._getvalue("hours_4"));
mostCurrent._lbllabels.setText(mostCurrent._main._translations._getvalue("calendar_label_upper"));
mostCurrent._lblshifthours.setText(mostCurrent._main._translations._getvalue("shift_hours_upper"));
mostCurrent._lblshiftname.setText(mostCurrent._main._translations._getvalue("shift_name_upper"));
mostCurrent._lblstarttime.setText(mostCurrent._main._translations._getvalue("shift_start"));
mostCurrent._lblendtime.setText(mostCurrent._main._translations._getvalue("shift_end"));
mostCurrent._lblalarm.setText(mostCurrent._main._translations._getvalue("alarm")+":");
mostCurrent._lbltimes.setText(mostCurrent._main._translations._getvalue("shift_times_upper"));
mostCurrent._edtlabel.setHint(mostCurrent._main._translations._getvalue("max_3_char"));
mostCurrent._lblcolour.setText(mostCurrent._main._translations._getvalue("colours"));
mostCurrent._btnsave.setText(mostCurrent._main._translations._getvalue("save_upper"));
mostCurrent._lbllocation.setText(mostCurrent._main._translations._getvalue("location"));
// The outer panel only ever shrinks, to the form height plus 35dip. For example, a 400dip form in
// a 500dip panel leaves a 435dip panel, while a panel already shorter than 435dip is left as it
// is.
if (mostCurrent._pnlentry.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35))<mostCurrent._pnlmainentry.getHeight()) { 
mostCurrent._pnlmainentry.setHeight(mostCurrent._pnlentry.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)));
 };
// Each icon is drawn from an SVG asset into a mutable bitmap through the shared canvas. The rect
// sets the drawn size, so it is set again to 72dip before the second drawing.
mostCurrent._closebitmap.InitializeMutable(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
mostCurrent._clockbitmap.InitializeMutable(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (72)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (72)));
mostCurrent._svgicon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"iconClose.svg");
mostCurrent._iconrect.Initialize((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
mostCurrent._canvas.Initialize2((android.graphics.Bitmap)(mostCurrent._closebitmap.getObject()));
mostCurrent._svgicon.DrawPicture(mostCurrent._canvas,mostCurrent._iconrect.getObject());
mostCurrent._imvclose.setBitmap((android.graphics.Bitmap)(mostCurrent._closebitmap.getObject()));
mostCurrent._svgicon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"iconClock_Black.svg");
mostCurrent._iconrect.Initialize((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (72)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (72)));
mostCurrent._canvas.Initialize2((android.graphics.Bitmap)(mostCurrent._clockbitmap.getObject()));
mostCurrent._svgicon.DrawPicture(mostCurrent._canvas,mostCurrent._iconrect.getObject());
if ((mostCurrent._main._editmode /*String*/ ).equals("edit")) { 
mostCurrent._lbltitle.setText(mostCurrent._main._translations._getvalue("edit_shift_upper"));
// In edit mode the shift to load is the rowid held in main._editshiftid.
_load_shift(mostCurrent._main._editshiftid /*int*/ );
 }else {
mostCurrent._lbltitle.setText(mostCurrent._main._translations._getvalue("add_shift_upper"));
// A new shift starts with white text on red, the colours the label shows until _lblcolour_click
// changes them.
_txtcolour = anywheresoftware.b4a.keywords.Common.Colors.White;
_bgcolour = anywheresoftware.b4a.keywords.Common.Colors.Red;
 };
// Focus goes to the shift name, the first field that _btnsave_click checks.
mostCurrent._edtshiftname.RequestFocus();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Pause stops the analytics tracker and resume starts it again, so tracking only covers time when
// the popup is visible.
mostCurrent._analyticstracker.Stop(mostCurrent.activityBA);
return "";
}
public static String  _activity_resume() throws Exception{
mostCurrent._analyticstracker.Start(mostCurrent.activityBA);
return "";
}
/**
 * Offers Off, then 0 to 55 minutes in steps of 5, then 1 to 24 hours: 37 entries in all. The
 * picked index is turned back into minutes.
 */
public static String  _btnalarm_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _plist = null;
int _ctr = 0;
int _alarm = 0;
int _hours = 0;
String _thetext = "";
String _newalarm = "";
_plist = new anywheresoftware.b4a.objects.collections.List();
_ctr = 0;
_alarm = 0;
_hours = 0;
_thetext = "";
// The list is created fresh on every call, so it is initialized empty before the entries are
// added.
if (_plist.IsInitialized()) { 
_plist.Clear();
 }else {
_plist.Initialize();
 };
_plist.Add((Object)(mostCurrent._main._translations._getvalue("off")));
{
final int step4 = 5;
final int limit4 = (int) (55);
_alarm = (int) (0) ;
for (;_alarm <= limit4 ;_alarm = _alarm + step4 ) {
_plist.Add((Object)("Before: "+BA.NumberToString(_alarm)+" mins"));
 }
};
{
final int step6 = 1;
final int limit6 = (int) (24);
_hours = (int) (1) ;
for (;_hours <= limit6 ;_hours = _hours + step6 ) {
_thetext = BA.NumberToString(_hours);
if (_hours==1) { 
_plist.Add((Object)("Before: "+_thetext+" hr"));
 }else {
_plist.Add((Object)("Before: "+_thetext+" hrs"));
 };
 }
};
_ctr = anywheresoftware.b4a.keywords.Common.InputList(_plist,mostCurrent._main._translations._getvalue("alarm"),(int) (-1),mostCurrent.activityBA);
if (_ctr>-1) { 
_newalarm = "";
// index 0 is "off", 1-12 are 0-55 minutes, 13 onwards are whole hours
switch (BA.switchObjectToInt(anywheresoftware.b4a.keywords.Common.True,_ctr==0,_ctr>0 && _ctr<=12,_ctr==13,_ctr>13)) {
case 0: {
_newalarm = mostCurrent._main._translations._getvalue("off");
_alarmminutes = (int) (-1);
 break; }
case 1: {
// For example, index 4 gives (4-1)*5 = 15 mins, and index 1 gives 0 mins, which means alarm at the
// shift start.
_newalarm = BA.NumberToString((_ctr-1)*5)+" mins";
_alarmminutes = (_ctr-1)*5;
 break; }
case 2: {
// Index 13 is the first hour entry: 13-1-11 = 1, which is 60 minutes. Index 36 gives 24 hrs, which
// is 1440 minutes.
_newalarm = BA.NumberToString(_ctr-1-11)+" hr";
_alarmminutes = (_ctr-1-11)*60;
 break; }
case 3: {
_newalarm = BA.NumberToString(_ctr-1-11)+" hrs";
_alarmminutes = (_ctr-1-11)*60;
 break; }
}
;
mostCurrent._btnalarm.setText((Object)(_newalarm));
 };
return "";
}
/**
 * Closes the popup without saving; any values already picked remain in the static fields.
 */
public static String  _closepopup_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _edtlabel_textchanged(String _text,String _newtext) throws Exception{
return "";
}
/**
 * Raised through initializeGlobals before each activity_create. Every opening therefore starts
 * with new view wrappers, zero times, the alarm off (-1) and four fresh pay slots, overwriting
 * whatever static values the previous opening left.
 */
public static String  _globals() throws Exception{
mostCurrent._lblcolour = new anywheresoftware.b4a.objects.LabelWrapper();
_starttime = 0L;
_endtime = 0L;
_sparetime = 0L;
_unusedint = 0;
_bgcolour = 0;
_txtcolour = 0;
_alarmminutes = -1;
// Exactly four slots, matching the four pay-code and paid-hours button pairs and the fixed 0 to 3
// loop in _save_shift.
mostCurrent._shifthours = new uk.co.talverix.ShiftCalendar.main._shifthours[(int) (4)];
{
int d0 = mostCurrent._shifthours.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._shifthours[i0] = new uk.co.talverix.ShiftCalendar.main._shifthours();
}
}
;
mostCurrent._svgicon = new anywheresoftware.b4a.agraham.svg.SVGWrapper();
mostCurrent._closebitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._clockbitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._iconrect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
mostCurrent._canvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
mostCurrent._stringfunctions = new ADR.stringdemo.stringfunctions();
mostCurrent._imvclose = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._edtshiftname = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edtlocation = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edtlabel = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._btnendtime = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnextra6 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnextra7 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnstarttime = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnalarm = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._scvmain = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._btnsave = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._pnlentry = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlmainentry = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblendtime = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbllabels = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblshifthours = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblshiftname = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblstarttime = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblalarm = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltimes = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbllocation = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnhourlyrate1 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnhourlyrate2 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnhourlyrate3 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnhourlyrate4 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnpaidhours1 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnpaidhours2 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnpaidhours3 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnpaidhours4 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lblhours1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblhours2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblhours3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblhours4 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._analyticstracker = new anywheresoftware.b4a.objects.AnalyticsTracker();
return "";
}
/**
 * Fills the form from one Shift row and its ShiftPaidHours rows. It moves to row 0 without
 * checking the row count, so the rowid must exist.
 */
public static String  _load_shift(int _shift) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
String _hoursworked = "";
String _hourlyratename = "";
String _alarmtext = "";
int _cctr = 0;
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// IFNULL turns a missing location into an empty string before it reaches the text box.
_cursor1.setObject(mostCurrent._main._database /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery2("SELECT ShiftName, IFNULL(Location,\"\") as Location, StartTime, EndTime, Label, BgColour, TxtColour, Alarm FROM Shift WHERE rowid = ? ",new String[]{BA.NumberToString(_shift)}));
_cursor1.setPosition((int) (0));
mostCurrent._edtshiftname.setText(_cursor1.GetString("ShiftName"));
mostCurrent._edtlocation.setText(_cursor1.GetString("Location"));
_starttime = _cursor1.GetLong("StartTime");
_endtime = _cursor1.GetLong("EndTime");
mostCurrent._edtlabel.setText(_cursor1.GetString("Label"));
_bgcolour = _cursor1.GetInt("BgColour");
_txtcolour = _cursor1.GetInt("TxtColour");
_alarmminutes = _cursor1.GetInt("Alarm");
_cursor1.Close();
// The times are formatted with the user's format, which activity_create set before calling this
// method.
mostCurrent._btnstarttime.setText((Object)(anywheresoftware.b4a.keywords.Common.DateTime.Time(_starttime)));
mostCurrent._btnendtime.setText((Object)(anywheresoftware.b4a.keywords.Common.DateTime.Time(_endtime)));
mostCurrent._lblcolour.setColor(_bgcolour);
mostCurrent._lblcolour.setTextColor(_txtcolour);
// Paid-hour rows are joined to their pay-code names and sorted by name. Row n fills slot n and its
// buttons, so the slot order follows the names, not the order in which the rows were saved.
_cursor1.setObject(mostCurrent._main._database /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery2("SELECT s.HourlyRateID, s.PaidHours, h.Name FROM ShiftPaidHours s INNER JOIN HourlyRate h ON h.rowid = s.HourlyRateID WHERE s.ShiftID = ? ORDER BY h.Name ",new String[]{BA.NumberToString(_shift)}));
if (_cursor1.getRowCount()>0) { 
{
final int step11 = 1;
final int limit11 = (int) (_cursor1.getRowCount()-1);
_cctr = (int) (0) ;
for (;_cctr <= limit11 ;_cctr = _cctr + step11 ) {
_cursor1.setPosition(_cctr);
// Seconds become zero-padded hours and minutes. For example, 27000 gives "07" and "30", shown as
// "07:30", a form that _btnsave_click treats as set unless it is "00:00".
_hoursworked = anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.Floor(_cursor1.GetLong("PaidHours").longValue()/(double)3600),(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+":"+anywheresoftware.b4a.keywords.Common.NumberFormat2(_cursor1.GetLong("PaidHours").longValue()%3600/(double)60,(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
_hourlyratename = _cursor1.GetString("Name");
mostCurrent._shifthours[_cctr].hourlyRateID /*int*/  = _cursor1.GetInt("HourlyRateID");
mostCurrent._shifthours[_cctr].hoursAmount /*long*/  = _cursor1.GetLong("PaidHours");
switch (_cctr) {
case 0: {
mostCurrent._btnpaidhours1.setText((Object)(_hoursworked));
mostCurrent._btnhourlyrate1.setText((Object)(_hourlyratename));
 break; }
case 1: {
mostCurrent._btnpaidhours2.setText((Object)(_hoursworked));
mostCurrent._btnhourlyrate2.setText((Object)(_hourlyratename));
 break; }
case 2: {
mostCurrent._btnpaidhours3.setText((Object)(_hoursworked));
mostCurrent._btnhourlyrate3.setText((Object)(_hourlyratename));
 break; }
case 3: {
mostCurrent._btnpaidhours4.setText((Object)(_hoursworked));
mostCurrent._btnhourlyrate4.setText((Object)(_hourlyratename));
 break; }
}
;
 }
};
 };
_cursor1.Close();
_alarmtext = "";
// Turns the stored minutes back into button text: -1 is Off, 0 to 59 are minutes, 60 is "1 hr",
// and anything larger is divided by 60, so 120 shows as 2 hrs.
switch (BA.switchObjectToInt(anywheresoftware.b4a.keywords.Common.True,_alarmminutes==-1,_alarmminutes>=0 && _alarmminutes<60,_alarmminutes==60,_alarmminutes>60)) {
case 0: {
_alarmtext = mostCurrent._main._translations._getvalue("off");
 break; }
case 1: {
_alarmtext = BA.NumberToString(_alarmminutes)+" mins";
 break; }
case 2: {
_alarmtext = "1 hr";
 break; }
case 3: {
_alarmtext = BA.NumberToString(_alarmminutes/(double)60)+" hrs";
 break; }
}
;
mostCurrent._btnalarm.setText((Object)(_alarmtext));
return "";
}
/**
 * Writes the form and returns "done", or returns "duplicate" without writing anything. The order
 * is: insert or update the Shift row, find its id, then insert the paid-hour rows.
 */
public static String  _save_shift(String _shiftname,String _location,long _starttime,long _endtime,String _label,int _bgcolour,int _txtcolour,int _alarmminutes) throws Exception{
int _dbresultid = 0;
int _cctr = 0;
// The duplicate-name check applies only to new shifts, so an edit may keep its own name.
if ((int) (Double.parseDouble(mostCurrent._main._database /*anywheresoftware.b4a.sql.SQL*/ .ExecQuerySingleResult2("SELECT COUNT(*) FROM Shift WHERE ShiftName = ? ",new String[]{_shiftname})))>0 && (mostCurrent._main._editmode /*String*/ ).equals("new")) { 
return "duplicate";
 };
if ((mostCurrent._main._editmode /*String*/ ).equals("new")) { 
// Every value is passed as text through a parameter placeholder, including the times, colours and
// alarm minutes.
mostCurrent._main._database /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO Shift (ShiftName, Location, StartTime, EndTime, Label, BgColour, TxtColour, Alarm) VALUES(?,?,?,?,?,?,?,?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_shiftname,_location,BA.NumberToString(_starttime),BA.NumberToString(_endtime),_label,BA.NumberToString(_bgcolour),BA.NumberToString(_txtcolour),BA.NumberToString(_alarmminutes)}));
 }else {
// On an edit the paid-hour rows are replaced: the old rows are deleted here and the current slots
// are inserted by the loop below.
mostCurrent._main._database /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("DELETE FROM ShiftPaidHours WHERE ShiftID = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(mostCurrent._main._editshiftid /*int*/ )}));
mostCurrent._main._database /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("UPDATE Shift SET ShiftName = ?, Location = ?, StartTime = ?, EndTime = ?, Label = ?, BgColour = ?, TxtColour = ?, Alarm = ? WHERE rowid = ? ",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_shiftname,_location,BA.NumberToString(_starttime),BA.NumberToString(_endtime),_label,BA.NumberToString(_bgcolour),BA.NumberToString(_txtcolour),BA.NumberToString(_alarmminutes),BA.NumberToString(mostCurrent._main._editshiftid /*int*/ )}));
// The shift's time or alarm may have changed, so the next scheduled alarm is worked out again
// after the update.
_update_scheduled_task();
 };
if ((mostCurrent._main._editmode /*String*/ ).equals("new")) { 
// The new shift's id is taken as the highest rowid, which relies on the insert just above being
// the latest one.
_dbresultid = (int) (Double.parseDouble(mostCurrent._main._database /*anywheresoftware.b4a.sql.SQL*/ .ExecQuerySingleResult("SELECT MAX(rowid) FROM Shift")));
 }else {
_dbresultid = mostCurrent._main._editshiftid /*int*/ ;
 };
{
final int step10 = 1;
final int limit10 = (int) (3);
_cctr = (int) (0) ;
for (;_cctr <= limit10 ;_cctr = _cctr + step10 ) {
// Only slots with both a pay code and a positive amount are stored. For example, a slot with a
// rate but 0 seconds is dropped.
if (mostCurrent._shifthours[_cctr].hourlyRateID /*int*/ >0 && mostCurrent._shifthours[_cctr].hoursAmount /*long*/ >0) { 
mostCurrent._main._database /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO ShiftPaidHours (ShiftID, HourlyRateID, PaidHours) VALUES (?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_dbresultid),BA.NumberToString(mostCurrent._shifthours[_cctr].hourlyRateID /*int*/ ),BA.NumberToString(mostCurrent._shifthours[_cctr].hoursAmount /*long*/ )}));
 };
 }
};
return "done";
}
/**
 * Reschedules the ShiftAlarm service for the next future alarm when main._alarmstatus is "On", and
 * does nothing otherwise.
 */
public static String  _update_scheduled_task() throws Exception{
long _nextdate = 0L;
de.amberhome.locale.Timezone _myzone = null;
_nextdate = 0L;
if ((mostCurrent._main._alarmstatus /*String*/ ).equals("On")) { 
// Opens the database first if needed, because this method can be reached when main's connection
// has not been set up.
if (mostCurrent._main._database /*anywheresoftware.b4a.sql.SQL*/ .IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._main._database /*anywheresoftware.b4a.sql.SQL*/ .Initialize(mostCurrent._main._appdirectory /*String*/ +"/database","shiftcalendar.s3db",anywheresoftware.b4a.keywords.Common.False);
 };
// next upcoming alarm time for the primary user's shifts, or -1 when there is none
_nextdate = (long) (Double.parseDouble(mostCurrent._main._database /*anywheresoftware.b4a.sql.SQL*/ .ExecQuerySingleResult("SELECT MAX(q.alarm) AS alarm FROM ( SELECT alarm FROM ( SELECT ((a.applydate/1000) + ((s.starttime/1000) - (strftime('%s',datetime(s.StartTime/1000, 'unixepoch'),'start of day')) - (s.alarm * 60)))*1000 AS alarm FROM Assignment a INNER JOIN Shift s ON s.rowid = a.recordid INNER JOIN user u ON u.rowid = a.userid WHERE u.[primary] = 1 AND s.alarm >= 0 AND ((a.applydate/1000) + ((s.starttime/1000) - (strftime('%s',datetime(s.StartTime/1000, 'unixepoch'),'start of day')) - (s.alarm * 60))) > cast(strftime('%s','now','localtime') as integer) AND a.assigntype = 1 ORDER BY ((a.applydate/1000) + ((s.starttime/1000) - (strftime('%s',datetime(s.StartTime/1000, 'unixepoch'),'start of day')) - (s.alarm * 60)))*1000 LIMIT 1 ) a UNION SELECT alarm FROM ( SELECT -1 AS alarm ) b ) q ")));
// -1 comes from the fallback row in the UNION, so it means no future alarm exists and any pending
// one is cancelled.
if (_nextdate!=-1) { 
// Any pending schedule is cancelled first, so only the newly computed alarm remains.
anywheresoftware.b4a.keywords.Common.CancelScheduledService(mostCurrent.activityBA,"ShiftAlarm");
_myzone = new de.amberhome.locale.Timezone();
_myzone.Initialize2(mostCurrent._main._timezoneid /*String*/ );
// ApplyDate and StartTime are local clock times: the zone offset is taken off, as in contextmenu.
anywheresoftware.b4a.keywords.Common.StartServiceAt(mostCurrent.activityBA,"ShiftAlarm",(long)(_nextdate-_myzone.GetOffset(_nextdate)),anywheresoftware.b4a.keywords.Common.True);
 }else {
anywheresoftware.b4a.keywords.Common.CancelScheduledService(mostCurrent.activityBA,"ShiftAlarm");
 };
 };
return "";
}

/**
 * Forwards key presses to the activity_keypress sub when it exists, and otherwise leaves them to
 * the system.
 */
@Override
 public boolean onKeyDown(final int keyCode, final android.view.KeyEvent event) {
	if (onKeySubExist == null)
		onKeySubExist = processBA.subExists("activity_keypress");
    if (onKeySubExist){ 
        // On API 18 and above the back key is consumed at once and handled on a later handler
        // turn. The sub's result then decides whether the activity finishes.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&  android.os.Build.VERSION.SDK_INT >= 18) {
        	HandleKeyDelayed hkd = new HandleKeyDelayed();
        	hkd.kc = keyCode;
        	BA.handler.post(hkd);
        	return true;
        }
        else {
        	if (new HandleKeyDelayed().runDirectly(keyCode))
        		return true;
        }
    }
	return super.onKeyDown(keyCode, event);
}
/**
 * Raises activity_keypress for one key code, either straight away or when posted through the
 * handler.
 */
private class HandleKeyDelayed implements Runnable{
	int kc;
	@Override
	public void run() {
		runDirectly(kc);
	}
	public boolean runDirectly(int keyCode) {
		Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
		// A null or true result means the sub consumed the key. False on back finishes the
		// activity, and false on any other key lets the system handle it.
		if (res == null || res == true)
	        return true;
		else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return false;
	}
	
}
@Override
 public boolean onKeyUp(final int keyCode, final android.view.KeyEvent event) {
	// Like onKeyDown, the sub lookup is cached after the first key release.
	if (onKeyUpSubExist == null)
		onKeyUpSubExist = processBA.subExists("activity_keyup");
	if (onKeyUpSubExist) {
		Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
		if (res == null || res == true)
            return true;
	}
	return super.onKeyUp(keyCode, event);
}
@Override
public void onNewIntent(android.content.Intent intent) {
	super.onNewIntent(intent);
    // The new intent is stored so that later getIntent calls return it and not the one that
    // started the activity.
    this.setIntent(intent);
    processBA.runHook("onnewintent", this, new Object[] {intent});
}
/**
 * Raises activity_pause with the finishing flag as UserClosed, marks the process BA as paused, and
 * clears mostCurrent.
 */
@Override 
public void onPause() {
	super.onPause();
    // _activity is null until afterFirstLayout has run, so a pause during startup raises nothing.
    if (_activity == null)
        return;
    // Any open message box is dismissed, because it belongs to the window that is being paused.
    Msgbox.dismiss(true);
    BA.LogInfo("** Activity (shift) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
    processBA.setActivityPaused(true);
    // Cleared so that pending ResumeMessage or WaitForLayout runnables see no current instance and
    // stop.
    mostCurrent = null;
    // Only an instance that is not finishing is remembered, so that a later onCreate can finish
    // it.
    if (!activityBA.activity.isFinishing())
	    previousOne = new WeakReference<Activity>(this);
    Msgbox.isDismissing = false;
           processBA.runHook("onpause", this, null);
}

@Override
public void onDestroy() {
    super.onDestroy();
	previousOne = null;
    processBA.runHook("ondestroy", this, null);
}
@Override 
public void onResume() {
    super.onResume();
    // mostCurrent is set here, before the resume message is posted, so the message can check that
    // it still matches.
    mostCurrent = this;
    Msgbox.isDismissing = false;
    if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        ResumeMessage rm = new ResumeMessage(mostCurrent);
        BA.handler.post(rm);
    }
           processBA.runHook("onresume", this, null);
}
 /**
  * Raises activity_resume on a later handler turn, but only if the instance it was made for is
  * still current. A pause in between therefore cancels it.
  */
 private static class ResumeMessage implements Runnable {
    private final WeakReference<Activity> activity;
    public ResumeMessage(Activity activity) {
        this.activity = new WeakReference<Activity>(activity);
    }
    public void run() {
        if (mostCurrent == null || mostCurrent != activity.get())
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (shift) Resume **");
        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
    }
}
@Override
protected void onActivityResult(int requestCode, int resultCode,
    android.content.Intent data) {
    processBA.onActivityResult(requestCode, resultCode, data);
    processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
}
/**
 * Runs the _globals sub through the event system, which resets all the form state before
 * activity_create.
 */
private static void initializeGlobals() {
    processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
}
/**
 * Collects menu items added by the subs, and onCreateOptionsMenu turns them into real menu
 * entries.
 */
@Override
public void addMenuItem(B4AMenuItem item) {
	if (menuItems == null)
		menuItems = new ArrayList<B4AMenuItem>();
	menuItems.add(item);
}
/**
 * Enables the action bar home button when a handler for it exists, lets a hook take over the menu,
 * and otherwise adds each collected item with its icon and click listener.
 */
@Override
public boolean onCreateOptionsMenu(android.view.Menu menu) {
	super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true replaces the built menu entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items marked addToBar are shown in the action bar through a reflective
                    // setShowAsAction call.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased because sub names are looked up in lower case.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
	
	return true;
}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises activity_actionbarhomeclick; every other item goes to the default
    // handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
}
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus change is raised only when the sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises "<eventName>_click" with the item's title as the sender, and always reports the click
	 * as handled.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return shift.class;
	}
	
	/**
	 * Sets up the process BA on the first creation, or finishes a leftover instance otherwise. It
	 * then shows an empty BALayout and starts polling for its first layout.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The process BA and the device scale are created once per process and reused by later
		// instances.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "uk.co.talverix.ShiftCalendar", "uk.co.talverix.ShiftCalendar.shift");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// A paused instance still alive from an earlier creation is finished, so only one copy
			// of the popup stays open.
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (shift).");
				p.finish();
			}
		}
		processBA.runHook("oncreate", this, null);
		mostCurrent = this;
		// Cleared so nothing uses an old activity BA until afterFirstLayout sets the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		// The layout has no size yet, so WaitForLayout checks again every 5 ms.
		BA.handler.postDelayed(new WaitForLayout(), 5);
	}
	/**
	 * Polls until the layout has a width, then fixes its size and starts the activity's subs. It
	 * stops early if a layout was already handled or there is no current instance.
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The layout params are set to the measured size, so the views loaded later are placed
			// in a layout with a fixed size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Creates the activity BA and wrapper, then raises the process globals, the globals,
	 * activity_create and activity_resume, in that order.
	 */
	private void afterFirstLayout() {
        // A newer instance may have become current while this one was waiting, in which case this
        // one does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "uk.co.talverix.ShiftCalendar", "uk.co.talverix.ShiftCalendar.shift");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids start again from 0 for the views this instance will load.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new anywheresoftware.b4a.objects.ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the create step is also reported to the shell, and the wrapper is set up
        // again for it.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "uk.co.talverix.ShiftCalendar.shift", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (shift) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// isFirst becomes false only after the first activity_create, so that sub sees true
		// exactly once per process.
		isFirst = false;
		// If another instance became current during activity_create, this one stops before raising
		// resume.
		if (this != mostCurrent)
			return;
                processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (shift) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The options menu is rebuilt, so items that activity_create added through addMenuItem
        // appear.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
